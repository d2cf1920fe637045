/*
 * Shows a list of agent shops under a header about the current spread user, loading both through
 * HttpService's ApiService with the user token from SpUtil. onCreateView binds the views and calls
 * init, which wires the refresh, retry, search-key, tab and sort listeners and then starts
 * getDataList and getDataCount. The filter state held in fields (currentLevel, currentKeyword,
 * sort, teamSort, amountSort) is shared by every listener: each listener changes it and then calls
 * getDataList, which reads it into the request map, so a field must be set before that call. The
 * list result fills the adapter or switches LoadingView to its empty or error state.
 */
package com.alvevia.shop.ui.mine.spread.dl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 代理店铺列表
 */
public class SpreadDlStoreFragment extends BaseFragment {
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
    @BindView(R.id.iv_team_up)
    ImageView ivTeamUp;
    @BindView(R.id.iv_team_down)
    ImageView ivTeamDown;
    @BindView(R.id.iv_money_up)
    ImageView ivMoneyUp;
    @BindView(R.id.iv_money_down)
    ImageView ivMoneyDown;
    @BindView(R.id.ll_tg_level)
    LinearLayout llTgLevel;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    /**
     * Unbinder returned by ButterKnife.bind in onCreateView; onDestroy calls unbind on it.
     */
    Unbinder bind;
    SpreadStoreRecyclerAdapter mAdapter;
    /**
     * Set to 1 by the first tab and 2 by the second.
     */
    int currentSelect = 1;

    /**
     * Sent as the "grade" request value: 0 after the first tab (llOne) is clicked and at start, 1
     * after the second (llTwo).
     */
    int currentLevel = 0;

