/*
 * Shows one community category's posts in a single-column list with pull-to-refresh and load-more,
 * and sends collect and uncollect requests for a post. The category id arrives as the "cid"
 * argument and is sent as "type" on every list request. getCommunityList replaces the list with
 * the first page and resets pageIndex to 2. getCommunityListMore asks for page pageIndex, appends
 * the result, and advances pageIndex only when rows came back. The fragment registers on the
 * default EventBus when its view is built and unregisters in onDestroyView. A non-null String
 * event reloads the list with the loading view shown.
 */
package com.alvevia.shop.ui.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.community.CommunityItemAdapter;
import com.alvevia.shop.bean.community.CommunityListData;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CommunityDaytemFragment extends BaseFragment {


    private RecyclerView lv_item;
    CommunityItemAdapter communityItemAdapter;
    LoadingView loadingView;
    RefreshLayout refreshLayout;
    ClassicsFooter  refreshFooter;
    /**
     * Category id read from the arguments and sent as the "type" parameter of both list requests.
     */
    int cid;
    @Override
    protected void loadData() {

    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    /**
     * Used for the first page; load-more appends through addDatas instead.
     */
    public void setCommunityList(List<CommunityListData> list){
        communityItemAdapter.refreshDatas(list);

    }
    /**
     * Next page to request on load-more. Each first-page reply sets it back to 2, and each
     * non-empty load-more raises it by one, so after two such load-mores it is 4.
     */
    int pageIndex =2;


   /**
    * 定义信息收藏回调接口
    */
    public interface CollectListener{
        void onCollect(ImageView imageView, CommunityListData communityListData);
    }

    /**
     * The post and icon that collect and delCollect act on; both must be set before either runs,
     * and a successful reply updates the post's is_collect and the icon.
     */
    CommunityListData communityListData;
    private ImageView collectImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_community_item,container,false);
        // The fragment must be created with arguments; a missing "cid" reads as 0.
        cid = getArguments().getInt("cid");
        lv_item =  (RecyclerView) v.findViewById(R.id.lv_item);
        loadingView= (LoadingView) v.findViewById(R.id.loadingView);
        refreshLayout =  (RefreshLayout) v.findViewById(R.id.refreshLayout);
        // Load-more is not triggered while the rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshFooter= (ClassicsFooter) v.findViewById(R.id.refresh_footer);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh passes false, so the refresh header is the only progress shown.
                getCommunityList(false);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCommunityListMore();

            }
        });
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        lv_item.setLayoutManager(manager);
        lv_item.setItemAnimator(new DefaultItemAnimator());
        communityItemAdapter = new CommunityItemAdapter(getActivity());
        lv_item.setAdapter(communityItemAdapter);

        // Registration happens once per created view and pairs with the unregister in
        // onDestroyView.
        init();
        getCommunityList(false);
        return v;
    }

    void init(){
        //注册eventbus
        EventBus.getDefault().register(this);
    }
    /**
     * 发表收藏
     */
    void collect(){
        // 检查登录状态
        if (!UserUtil.isLogin(getActivity())) {
            // Without a login, the user is sent to the login screen with request code 14 and no
            // request is made.
            IntentUtil.jumpToLoginAcitivity(getActivity(), 14);
            return;
        }
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        ApiService apiService = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);

        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        // The post is identified as "item_id" here, whereas delCollect sends it as "id".
        params.put("item_id", communityListData.getId() + "");

        // The stored user token is passed alongside the form parameters.
        Call<String> addressDetailCall = apiService.collect(SpUtil.getUserToken(getActivity()), params);
        addressDetailCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A reply without a body is ignored, and the icon keeps its state.
                if (response.body() == null) {
                    return;
                }
                JsonElement jsonTree = new JsonParser().parse(response.body().toString());
                JsonObject jsonObject = jsonTree.getAsJsonObject();
                String dataStr = jsonObject.get("data").toString();
                // code holds the JSON text of the member, so it equals "200" when the server sends
                // the number 200; a quoted "200" keeps its quotes and falls to the else branch.
                String code = jsonObject.get("code").toString();
                String msg = jsonObject.get("msg").getAsString();
                if ("200".equals(code)) {
                    // On success the post is marked collected and the icon is switched; otherwise
                    // the server's msg is shown.
                    communityListData.setIs_collect(1);
                    collectImageView.setImageResource(R.drawable.ic_post_collected);
                    ToastUtil.showToast(getActivity(),"收藏成功");

                } else {
                    ToastUtil.showToast(getActivity(),msg);
                }

            }

            // A network failure is silent and leaves the post and icon unchanged.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    void delCollect(){
        // 检查登录状态
        if (!UserUtil.isLogin(getActivity())) {
            // This path opens MineLoginActivity directly, without the request code that collect
            // uses.
            IntentUtil.jumpToAcitivity(getActivity(), MineLoginActivity.class);
            return;
        }

        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        ApiService apiService = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);

        Map<String, String> params = new HashMap<>();
        params.put("id", communityListData.getId() +  "");
        params.put("type", "3");
        Call<String> addressDetailCall = apiService.cancelPostCollection(SpUtil.getUserToken(getActivity()), params);
        addressDetailCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    return;
                }
                JsonElement jsonTree = new JsonParser().parse(response.body().toString());
                JsonObject jsonObject = jsonTree.getAsJsonObject();
                String dataStr = jsonObject.get("data").toString();
                String code = jsonObject.get("code").toString();
                String msg = jsonObject.get("msg").getAsString();
                if ("200".equals(code)) {
                    // On success the post is marked uncollected and the plain collection icon is
                    // restored.
                    communityListData.setIs_collect(0);
                    collectImageView.setImageResource(R.drawable.ic_com_collection);
                    ToastUtil.showToast(getActivity(),"取消收藏");
                } else {
                    ToastUtil.showToast(getActivity(),msg);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }

    public  void  getCommunityList(boolean isLoading){
            // Only EventBus-driven reloads pass true; the first load and pull-to-refresh leave the
            // loading view as it is.
            if (isLoading) {
                loadingView.showLoading();
            }


            // This request sets timeouts of 10 s to connect and 20 s to read and write, while the
            // other requests use the client defaults.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();

            ApiService apiService = new Retrofit.Builder()
                    .baseUrl(Urls.BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(ApiService.class);

            Map<String, String> params = new HashMap<>();
            // No "page" parameter is sent, so this asks for the list without naming a page.
            params.put("type", cid+"");
            Call<String> communityListCall = apiService.getCommunityList(SpUtil.getUserToken(getActivity()), params);
            communityListCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // These steps run before parsing, so even a reply that fails to parse
                        // stops the refresh and makes the next load-more ask for page 2.
                        pageIndex = 2;
                        refreshLayout.finishRefresh();
                        // The footer is shown again because an earlier end-of-data may have hidden
                        // it.
                        refreshFooter.setVisibility(View.VISIBLE);
                        // A null body or a reply without "data" throws here and ends in the catch
                        // below.
                        String dataStr = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                        List<CommunityListData>  data = new Gson().fromJson(dataStr, new TypeToken<List<CommunityListData>>() {}.getType());
                        // An empty page shows the empty state without replacing the rows already
                        // in the adapter.
                        if (data.size() == 0) {
                            loadingView.showEmpty();
                        } else {
                            setCommunityList(data);
                            loadingView.showContent();
                        }
                    }catch (Exception e){
                        // Any parse or reply error just reveals the list with whatever rows it
                        // already holds.
                        e.printStackTrace();
                        loadingView.showContent();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On failure the refresh animation stops and the loading view is hidden. The
                    // rows and pageIndex stay as they were.
                    refreshLayout.finishRefresh();
                    loadingView.showContent();
                }
            });


    }
    //加载更多
    public void getCommunityListMore(){
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        ApiService apiService = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);

        Map<String, String> params = new HashMap<>();
        params.put("type", cid+"");
        params.put("page", pageIndex + "");
        Call<String> communityListCall = apiService.getCommunityList(SpUtil.getUserToken(getActivity()), params);
        communityListCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A failed or empty reply only stops the footer animation; pageIndex is unchanged,
                // so the next load-more asks for the same page.
                if (!response.isSuccessful() || response.body() == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                String dataStr = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                List<CommunityListData>  data = new Gson().fromJson(dataStr, new TypeToken<List<CommunityListData>>() {}.getType());
                // For example, with pageIndex 2 a reply of 10 rows appends them and sets it to 3;
                // a reply of 0 rows marks no more data, hides the footer and leaves it at 2.
                if(data.size()>0){
                    pageIndex++;
                    refreshLayout.finishLoadMore();
                }else{
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshFooter.setVisibility(View.GONE);
                }
                // Runs in both branches; an empty page adds nothing.
                communityItemAdapter.addDatas(data);

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore();

            }
        });

    }
    @Subscribe
    public void onEvent(String activityResult) {
        if (activityResult !=null) {
           getCommunityList(true);
        }

    }

    /**
     * Unregistering when the view goes matches the register made from onCreateView, so a rebuilt
     * view can register again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解绑定
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();


    }
}
