/*
 * Shows a user's promotion downline: a header with the referrer's profile and totals, a paged
 * member list, and controls that choose the direct or indirect tier, a sort order and a search
 * keyword. onCreateView binds the views and calls init, which wires the refresh, load-more, retry,
 * tier, sort and search listeners and then starts the first list request and the referrer request.
 * Each control only updates the shared filter fields (currentLevel, sort, teamSort, amountSort,
 * currentKeyword) and calls getDataList, which builds its request parameters from them.
 * getDataMoreList reuses the same fields plus pageIndex to append the next page. listRequestId is
 * bumped for each first-page request so that late replies to superseded requests are dropped.
 */
package com.alvevia.shop.ui.mine.spread;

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

public class SpreadMemberFragment extends BaseFragment {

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
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.ll_tg_level)
    LinearLayout llTgLevel;

    Unbinder bind;
    SpreadRecyclerAdapter mAdapter;
    /**
     * Page number the next load-more asks for; set to 2 after each successful first-page reply and
     * advanced by one only when a later page returns rows.
     */
    int pageIndex;
    /**
     * Generation counter for list requests: getDataList increments it and every list callback
     * compares its captured copy, so once a new first-page request starts, replies to older
     * first-page or load-more requests are ignored.
     */
    int listRequestId;
    //当前分销等级
    int currentLevel=0;
    //排序
    String sort="";
    //当前选择直推/间推
    int currentSelect=1;
    //团队人数正序逆序
    int teamSort=2;
    //销售额正序逆序
    int amountSort=2;
    //搜索关键字
    String currentKeyword;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the view itself.
        View rootView= inflater.inflate(R.layout.fragment_spread_member,container,false);
        // Binding must come before init, since init and the requests it starts touch the bound
        // views; the Unbinder is kept for onDestroy.
        bind = ButterKnife.bind(this, rootView);

        init();
        return rootView;
    }

    /**
     * Empty; the initial requests are started from init instead.
     */
    @Override
    protected void loadData() {

    }

    //列表处理
    void init(){
        // A span count of 1 gives a single-column list.
        final GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),1);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        mAdapter=new SpreadRecyclerAdapter(getActivity());
        rvList.setAdapter(mAdapter);

        // Pull-to-refresh reloads page one without the full-screen loading state, retry reloads it
        // with that state, and load-more appends the next page using the current filters.
        refreshLayoutOther.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新列表数据
                getDataList(false);
            }
        });
        //点击重新加载按钮
        loadingview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击页面加载失败的重新加载按钮
                getDataList(true);
            }
        });
        refreshLayoutOther.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout7) {
                getDataMoreList();
            }
        });

        // The first list request uses the defaults: grade 0, no keyword and an empty sort string,
        // which falls through to numberCount ASC because amountSort starts at 2.
        initLevelClick();
        initSencendClick();
        //获取分销用户数据
        getDataList(true);
        //获取推广人信息及分销人数
        getDataCount();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action stores the typed text as the keyword and reloads page one; the
                // keyword stays in effect for later sorts and load-more until a tier tap clears
                // it. Returning true consumes the action, and other actions return false so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索操作
                    KeyBoardUtils.closeKeybord(etSearch, getActivity());
                    String content=  etSearch.getText().toString();
                    //刷新对应列表的数据
                    SpreadMemberFragment.this.currentKeyword=content;
                    getDataList(true);
                    return true;
                }
                return false;
            }
        });

    }
    @Override
    protected String getFragmentTextviewContent(){
        return null;
    }
    void setView(){

    }
    /**
     * Requests page one from the shared filter fields and replaces the adapter contents on
     * success. When isLoading is true, the LoadingView switches to its loading state first;
     * pull-to-refresh passes false.
     */
    void getDataList(boolean isLoading){
        //isLoading 是否展示loading状态的UI界面

        if(isLoading){
            //展示加载中的UI
            loadingview.showLoading();
        }
        final HttpService httpService = new HttpService(getActivity());
        ApiService apiService=httpService.getApiService();
        Map<String, String> params = new HashMap<>();
        params.put("grade", currentLevel +"");
        // "level DESC:" sends is_vip=1 and no sort key. "childCount sort" sends childCount DESC
        // when teamSort is 1, else ASC. Anything else, including the initial empty string, sends
        // numberCount DESC when amountSort is 1, else ASC.
        if("level DESC:".equals(sort)){
            params.put("is_vip", "1");
        }else if("childCount sort".equals(sort)){
            if(teamSort==1){
                params.put("sort","childCount DESC");
            }else{
                params.put("sort","childCount ASC");
            }
        }else{
            if(amountSort==1){
                params.put("sort","numberCount DESC");
            }else{
                params.put("sort","numberCount ASC");
            }
        }
        // Page size is 20; no page parameter is sent here, and a successful reply sets pageIndex
        // to 2 for the following load-more.
        params.put("limit","20");
        // A null or empty keyword leaves the keyword parameter out entirely.
        if(currentKeyword!=null&&!"".equals(currentKeyword)){
            params.put("keyword",currentKeyword+"");
        }
        // Pre-increment marks this as the newest list request. For example, tapping the team sort
        // twice quickly gives ids 5 and 6, and a reply for 5 that arrives after 6 has started
        // returns early.
        final int requestId = ++listRequestId;
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                // Stale replies return before finishRefresh and before touching the list or tab
                // counts.
                if (requestId != listRequestId) {
                    return;
                }
                //结束下拉刷新
                refreshLayoutOther.finishRefresh();
                // Paging resets on every successful first-page reply, even an empty one.
                pageIndex=2;
                try {
                    //关于列表是否展示内容的判断
                    Gson gson=new Gson();
                    //获取.xx节点下的list节点
                    JSONObject data1=new JSONObject(data.getData());
                    ArrayList<SpreadData> list;

                    list = gson.fromJson(data1.getString("list"), new TypeToken<List<SpreadData>>(){}.getType());
                    //刷新成功，更改header内容
                    tvOne.setText("直推("+data1.getString("total")+")");
                    tvTwo.setText("间推("+data1.getString("totalLevel")+")");

                    //处理列表数据
                    if(list.size()>0){
                        //页面展示成功
                        loadingview.showContent();
                        //把列表数据传递到adapter中
                        mAdapter.setCurrentSelect(currentSelect);
                        mAdapter.refreshDatas(list);
                    }else{
                        //空数据提示页面
                        loadingview.showEmpty();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    loadingview.showError();
                }
            }

            @Override
            public void onError() {
                //结束下拉刷新
                loadingview.showError();
                refreshLayoutOther.finishRefresh();
            }
        };

        httpService.getHttpData(apiService.user_spread_new_list(SpUtil.getUserToken(getActivity()),params),httpCallback);
    }

    //下载列表更多数据
    void getDataMoreList(){
        // Sends the same filters as getDataList plus page=pageIndex.
        final HttpService httpService = new HttpService(getActivity());
        ApiService apiService=httpService.getApiService();
        Map<String, String> params = new HashMap<>();
        params.put("page", pageIndex+"");
        params.put("grade", currentLevel +"");
        if("level DESC:".equals(sort)){
            params.put("is_vip", "1");
        }else if("childCount sort".equals(sort)){
            if(teamSort==1){
                params.put("sort","childCount DESC");
            }else{
                params.put("sort","childCount ASC");
            }
        }else{
            if(amountSort==1){
                params.put("sort","numberCount DESC");
            }else{
                params.put("sort","numberCount ASC");
            }
        }
        params.put("limit","20");
        if(currentKeyword!=null&&!"".equals(currentKeyword)){
            params.put("keyword",currentKeyword+"");
        }
        // Captured without incrementing: the load-more belongs to the current list generation, so
        // any getDataList started while it is pending makes its reply stale.
        final int requestId = listRequestId;
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                // finishLoadMore runs before the staleness check so the footer stops even when the
                // reply is dropped.
                refreshLayoutOther.finishLoadMore();
                if (requestId != listRequestId) {
                    return;
                }
                try {
                    Gson gson=new Gson();
                    JSONObject data1=new JSONObject(data.getData());
                    ArrayList<SpreadData> list;

                    list = gson.fromJson(data1.getString("list"), new TypeToken<List<SpreadData>>(){}.getType());
                    // pageIndex advances only when rows arrive, so after an empty page the next
                    // load-more requests the same page again. Parse errors are only logged, and
                    // the list stays as it is.
                    if(list.size()>0){
                        pageIndex+=1;
                        mAdapter.addDatas(list);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // Only the footer stops; pageIndex is unchanged, so the next load-more asks for
                // the same page.
                refreshLayoutOther.finishLoadMore();
            }
        };

        httpService.getHttpData(apiService.user_spread_new_list(SpUtil.getUserToken(getActivity()),params),httpCallback);
    }
    //获取推广人信息及分销人数
    void getDataCount(){
        // Fetches the referrer profile and totals once, from init; the request is independent of
        // the list filters and the generation counter. Each getString or getInt throws on a
        // missing key, and the catch only logs, so views set before the failing key keep their new
        // values and the rest keep their old ones.
        final HttpService httpService = new HttpService(getActivity());
        ApiService apiService=httpService.getApiService();

        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                try {
                    JSONObject data1=new JSONObject(data.getData());
                    String user=  data1.getString("user");

                    tvNickname.setText(data1.getString("spread_username"));
                    tvTime.setText(data1.getString("spread_user_add_time"));
                    tvTotal.setText(user);
                    tvId.setText("ID:"+data1.getString("spread_uid"));
                    // The level badge appears for any level of 1 or higher.
                    if(data1.getInt("spread_user_level")>=1){
                        ivLevel.setVisibility(View.VISIBLE);
                    }else{
                        ivLevel.setVisibility(View.GONE);
                    }
                    if(data1.getInt("spread_user_agent_level")==0){
                        ivTeamDl.setVisibility(View.GONE);
                    }else{
                        ivTeamDl.setVisibility(View.VISIBLE);
                    }
                    //推广人头像
                    ImageUtil.loadImageCirclee(getActivity(), ivHeadimg, data1.getString("spread_user_avatar"),0);
                    // With no referrer name, the profile header is hidden and tvFxoplus is shown
                    // in its place.
                    if(data1.getString("spread_username")==null||"".equals(data1.getString("spread_username"))){
                        llHeader.setVisibility(View.GONE);
                        tvFxoplus.setVisibility(View.VISIBLE);
                    }else{
                        llHeader.setVisibility(View.VISIBLE);
                        tvFxoplus.setVisibility(View.GONE);
                    }
                    if(data1.getInt("spread_user_header_level")==0){
                        ivTeamDz.setVisibility(View.GONE);
                    }else{
                        ivTeamDz.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the header keeps whatever it showed before.
            @Override
            public void onError() {

            }
        };

        httpService.getHttpData(apiService.my_spread(SpUtil.getUserToken(getActivity())),httpCallback);
    };
    void initLevelClick(){
        // The direct tab selects grade 0 with currentSelect 1, and the indirect tab selects grade
        // 1 with currentSelect 2. Both clear the keyword and reload with the loading state,
        // keeping the current sort settings.
        llOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOne.setTextColor(Color.parseColor("#FF4B33"));
                tvTwo.setTextColor(Color.parseColor("#6C6C6C"));
                currentLevel=0;
                currentKeyword="";
                currentSelect=1;
                getDataList(true);

            }
        });
        llTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTwo.setTextColor(Color.parseColor("#FF4B33"));
                tvOne.setTextColor(Color.parseColor("#6C6C6C"));
                currentLevel=1;
                currentKeyword="";
                currentSelect=2;
                getDataList(true);
            }
        });
    };

    /**
     * All three sort headers write the shared sort field. Team and amount each flip their own
     * direction flag between 2 and 1 on every tap, where 1 sends DESC, and their arrow pair shows
     * the new value. Example: the first team tap flips teamSort from 2 to 1, checks the down arrow
     * and requests childCount DESC; a second tap requests childCount ASC.
     */
    void initSencendClick(){
        //团队
        tvTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(teamSort==2){
                    //逆序
                    ivTeamUp.setImageResource(R.drawable.ic_sort_up);
                    ivTeamDown.setImageResource(R.drawable.ic_sort_down_checked);
                    teamSort=1;
                }else{
                    //正序
                    teamSort=2;
                    ivTeamUp.setImageResource(R.drawable.ic_sort_up_checked);
                    ivTeamDown.setImageResource(R.drawable.ic_sort_down);
                }
                // Only the amount icons reset; amountSort keeps its value, so returning to amount
                // continues toggling from its previous direction.
                ivMoneyDown.setImageResource(R.drawable.ic_sort_down);
                ivMoneyUp.setImageResource(R.drawable.ic_sort_up);
                sort="childCount sort";
                tvTeam.setTextColor(Color.parseColor("#FF4B33"));
                tvOrder.setTextColor(Color.parseColor("#6C6C6C"));
                tvAmount.setTextColor(Color.parseColor("#6C6C6C"));
                getDataList(true);
            }
        });
        //订单
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This string makes getDataList send is_vip=1 with no sort key; no arrow icons are
                // changed.
                sort="level DESC:";
                tvTeam.setTextColor(Color.parseColor("#6C6C6C"));
                tvOrder.setTextColor(Color.parseColor("#FF4B33"));
                tvAmount.setTextColor(Color.parseColor("#6C6C6C"));
                getDataList(true);
            }
        });
        //业绩
        tvAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort="numberCount sort";
                ivTeamDown.setImageResource(R.drawable.ic_sort_down);
                ivTeamUp.setImageResource(R.drawable.ic_sort_up);
                if(amountSort==2){
                    //逆序
                    ivMoneyUp.setImageResource(R.drawable.ic_sort_up);
                    ivMoneyDown.setImageResource(R.drawable.ic_sort_down_checked);
                    amountSort=1;
                }else{
                    //正序
                    amountSort=2;
                    ivMoneyUp.setImageResource(R.drawable.ic_sort_up_checked);
                    ivMoneyDown.setImageResource(R.drawable.ic_sort_down);
                }
                tvTeam.setTextColor(Color.parseColor("#6C6C6C"));
                tvOrder.setTextColor(Color.parseColor("#6C6C6C"));
                tvAmount.setTextColor(Color.parseColor("#FF4B33"));
                getDataList(true);
            }
        });
    };
    //fragment的生命周期中的onDestroy
    @Override
    public void onDestroy() {
        // After unbind, every bound field is null; it must run only once, because a second call
        // throws IllegalStateException.
        super.onDestroy();
        //解绑并且置空
        bind.unbind();
    }
}