    int pageIndex;
    /**
     * Picks the sort branch in getDataList. It holds "", "childCount sort", "level DESC:" or
     * "numberCount sort"; "" and "numberCount sort" both fall into the final numberCount branch.
     */
    String sort = "";
    /**
     * 1 sends "childCount DESC" and 2 sends "childCount ASC"; tapping tvTeam flips it. amountSort
     * uses the same 1/2 scheme for numberCount.
     */
    int teamSort = 2;
    int amountSort = 2;
    /**
     * A null or empty keyword leaves "keyword" out of the request. The tab listeners reset it to
     * "".
     */
    String currentKeyword;
    EditText et_search;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spread_store, container, false);
        bind = ButterKnife.bind(this, view);
        // Looks up the same view ButterKnife binds to etSearch; the search listener in init reads
        // this copy.
        et_search = view.findViewById(R.id.et_search);
        // init reads bound views such as rvList and refreshLayoutOther, so it must run after
        // ButterKnife.bind.
        init();
        llTgLevel.setVisibility(View.GONE);
        return view;
    }

    void setView() {
    }

    void init() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SpreadStoreRecyclerAdapter(getActivity());
        // Passes 2 to the adapter's own selection setting; this fragment's currentSelect field is
        // not passed.
        mAdapter.setCurrentSelect(2);
        rvList.setAdapter(mAdapter);
        // With load-more off, pull-to-refresh is the only way to reload, and it requests the same
        // page and filters again.
        refreshLayoutOther.setEnableLoadMore(false);

        refreshLayoutOther.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDataList(false);
            }
        });

        loadingview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataList(true);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. Returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeybord(et_search, getActivity());
                    String keyword = et_search.getText().toString();
                    // The keyword is stored so later sort clicks and refreshes keep filtering by
                    // it until a tab click clears it.
                    currentKeyword = keyword;
                    getDataList(true);
                    return true;
                }
                return false;
            }
        });

        initLevelClick();
        initSencendClick();
        // Starts the list request and the header request; the two run independently and either may
        // finish first.
        getDataList(true);
        getDataCount();
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
    }

    /**
     * 打开键盘
     *
     * @param editText 输入框
     */
    public static void showKeyboard(View editText) {
        try {
            // Any exception here, including a null view, is printed and swallowed, so a caller
            // gets no sign of failure.
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // Focus is requested first because showSoftInput works on the focused view; flag 0
                // requests a plain show.
                editText.requestFocus();
                inputManager.showSoftInput(editText, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取数据列表
     */
    void getDataList(boolean isShowLoad) {
        // A new HttpService is created for each request, so several list requests can be in flight
        // after quick clicks, and whichever finishes last fills the list.
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();

        Map<String, String> map = new HashMap<>();
        map.put("page", "" + pageIndex);
        map.put("grade", "" + currentLevel);
        if (currentKeyword != null && !"".equals(currentKeyword)) {
            map.put("keyword", "" + currentKeyword);
        }
        // Example: with sort = "" and amountSort = 2 at start, the request carries sort
        // "numberCount ASC". After one tap on tvTeam, teamSort becomes 1 and it carries
        // "childCount DESC". "level DESC:" sends is_vip=1 and no sort key.
        if ("level DESC:".equals(sort)) {
            map.put("is_vip", "1");
        } else if ("childCount sort".equals(sort)) {
            if (teamSort == 1) {
                map.put("sort", "childCount DESC");
            } else {
                map.put("sort", "childCount ASC");
            }
        } else {
            if (amountSort == 1) {
                map.put("sort", "numberCount DESC");
            } else {
                map.put("sort", "numberCount ASC");
            }
        }
        // With the fixed limit of 150 and load-more disabled, at most one page of 150 shops
        // reaches the adapter.
        map.put("limit", "150");

        httpService.getHttpData(apiService.my_agent_shop_list(SpUtil.getUserToken(getActivity()), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean result) {
                // The refresh animation is stopped before parsing, so it ends even when parsing
                // fails.
                refreshLayoutOther.finishRefresh();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<SpreadData>>() {
                    }.getType();
                    // result.getData() is parsed as a JSON array of SpreadData. If it yields null,
                    // the size() call throws and the catch shows the error state.
                    ArrayList<SpreadData> spreadDataArrayList = gson.fromJson(result.getData(), type);

                    if (spreadDataArrayList.size() > 0) {
                        loadingview.showContent();
                        mAdapter.refreshDatas(spreadDataArrayList);
                    } else {
                        // On an empty list the adapter is not refreshed, so it keeps its previous
                        // rows.
                        loadingview.showEmpty();
                    }

                } catch (Exception e) {
                    // Any parse or runtime failure in the success path ends in the error state,
                    // from which the retry button calls getDataList again.
                    e.printStackTrace();
                    loadingview.showError();
                }
            }

            @Override
            public void onError() {
                // On a failed request both the error state and the end of the refresh animation
                // are applied.
                loadingview.showError();
                refreshLayoutOther.finishRefresh();
            }
        });
    }

    /**
     * 获取数量
     */
    void getDataCount() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        httpService.getHttpData(apiService.my_agent(SpUtil.getUserToken(getActivity())), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean result) {
                try {
                    // getString and getInt throw JSONException on a missing key or on a value that
                    // is not an int. The first such key skips every later step, while text already
                    // set above stays.
                    JSONObject jsonObject = new JSONObject(result.getData());
                    String shopTotal = jsonObject.getString("shop");
                    String nickname = jsonObject.getString("spread_username");
                    tvNickname.setText(nickname);
                    tvTime.setText(jsonObject.getString("spread_user_add_time"));
                    tvTotal.setText(shopTotal);
                    tvId.setText("ID:" + jsonObject.getString("spread_uid"));

                    // A spread_user_level of exactly 1 shows the level badge; any other number
                    // hides it.
                    if (jsonObject.getInt("spread_user_level") == 1) {
                        ivLevel.setVisibility(View.VISIBLE);
                    } else {
                        ivLevel.setVisibility(View.GONE);
                    }

                    // An agent level of 0 hides the agent badge; any other value shows it.
                    if (jsonObject.getInt("spread_user_agent_level") == 0) {
                        ivTeamDl.setVisibility(View.GONE);
                    } else {
                        ivTeamDl.setVisibility(View.VISIBLE);
                    }

                    ImageUtil.loadImageCirclee(getActivity(), ivHeadimg, jsonObject.getString("spread_user_avatar"), 0);

                    // An empty user name hides the header block and shows tvFxoplus in its place.
                    if (jsonObject.getString("spread_username") == null || "".equals(jsonObject.getString("spread_username"))) {
                        llHeader.setVisibility(View.GONE);
                        tvFxoplus.setVisibility(View.VISIBLE);
                    } else {
                        llHeader.setVisibility(View.VISIBLE);
                        tvFxoplus.setVisibility(View.GONE);
                    }
                    // A header level of 0 hides ivTeamDz; any other value shows it.
                    if (jsonObject.getInt("spread_user_header_level") == 0) {
                        ivTeamDz.setVisibility(View.GONE);
                    } else {
                        ivTeamDz.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed header request changes nothing, so the header keeps its layout defaults.
            @Override
            public void onError() {
            }
        });
    }

    /**
     * 点击事件
     */
    void initLevelClick() {
        // Each tab colours its own label red and the other grey, sets the grade, drops the
        // keyword, and reloads with the current sort unchanged.
        llOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOne.setTextColor(Color.parseColor("#FF4B33"));
                tvTwo.setTextColor(Color.parseColor("#6C6C6C"));
                currentLevel = 0;
                // Only the stored keyword is cleared. The search box keeps its text, so pressing
                // search again brings the keyword back.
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
     * 点击事件
     */
    void initSencendClick() {
        tvTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle trace: teamSort starts at 2, so the first tap sets 1 (DESC) and checks
                // the down arrow, and the second tap sets 2 (ASC) and checks the up arrow.
                if (teamSort == 2) {
                    ivTeamUp.setImageResource(R.drawable.ic_sort_up);
                    ivTeamDown.setImageResource(R.drawable.ic_sort_down_checked);
                    teamSort = 1;
                } else {
                    teamSort = 2;
                    ivTeamUp.setImageResource(R.drawable.ic_sort_up_checked);
                    ivTeamDown.setImageResource(R.drawable.ic_sort_down);
                }
                // The amount arrows are reset so that only the active sort column shows a checked
                // arrow; amountSort itself is kept.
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
                // This sort leaves every arrow and both sort counters unchanged; getDataList turns
                // it into is_vip=1.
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
                // Clears the team arrows but keeps teamSort, so returning to the team sort
                // continues its previous direction toggle.
                ivTeamDown.setImageResource(R.drawable.ic_sort_down);
                ivTeamUp.setImageResource(R.drawable.ic_sort_up);
                // Same toggle as the team sort: amountSort starts at 2, so the first tap gives
                // "numberCount DESC" with the down arrow checked.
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
    public void onDestroy() {
        super.onDestroy();
        // unbind sets every bound view field to null and throws if called a second time.
        bind.unbind();
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    protected void loadData() {

    }
}
