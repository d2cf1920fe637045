/*
 * Shows a searchable, sortable list of stores, requested with the stored user token, under a
 * header card that describes that user. onCreateView binds the layout's views and calls init. init
 * wires the refresh layout, the retry button, the search field, the level tabs and the sort
 * headers, then starts two independent requests: getDataList for the list and getDataCount for the
 * header. Each filter or sort control only changes the shared fields currentLevel, currentKeyword,
 * sort, teamSort and amountSort and then calls getDataList, which reads those fields to build its
 * query, so the latest state decides the next load.
 */
package com.alvevia.shop.ui.mine.spread.dz;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SpreadDzStoreFragment extends BaseFragment {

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
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.iv_team_up)
    ImageView ivTeamUp;
    @BindView(R.id.iv_team_down)
    ImageView ivTeamDown;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.iv_money_up)
    ImageView ivMoneyUp;
    @BindView(R.id.iv_money_down)
    ImageView ivMoneyDown;
    @BindView(R.id.ll_tg_level)
    LinearLayout llTgLevel;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    Unbinder bind;
    /**
     * Points at the same R.id.et_search view as etSearch, but findViewById fills it, so the
     * Unbinder never clears this field.
     */
    EditText et_search;
    int currentSelect = 1;
    /**
     * Sent as the "grade" query value: 0 at start and after the first tab is tapped, 1 after the
     * second tab is tapped.
     */
    int currentLevel = 0;
    SpreadStoreRecyclerAdapter mAdapter;

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spread_store, container, false);
        // Binding must happen before init, because init and every listener it installs dereference
        // the bound view fields.
        bind = ButterKnife.bind(this, view);
        et_search = view.findViewById(R.id.et_search);
        init();
        // Hidden after init, so this block stays out of view on this screen whatever the layout
        // file declares.
        llTgLevel.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void loadData() {

    }

    void setView() {

    }

    /**
     * Set by the keyboard search action and reset to "" by either level tab; a null or empty value
     * leaves the keyword parameter out of the request.
     */
    String currentKeyword;

    void init() {
        // A one-column GridLayoutManager lays the rows out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new SpreadStoreRecyclerAdapter(getActivity());
        mAdapter.setCurrentSelect(2);

        rvList.setAdapter(mAdapter);

        // Only pull-to-refresh is active; each request asks for up to 150 rows in one call through
        // "limit", and no further pages are fetched.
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
                // Only the keyboard's search action starts a query; returning true consumes it,
                // while any other action returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeybord(et_search, getActivity());
                    String keyword = et_search.getText().toString();

                    currentKeyword = keyword;
                    getDataList(true);
                    return true;
                }
                return false;
            }
        });
        initLevelClick();
        initSencendClick();

        // The list and header requests are sent back to back and do not depend on each other, so
        // their callbacks may arrive in either order.
        getDataList(true);
        getDataCount();
    }

    /**
     * Focus is requested first so the input method has a view to attach to; a missing input
     * service or any exception leaves the keyboard hidden and only prints a stack trace.
     */
    public static void showKeyboard(View view) {
        try {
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

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
    }

    /**
     * Chooses the branch in getDataList and must match its string literals exactly; the initial ""
     * and "numberCount sort" both fall through to the numberCount branch.
     */
    String sort = "";


    int teamSort = 2;//1降序  2升序
    int amountSort = 2;//1降序  2升序


    /**
     * Rebuilds the whole query from the shared fields on each call. Starting state (level 0, no
     * keyword, sort "", amountSort 2) sends grade=0, sort=numberCount ASC, limit=150. After the
     * order header is tapped it sends grade, is_vip=1 and limit, with no sort key at all.
     */
    void getDataList(boolean isShow) {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map map = new HashMap();
        map.put("grade", "" + currentLevel);
        if (!(currentKeyword == null || "".equals(currentKeyword))) {
            map.put("keyword", "" + currentKeyword);
        }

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
        map.put("limit", "150");
        httpService.getHttpData(apiService.my_header_shop_list(SpUtil.getUserToken(getActivity()), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // The refresh indicator is stopped before parsing, so it finishes even when
                // parsing throws.
                refreshLayoutOther.finishRefresh();

                // A parse failure is logged and shows the error state. An empty
                // result shows the empty state without calling refreshDatas, so the adapter keeps
                // its previous rows.
                try {
                    Gson gson = new Gson();
                    ArrayList<SpreadData> beanList = gson.fromJson(bean.getData(), new TypeToken<List<SpreadData>>() {
                    }.getType());
                    if (beanList.size() > 0) {
                        loadingview.showContent();
                        mAdapter.refreshDatas(beanList);
                    } else {
                        loadingview.showEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingview.showError();
                }
            }

            @Override
            public void onError() {
                loadingview.showError();
                refreshLayoutOther.finishRefresh();
            }
        });
    }

    /**
     * Fills the header card from the my_header response, using the same stored token. A failed
     * request leaves the header exactly as the layout inflated it.
     */
    void getDataCount() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        httpService.getHttpData(apiService.my_header(SpUtil.getUserToken(getActivity())), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                try {
                    // org.json getString and getInt throw when a key is missing or cannot be
                    // converted, so one absent field skips every later update while the views
                    // already set keep their new values.
                    JSONObject jsonObject = new JSONObject(bean.getData());
                    String shop_count = jsonObject.getString("shop");
                    tvNickname.setText(jsonObject.getString("spread_username"));
                    tvTime.setText(jsonObject.getString("spread_user_add_time"));
                    tvTotal.setText(shop_count);
                    tvId.setText("ID:" + jsonObject.getString("spread_uid"));
                    // Only a level of exactly 1 shows the ivLevel badge; any other number hides
                    // it.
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

                    // An empty username hides the header block and shows tvFxoplus in its place.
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

            @Override
            public void onError() {
            }
        });
    }


    /**
     * Each tab recolors both labels, switches currentLevel, and clears currentKeyword so the
     * reload is not filtered by an earlier search; the text already typed in the search field is
     * left unchanged.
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
     * The team and amount headers each flip their own direction and reset the other header's
     * arrows to unchecked, while the order header only switches the filter; every tap recolors the
     * three labels so that just the chosen one is highlighted.
     */
    void initSencendClick() {
        tvTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from 2, the first tap sets teamSort to 1 and getDataList sends
                // "childCount DESC"; a second tap returns it to 2 and the request sends
                // "childCount ASC".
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
                // Switches to the is_vip branch of getDataList without touching the arrow icons,
                // teamSort or amountSort, so they keep their last values for when team or amount
                // is chosen again.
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

                // Works like the team toggle: the first amount tap moves amountSort from 2 to 1
                // and sends "numberCount DESC", even though the initial load already used
                // "numberCount ASC".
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
        // Unbinding nulls every bound view; a second unbind on the same binding throws
        // IllegalStateException.
        bind.unbind();
    }
}
