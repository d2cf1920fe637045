/*
 * Shows a promoter's team screen: a header card filled by one request, and a paged, sortable,
 * searchable member list filled by another. onCreateView binds the views and calls init. init
 * wires the refresh, retry, load-more, level-tab, sort and search handlers, then fires the first
 * list and header requests. Each handler updates the shared filter fields (currentLevel, sort,
 * teamSort, amountSort, currentKeyword) and then calls getDataList, which builds its request from
 * those fields. getDataMore reuses the same fields plus pageIndex to append the next page, and
 * listRequestId ties each load-more response to the list it continues.
 */
package com.alvevia.shop.ui.mine.spread.dz;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.alvevia.shop.adapter.spread.SpreadRecyclerAdapter;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推广界面
 */
public class SpreadDzMemberFragment extends BaseFragment {

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroy calls unbind on it, which
     * sets every bound view field below to null.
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
    @BindView(R.id.iv_team_dz)
    ImageView ivTeamDz;
    @BindView(R.id.iv_team_dl)
    ImageView ivTeamDl;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_headimg)
    ImageView ivHeadimg;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.tv_fxoplus)
    TextView tvFxoplus;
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
     * Created in init; getDataList replaces its items and getDataMore appends to them.
     */
    SpreadRecyclerAdapter mAdapter;

    /**
     * Page number the next load-more asks for. The first page is fetched without a page parameter,
     * so each non-empty reload resets this to 2 and each non-empty load-more raises it by one.
     */
    int pageIndex = 2;
    /**
     * Incremented on every getDataList call. getDataMore captures it when it starts and drops its
     * response if a new list request has begun since, so a stale page is not appended to a
     * reloaded list.
     */
    int listRequestId;

    int currentLevel = 0;//0：一级推广商，1：二级推广商
    /**
     * Set only by the sort handlers: "level DESC:" for the order tab, "childCount sort" for the
     * team tab and "numberCount sort" for the amount tab. The initial empty string falls through
     * to the amount branch in both request builders.
     */
    String sort = "";//level DESC:

    /**
     * Set to 1 or 2 by the level tabs.
     */
    int currentSelect = 1;
    /**
     * Flipped between these two values on each tap of the team tab, and read only when sort holds
     * the team value.
     */
    int teamSort = 2;//1:降序，2：升序
    /**
     * Flipped on each tap of the amount tab, and read whenever sort is neither the order nor the
     * team value.
     */
    int amountSort = 2;//1:降序，2：升序

    /**
     * Set from the search box on the search action and cleared to empty by either level tab. A
     * null or empty value sends no keyword parameter.
     */
    String currentKeyword;//搜索关键字

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_spread_member, container, false);
        // Binding must come before init, because init reads the bound views.
        bind = ButterKnife.bind(this, view);

        init();

        // Hidden after init returns, so nothing init does can leave it visible.
        llTgLevel.setVisibility(View.GONE);

        return view;
    }

    @Override
    protected void loadData() {

    }

    void setView() {

    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    void init() {
        // A one-column grid lays the items out as a vertical list.
        GridLayoutManager mainPagerLayoutManager = new GridLayoutManager(getActivity(), 1);
        rvList.setLayoutManager(mainPagerLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SpreadRecyclerAdapter(getActivity());
        // Passes the fixed value 2 to the adapter.
        mAdapter.setCurrentSelect(2);
        rvList.setAdapter(mAdapter);

        // Pull-to-refresh reloads without the full-screen loading view and relies on the refresh
        // header instead; finishRefresh in the callback ends that header.
        refreshLayoutOther.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(false);
            }
        });
        // Retry from the error state reloads with the loading view shown.
        loadingview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataList(true);
            }
        });
        refreshLayoutOther.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataMore();
            }
        });

        //初始化一级、二级推广商切换的点击事件
        initLevelClick();
        //初始化排序的点击事件
        initSencendClick();

        //获取数据
        getDataList(true);
        // The header request is independent of the list and is issued only here, so tab, sort and
        // search changes do not refresh it.
        getDataCount();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; returning true consumes it. Any
                // other action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeybord(etSearch, getActivity());
                    String key = etSearch.getText().toString();
                    currentKeyword = key;
                    getDataList(true);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Reloads the list from the first page using the current filter fields, and isLoading decides
     * whether the full-screen loading view shows while waiting. Example: on first open sort is "",
     * amountSort is 2 and currentLevel is 0, so the request carries grade=0, sort=numberCount ASC,
     * limit=20 and no keyword.
     */
    void getDataList(boolean isLoading) {
        listRequestId++;
        if (isLoading) {
            loadingview.showLoading();
        }

        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map<String, String> parmaMap = new HashMap<>();
        parmaMap.put("grade", currentLevel + "");
        // The order tab filters with is_vip=1 and sends no sort parameter at all.
        if ("level DESC:".equals(sort)) {
            parmaMap.put("is_vip", "1");
        } else if ("childCount sort".equals(sort)) {
            if (teamSort == 1) {
                parmaMap.put("sort", "childCount DESC");
            } else {
                parmaMap.put("sort", "childCount ASC");
            }
        } else {
            if (amountSort == 1) {
                parmaMap.put("sort", "numberCount DESC");
            } else {
                parmaMap.put("sort", "numberCount ASC");
            }
        }

        // Page size; getDataMore sends the same value so that the pages line up.
        parmaMap.put("limit", "20");
        if (currentKeyword != null && !"".equals(currentKeyword)) {
            parmaMap.put("keyword", currentKeyword + "");
        }
        httpService.getHttpData(apiService.my_header_team_list(SpUtil.getUserToken(getActivity()), parmaMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean result) {
                // Ends the pull-to-refresh animation on every success, whether or not parsing then
                // works.
                refreshLayoutOther.finishRefresh();
                try {
                    Gson gson = new Gson();
                    // Any failure here, including a payload that yields no list, lands in the
                    // catch and shows the error state.
                    ArrayList<SpreadData> msgDatas = gson.fromJson(result.getData(), new TypeToken<List<SpreadData>>() {
                    }.getType());
                    if (msgDatas.size() > 0) {
                        loadingview.showContent();
                        mAdapter.refreshDatas(msgDatas);
                        // A successful reload restarts paging, so the next load-more asks for page
                        // 2.
                        pageIndex = 2;
                    } else {
                        // An empty result shows the empty state and leaves the adapter's previous
                        // items in place.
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
     * Requests page pageIndex using the same grade, sort and keyword rules as getDataList, and
     * appends the result. Example: after a reload pageIndex is 2. A non-empty page 2 is appended
     * and pageIndex becomes 3, while an empty page leaves it at 2.
     */
    void getDataMore() {
        final int requestId = listRequestId;
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map<String, String> parmaMap = new HashMap<>();
        parmaMap.put("page", pageIndex + "");
        parmaMap.put("grade", currentLevel + "");
        if ("level DESC:".equals(sort)) {
            parmaMap.put("is_vip", "1");
        } else if ("childCount sort".equals(sort)) {
            if (teamSort == 1) {
                parmaMap.put("sort", "childCount DESC");
            } else {
                parmaMap.put("sort", "childCount ASC");
            }
        } else {
            if (amountSort == 1) {
                parmaMap.put("sort", "numberCount DESC");
            } else {
                parmaMap.put("sort", "numberCount ASC");
            }
        }
        parmaMap.put("limit", "20");
        if (currentKeyword != null && !"".equals(currentKeyword)) {
            parmaMap.put("keyword", currentKeyword + "");
        }

        httpService.getHttpData(apiService.my_header_team_list(SpUtil.getUserToken(getActivity()), parmaMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean result) {
                // The footer is stopped before the stale check, so the load-more animation ends
                // even when the data is then discarded.
                refreshLayoutOther.finishLoadMore();
                if (requestId != listRequestId) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    ArrayList<SpreadData> msgDatas = gson.fromJson(result.getData(), new TypeToken<List<SpreadData>>() {
                    }.getType());
                    if (msgDatas.size() > 0) {
                        pageIndex++;
                        mAdapter.addDatas(msgDatas);
                    }
                } catch (Exception e) {
                    // A parse failure only logs; the list and pageIndex stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                refreshLayoutOther.finishLoadMore();
            }
        });
    }

    /**
     * 获取头部数据
     */
    void getDataCount() {
        // Fills the header card from the my_header response. getString and getInt throw when their
        // key is missing; the catch then skips every later update, so the views after the failing
        // key keep their previous state.
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();

        httpService.getHttpData(apiService.my_header(SpUtil.getUserToken(getActivity())), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.getData());
                    String user = jsonObject.getString("user");

                    tvNickname.setText(jsonObject.getString("spread_username"));
                    tvTime.setText(jsonObject.getString("spread_user_add_time"));
                    // The top-level "user" value goes into the total text.
                    tvTotal.setText(user);
                    tvId.setText("ID:" + jsonObject.getString("spread_uid"));

                    //判断是否显示会员标志
                    if (jsonObject.getInt("spread_user_level") >= 1) {
                        ivLevel.setVisibility(View.VISIBLE);
                    } else {
                        ivLevel.setVisibility(View.GONE);
                    }
                    //判断是否显示代理标志
                    if (jsonObject.getInt("spread_user_agent_level") == 0) {
                        ivTeamDl.setVisibility(View.GONE);
                    } else {
                        ivTeamDl.setVisibility(View.VISIBLE);
                    }

                    ImageUtil.loadImageCirclee(getActivity(), ivHeadimg, jsonObject.getString("spread_user_avatar"), 0);

                    // An empty name hides the profile block and shows tvFxoplus in its place.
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

            // Header errors are ignored, so the views keep whatever they showed before.
            @Override
            public void onError() {
            }
        });
    }

    /**
     * 一级、二级推广商切换的点击
     */
    void initLevelClick() {
        // Selecting a level tab recolors both tabs and clears the keyword, so the new level's list
        // is unfiltered. It then reloads with the loading view; the sort settings are kept.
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
     * 排序的点击事件
     */
    void initSencendClick() {
        // Each tap flips teamSort and marks the matching arrow. From the initial 2, the first tap
        // sets 1, checks the down arrow and requests childCount DESC; a second tap sets 2 and
        // requests childCount ASC. The amount arrows are reset so that only one column looks
        // selected.
        tvTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teamSort == 2) {
                    ivTeamUp.setImageResource(R.drawable.ic_sort_up);
                    ivTeamDown.setImageResource(R.drawable.ic_sort_down_checked);
                    teamSort = 1;
                } else {
                    ivTeamUp.setImageResource(R.drawable.ic_sort_up_checked);
                    ivTeamDown.setImageResource(R.drawable.ic_sort_down);
                    teamSort = 2;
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
        // The order tab has no direction; it only switches sort, recolors the tabs and reloads.
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort = "level DESC:";
                tvTeam.setTextColor(Color.parseColor("#6C6C6C"));
                tvOrder.setTextColor(Color.parseColor("#FF4B33"));
                tvAmount.setTextColor(Color.parseColor("#6C6C6C"));
                getDataList(true);
            }
        });
        // Mirrors the team tab for amountSort: the first tap from 2 gives 1 and numberCount DESC,
        // the next gives numberCount ASC, and the team arrows are reset. Each direction value
        // survives when the other column is chosen, so returning to a column continues its toggle.
        tvAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort = "numberCount sort";
                ivTeamDown.setImageResource(R.drawable.ic_sort_down);
                ivTeamUp.setImageResource(R.drawable.ic_sort_up);
                if (amountSort == 2) {
                    ivMoneyUp.setImageResource(R.drawable.ic_sort_up);
                    ivMoneyDown.setImageResource(R.drawable.ic_sort_down_checked);
                    amountSort = 1;
                } else {
                    ivMoneyUp.setImageResource(R.drawable.ic_sort_up_checked);
                    ivMoneyDown.setImageResource(R.drawable.ic_sort_down);
                    amountSort = 2;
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
        // Releases the view references bound in onCreateView; a second unbind on the same handle
        // throws.
        bind.unbind();
    }
}
