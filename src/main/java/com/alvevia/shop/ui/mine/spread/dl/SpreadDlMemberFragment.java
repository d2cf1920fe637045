/*
 * Shows the signed-in user's agent team as a paged, sortable, searchable list, with a header card
 * about the user's inviter above it. onCreateView binds the views through ButterKnife and calls
 * init. init wires the refresh, load-more, retry, tab, sort and search handlers, then starts the
 * first list request and the header request. Each list filter lives in fields (currentLevel, sort,
 * teamSort, amountSort, currentKeyword) that the handlers change before calling getDataList, which
 * builds the request again and replaces the adapter rows. getDataMore reads the same fields plus
 * pageIndex and listRequestId to append later pages.
 */
package com.alvevia.shop.ui.mine.spread.dl;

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
import com.alvevia.shop.adapter.spread.SpreadDlRecyclerAdapter;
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

public class SpreadDlMemberFragment extends BaseFragment {


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy, which sets every
     * bound view field back to null.
     */
    Unbinder unbinder;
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

    /**
     * Created once in init; getDataList replaces its rows and getDataMore appends to them.
     */
    SpreadDlRecyclerAdapter mAdapter;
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
     * Sent as "grade" on every list request; the first tab sets 0 and the second sets 1.
     */
    int currentLevel = 0;
    /**
     * Picks the sort branch in getDataList and getDataMore. "level DESC:" sends is_vip=1 and no
     * sort, "childCount sort" sorts by team size, and anything else sorts by numberCount,
     * including the initial empty string. Example: on first load sort is "" and amountSort is 2,
     * so the request carries sort=numberCount ASC.
     */
    String sort = "";

    /**
     * Set to 1 by the first tab and 2 by the second, alongside currentLevel.
     */
    int currentSelect = 1;
    /**
     * Sent as "keyword" only when non-null and non-empty; tab clicks reset it to "", which drops
     * the parameter but leaves the text in the search box.
     */
    String currentKeyword;


