/*
 * Shows a user's referral stores: a header with the referrer's profile and store total, and a list
 * that can switch between direct and indirect referrals, be searched by keyword and be sorted.
 * Every list change goes through getDataList, which rebuilds the request from the shared fields
 * currentLevel, currentKeyword, sort, teamSort and amountSort, so click handlers must set those
 * fields before calling it. init fires getDataList and getDataCount once after the views are
 * bound. Pull-to-refresh, the retry button, the search key and the tab and sort clicks then
 * reissue the list request. A list response that arrives after a newer list request has started is
 * dropped by comparing request ids.
 */
package com.alvevia.shop.ui.mine.spread;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.spread.SpreadStoreRecyclerAdapter;
import com.alvevia.shop.bean.spread.SpreadData;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.KeyBoardUtils;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SpreadStoreFragment extends BaseFragment {


    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy; the binding's unbind
     * throws if it is called a second time.
     */
    Unbinder bind;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.iv_qh_up)
    ImageView ivQhUp;
    @BindView(R.id.iv_qh_down)
    ImageView ivQhDown;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.iv_sales_volume)
    ImageView ivSalesVolume;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.refreshLayout_other)
    SmartRefreshLayout refreshLayoutOther;
    @BindView(R.id.loadingview)
    LoadingView loadingview;
    @BindView(R.id.iv_headimg)
    ImageView ivHeadimg;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_team_dz)
    ImageView ivTeamDz;
    @BindView(R.id.iv_team_dl)
    ImageView ivTeamDl;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_fxoplus)
    TextView tvFxoplus;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    /**
     * Sent as the page parameter with each list request; no code here changes it, so each request
     * asks for page 0.
     */
    int pageIndex;
    /**
     * Counter for list requests: each getDataList call increments it and captures the new value,
     * and a success response is applied only if its captured value still equals this field.
     */
    int listRequestId;
    //1:直推,2间推
    int currentSelect = 1;
    SpreadStoreRecyclerAdapter mAdapter;
    /**
     * Looked up again with findViewById on the same id as etSearch, so both fields refer to one
     * view; the search listener uses this one.
     */
    EditText et_search;
    /**
     * Keyword for the list request; null or empty means no keyword parameter is sent. The tab
     * clicks reset it to empty without clearing the text in the search box.
     */
    String currentKeyword;


    @BindView(R.id.iv_team_up)
    ImageView ivTeamUp;
    @BindView(R.id.iv_team_down)
    ImageView ivTeamDown;
    @BindView(R.id.iv_money_up)
    ImageView ivMoneyUp;
    @BindView(R.id.iv_money_down)
    ImageView ivMoneyDown;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.ll_tg_level)
    LinearLayout llTgLevel;
    /**
     * Sent as the grade parameter: 0 on the direct tab and 1 on the indirect tab, paired with
     * currentSelect 1 and 2.
     */
    int currentLevel = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_spread_store, container, false);
        // Binding must happen before init, because init uses the bound views straight away.
        bind = ButterKnife.bind(this, rootView);
        et_search = (EditText) rootView.findViewById(R.id.et_search);
        init();
        return rootView;
    }

    void init() {
        // A grid with one column lays the items out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        rvList.setLayoutManager(layoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SpreadStoreRecyclerAdapter(getActivity());
        rvList.setAdapter(mAdapter);

        //初始化刷新控件
        refreshLayoutOther.setEnableLoadMore(false);
        // Pull-to-refresh reloads with the current filters; both the success and the error
        // callback call finishRefresh to stop the spinner.
        refreshLayoutOther.setOnRefreshListener(refreshlayout -> {
            getDataList(false);
        });

        loadingview.setOnRetryClickListener(view -> getDataList(true));

        // On the keyboard's search action the typed text becomes currentKeyword and the list
        // reloads; returning true consumes that action, and any other action is passed on.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyBoardUtils.closeKeybord(et_search, getActivity());
                String key = et_search.getText().toString();
                currentKeyword = key;
                getDataList(true);

                return true;
            }
            return false;
        });


        initLevelClick();
        initSencendClick();
        // The two requests run independently, so the header and the list fill in whichever order
        // their responses arrive.
        getDataList(true);
        getDataCount();
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
    }

    /**
     * 打开软键盘
     */
    public static void showKeyboard(View view) {
        try {
            // The view is focused first so the input method has a target for showSoftInput; any
            // exception is printed and ignored.
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                view.requestFocus();
                imm.showSoftInput(view, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getDataList(boolean isShowLoading) {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        // Parameters are sent as strings, so numbers are appended to an empty string.
        Map<String, String> map = new HashMap();
        map.put("page", pageIndex + "");
        map.put("grade", currentLevel + "");
        // The keyword parameter is added only when the keyword is non-empty, so an empty search
        // box sends no keyword at all.
        if (currentKeyword != null && !"".equals(currentKeyword)) {
            map.put("keyword", currentKeyword + "");
        }
        // Exactly one ordering is chosen from sort: "level DESC:" sends is_vip=1 and no sort key;
        // "childCount sort" sends childCount by teamSort (1 gives DESC, otherwise ASC); any other
        // value, including the initial empty string and "numberCount sort", sends numberCount by
        // amountSort. For example, the first load has sort "" and amountSort 2, so it sends
        // sort=numberCount ASC.
        if ("level DESC:".equals(sort)) {
            map.put("is_vip", "1");
        } else if ("childCount sort".equals(sort)) {
            //人员数据
            if (teamSort == 1) {
                map.put("sort", "childCount DESC");
            } else {
                map.put("sort", "childCount ASC");
            }
        } else {
            //订单金额
            if (amountSort == 1) {
                map.put("sort", "numberCount DESC");
            } else {
                map.put("sort", "numberCount ASC");
            }
        }
        map.put("limit", "150");
        // Incremented before the call, so the callback can tell whether a newer request has
        // started since this one.
        final int requestId = ++listRequestId;
        httpService.getHttpData(apiService.spread_shop(SpUtil.getUserToken(getActivity()), map),
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean data) {
                        // A stale response is dropped without touching the views; the newer
                        // request's own callback finishes the refresh.
                        if (requestId != listRequestId) {
                            return;
                        }
                        refreshLayoutOther.finishRefresh();
                        try {
                            Gson gson = new Gson();
                            // The data payload is a JSON object holding the list and the direct
                            // and indirect totals shown on the two tabs.
                            JSONObject jsonObject = new JSONObject(data.getData());
                            List<SpreadData> beans = gson.fromJson(jsonObject.getString("list"), new TypeToken<List<SpreadData>>() {
                            }.getType());
                            tvOne.setText("直推" + "(" + jsonObject.getString("total") + ")");
                            tvTwo.setText("间推" + "(" + jsonObject.getString("totalLevel") + ")");
                            if (beans.size() > 0) {
                                loadingview.showContent();
                                // The adapter receives the current tab value before it receives
                                // the rows.
                                mAdapter.setCurrentSelect(currentSelect);
                                mAdapter.refreshDatas(beans);
                            } else {
                                loadingview.showEmpty();
                            }
                        } catch (Exception e) {
                            // A parse failure or a missing key leaves the loading view and the
                            // list as they were, with the refresh already finished.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        // The error state offers the retry button wired in init, which repeats the
                        // request with the loading view.
                        loadingview.showError();
                        refreshLayoutOther.finishRefresh();
                    }

                });
    }

    /**
     * Loads the header once: referrer name, join time, ID, store total, avatar and badge icons.
     */
    void getDataCount() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();

        httpService.getHttpData(apiService.my_spread(SpUtil.getUserToken(getActivity())),
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean data) {
                        // The views are set in order, so a missing or mistyped key throws at that
                        // point and leaves every later view unchanged.
                        try {
                            JSONObject jsonObject = new JSONObject(data.getData());
                            String shopNum = jsonObject.getString("shop");
                            tvNickname.setText(jsonObject.getString("spread_username"));
                            tvTime.setText(jsonObject.getString("spread_user_add_time"));
                            tvTotal.setText(shopNum);
                            tvId.setText("ID:" + jsonObject.getString("spread_uid"));
                            // Badges: ivLevel shows only when spread_user_level is 1, while
                            // ivTeamDl and ivTeamDz show whenever their level is non-zero.
                            if (jsonObject.getInt("spread_user_level") == 1) {
                                ivLevel.setVisibility(View.VISIBLE);
                            } else {
                                ivLevel.setVisibility(View.GONE);
                            }
                            if (jsonObject.getInt("spread_user_agent_level") == 0) {
                                ivTeamDl.setVisibility(View.GONE);
                            } else {
                                ivTeamDl.setVisibility(View.VISIBLE);
                            }
                            ImageUtil.loadImageCirclee(getActivity(), ivHeadimg, jsonObject.getString("spread_user_avatar"), 0);
                            // With no referrer name, the profile row is hidden and tvFxoplus is
                            // shown in its place.
                            if (jsonObject.getString("spread_username") == null || "".equals(jsonObject.getString("spread_username"))) {
                                llHeader.setVisibility(View.GONE);
                                tvFxoplus.setVisibility(View.VISIBLE);
                            } else {
                                llHeader.setVisibility(View.VISIBLE);
                                tvFxoplus.setVisibility(View.GONE);
                            }
                            if (jsonObject.getInt("spread_user_header_level") == 0) {
                                ivTeamDz.setVisibility(View.GONE);
                            } else {
                                ivTeamDz.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored, so the header keeps whatever the layout shows.
                    @Override
                    public void onError() {

                    }

                });
    }


    void setView() {
    }

    /**
     * Tab switches: each sets the highlight colour, the grade (currentLevel) and the adapter mode
     * (currentSelect), and clears the keyword before reloading; the chosen sort is kept.
     */
    void initLevelClick() {
        llOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOne.setTextColor(Color.parseColor("#FF4B33"));
                tvTwo.setTextColor(Color.parseColor("#6C6C6C"));
                currentLevel = 0;
                currentKeyword = "";
                currentSelect = 1;
                getDataList(true);
            }
        });
        llTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTwo.setTextColor(Color.parseColor("#FF4B33"));
                tvOne.setTextColor(Color.parseColor("#6C6C6C"));
                currentLevel = 1;
                currentKeyword = "";
                currentSelect = 2;
                getDataList(true);
            }
        });
    }

    /**
     * Sort state read by getDataList: teamSort and amountSort are 1 for descending and 2 for
     * ascending, and sort records which of the three headers was clicked last.
     */
    int teamSort = 2;
    int amountSort = 2;
    String sort = "";

    /**
     * Sort headers: the team and amount headers flip their direction on each click and reset the
     * other header's arrows, while the order header switches to the VIP filter and has no
     * direction.
     */
    void initSencendClick() {
        tvTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction survives switching headers. Clicking team (teamSort becomes 1,
                // DESC), then amount, then team again gives 2 and ASC, even though the team arrows
                // were reset in between.
                if (teamSort == 2) {
                    ivTeamUp.setImageResource(R.drawable.ic_sort_up);
                    ivTeamDown.setImageResource(R.drawable.ic_sort_down_checked);
                    teamSort = 1;
                } else {
                    teamSort = 2;
                    ivTeamUp.setImageResource(R.drawable.ic_sort_up_checked);
                    ivTeamDown.setImageResource(R.drawable.ic_sort_down);
                }
                ivMoneyDown.setImageResource(R.drawable.ic_sort_down);
                ivMoneyUp.setImageResource(R.drawable.ic_sort_up);
                sort = "childCount sort";
                tvTeam.setTextColor(Color.parseColor("#FF4B33"));
                tvOrder.setTextColor(Color.parseColor("#6C6C6C"));
                tvAmount.setTextColor(Color.parseColor("#6C6C6C"));
                getDataList(true);
            }
        });

        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow icons are left as they were.
                sort = "level DESC:";
                tvTeam.setTextColor(Color.parseColor("#6C6C6C"));
                tvOrder.setTextColor(Color.parseColor("#FF4B33"));
                tvAmount.setTextColor(Color.parseColor("#6C6C6C"));
                getDataList(true);
            }
        });

        tvAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort = "numberCount sort";
                ivTeamDown.setImageResource(R.drawable.ic_sort_down);
                ivTeamUp.setImageResource(R.drawable.ic_sort_up);
                // The first click goes from the initial 2 to 1, so it sends numberCount DESC.
                if (amountSort == 2) {
                    ivMoneyUp.setImageResource(R.drawable.ic_sort_up);
                    ivMoneyDown.setImageResource(R.drawable.ic_sort_down_checked);
                    amountSort = 1;
                } else {
                    amountSort = 2;
                    ivMoneyUp.setImageResource(R.drawable.ic_sort_up_checked);
                    ivMoneyDown.setImageResource(R.drawable.ic_sort_down);
                }
                tvTeam.setTextColor(Color.parseColor("#6C6C6C"));
                tvOrder.setTextColor(Color.parseColor("#6C6C6C"));
                tvAmount.setTextColor(Color.parseColor("#FF4B33"));
                getDataList(true);
            }
        });
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here, rather than when the view is destroyed, keeps the view fields set until
        // the fragment itself is destroyed.
        bind.unbind();
    }
}