    /**
     * Sort direction flags: 1 requests DESC and 2 requests ASC. Each click on the matching header
     * flips the value before the request, so from the starting value 2 the first click asks for
     * descending order.
     */
    int teamSort = 2;
    int amountSort = 2;

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    void setView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_spread_member, container, false);
        // Must run before init, which uses the bound views right away.
        unbinder = ButterKnife.bind(this, view);
        init();
        // Runs after init, so the level strip is always hidden when the view is returned.
        llTgLevel.setVisibility(View.GONE);
        return view;
    }


    void init() {
        // A one-column grid lays the rows out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        rvList.setLayoutManager(layoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SpreadDlRecyclerAdapter(getActivity());
        // The adapter gets 2 here no matter which tab is active later.
        mAdapter.setCurrentSelect(2);
        rvList.setAdapter(mAdapter);

        //下拉刷新列表
        refreshLayoutOther.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(false);
            }
        });

        //上拉加载更多
        refreshLayoutOther.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataMore();
            }
        });

        // Retry brings back the loading overlay because it is shown from the error state.
        loadingview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataList(true);
            }
        });

        // Handlers are attached before the first requests go out; the list and header requests
        // then run at the same time.
        initLevelClick();
        initSencendClick();
        getDataList(true);
        getDataCount();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions lets the
                // editor handle them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    KeyBoardUtils.closeKeybord(etSearch, getActivity());
                    String keyword = etSearch.getText().toString();
                    // Stored so that later refreshes, load-more requests and sort changes keep the
                    // same filter.
                    currentKeyword = keyword;
                    getDataList(true);
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Loads the first page for the current filters and replaces the adapter rows. It first
     * increments listRequestId, so a load-more response still in flight is dropped when it
     * arrives. No page number is sent; after a non-empty response pageIndex becomes 2, so
     * getDataMore asks for page 2 next. An empty response shows the empty state and leaves the
     * adapter rows and pageIndex unchanged.
     */
    void getDataList(boolean showLoading) {
        listRequestId++;
        if (showLoading) {
            loadingview.showLoading();
        }
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("grade", currentLevel + "");
        if ("level DESC:".equals(sort)) {
            map.put("is_vip", "1");
        } else if ("childCount sort".equals(sort)) {
            //团队人数
            if (teamSort == 1) {
                map.put("sort", "childCount DESC");
            } else {
                map.put("sort", "childCount ASC");
            }
        } else {
            //销售额
            if (amountSort == 1) {
                map.put("sort", "numberCount DESC");
            } else {
                map.put("sort", "numberCount ASC");
            }
        }


        // The page size is 20, the same value getDataMore sends.
        map.put("limit", "20");
        if (currentKeyword != null && !"".equals(currentKeyword)) {
            map.put("keyword", "" + currentKeyword);
        }
        // Uses the same endpoint and token as getDataMore; only the page parameter differs.
        httpService.getHttpData(apiService.my_agent_team_list(SpUtil.getUserToken(getActivity()), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // Stops the pull indicator before parsing, so it ends whether or not the payload
                // parses.
                refreshLayoutOther.finishRefresh();
                // If the payload is null or not an array, the catch leaves the list as it was
                // and shows the error state.
                ArrayList<SpreadData> mDatas = null;
                try {
                    mDatas = new Gson().fromJson(httpBean.getData(), new TypeToken<List<SpreadData>>() {
                    }.getType());
                    if (mDatas.size() > 0) {
                        loadingview.showContent();
                        mAdapter.refreshDatas(mDatas);
                        // Page 1 is now loaded, so the next load-more requests page 2.
                        pageIndex = 2;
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
     * Next page for getDataMore. It is 0 until a non-empty first page sets it to 2, then grows by
     * one for each non-empty page appended. Example: after a refresh, load-more fetches page 2,
     * then page 3.
     */
    int pageIndex;
    /**
     * Generation counter: getDataList increments it and getDataMore compares against it to spot
     * responses that belong to an older list.
     */
    int listRequestId;

    //加载更多
    void getDataMore() {
        // If getDataList runs before this response returns, the ids differ and the response is
        // dropped, so rows from an old filter are not appended to the new list.
        final int requestId = listRequestId;
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("page", pageIndex + "");
        map.put("grade", currentLevel + "");

        if ("level DESC:".equals(sort)) {
            map.put("is_vip", "1");
        } else if ("childCount sort".equals(sort)) {
            //团队人数
            if (teamSort == 1) {
                map.put("sort", "childCount DESC");
            } else {
                map.put("sort", "childCount ASC");
            }
        } else {
            //销售额
            if (amountSort == 1) {
                map.put("sort", "numberCount DESC");
            } else {
                map.put("sort", "numberCount ASC");
            }
        }
        map.put("limit", "20");
        if (currentKeyword != null && !"".equals(currentKeyword)) {
            map.put("keyword", "" + currentKeyword);
        }
        httpService.getHttpData(apiService.my_agent_team_list(SpUtil.getUserToken(getActivity()), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // The footer is stopped before the staleness check, so it finishes even for a
                // dropped response.
                refreshLayoutOther.finishLoadMore();
                if (requestId != listRequestId) return;
                try {
                    ArrayList<SpreadData> mDatas = new Gson().fromJson(httpBean.getData(), new TypeToken<List<SpreadData>>() {
                    }.getType());
                    // An empty page leaves pageIndex as it is, so the next pull asks for the same
                    // page again; parse failures are only logged.
                    if (mDatas.size() > 0) {
                        mAdapter.addDatas(mDatas);
                        pageIndex++;
                    }
                } catch (Exception e) {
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
     * Fills the inviter header from the my_agent response. The JSON getters throw on a missing key
     * or a non-numeric level, which stops the remaining updates at that point while earlier
     * setText calls stay. Network errors are ignored, and the header keeps whatever the layout
     * shows.
     */
    void getDataCount() {
        HttpService httpService = new HttpService(getActivity());
        httpService.getHttpData(httpService.getApiService().my_agent(SpUtil.getUserToken(getActivity())), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    JSONObject json = new JSONObject(httpBean.getData());
                    String user = json.getString("user");
                    String spread_username = json.getString("spread_username");

                    tvNickname.setText(spread_username);
                    tvTime.setText(json.getString("spread_user_add_time"));
                    // The team total comes from the "user" field.
                    tvTotal.setText(user);
                    tvId.setText("ID:" + json.getString("spread_uid"));
                    // Any level of 1 or more shows the level badge.
                    if (json.getInt("spread_user_level") >= 1) {
                        ivLevel.setVisibility(View.VISIBLE);
                    } else {
                        ivLevel.setVisibility(View.GONE);
                    }
                    if (json.getInt("spread_user_agent_level") == 0) {
                        ivTeamDl.setVisibility(View.GONE);
                    } else {
                        ivTeamDl.setVisibility(View.VISIBLE);
                    }
                    ImageUtil.loadImageCirclee(getActivity(), ivHeadimg, json.getString("spread_user_avatar"), 0);

                    // An empty inviter name swaps the header row for tvFxoplus.
                    if (json.getString("spread_username") == null || "".equals(json.getString("spread_username"))) {
                        llHeader.setVisibility(View.GONE);
                        tvFxoplus.setVisibility(View.VISIBLE);
                    } else {
                        llHeader.setVisibility(View.VISIBLE);
                        tvFxoplus.setVisibility(View.GONE);
                    }
                    if (json.getInt("spread_user_header_level") == 0) {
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
     * Both tabs highlight themselves, clear the keyword, set currentLevel and reload with the
     * overlay; the sort fields carry over across a tab switch.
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
     * The team and amount headers flip their own direction and reset the other header's arrows to
     * unchecked. The order header only sets the is_vip branch and leaves every arrow unchanged.
     * Example: with teamSort at 2, a team click sets it to 1, checks the down arrow and requests
     * childCount DESC.
     */
    void initSencendClick() {
        tvTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // This value matches neither named branch, so the request falls through to the
                // numberCount sort.
                sort = "numberCount sort";
                ivTeamDown.setImageResource(R.drawable.ic_sort_down);
                ivTeamUp.setImageResource(R.drawable.ic_sort_up);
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
        unbinder.unbind();
    }
}
