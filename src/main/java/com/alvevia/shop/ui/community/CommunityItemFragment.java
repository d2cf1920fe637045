/*
 * Shows the post list for one community category, identified by the "cid" argument.
 * Pull-to-refresh, loadData and any String event on the EventBus call getCommunityList, which
 * replaces the adapter's data and resets pageIndex to 2. Load-more calls getCommunityListMore,
 * which requests page pageIndex, appends the results and advances pageIndex only when the page was
 * non-empty. The fragment registers on the bus in onCreateView and unregisters in onDestroyView.
 * collect and delCollect set or clear the favourite for communityListData and update
 * collectImageView when the server answers with code 200.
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
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CommunityItemFragment extends BaseFragment {
    private RecyclerView lv_item;
    LoadingView loadingView;
    CommunityItemAdapter communityItemAdapter;
    /**
     * Category id read from the arguments and sent as "type" in both list requests.
     */
    int cid;
    RefreshLayout refreshLayout;
    ClassicsFooter refreshFooter;
    /**
     * Next page for load-more. It starts at 2 and every refresh response sets it back to 2, while
     * the refresh request itself sends no page parameter.
     */
    int pageIndex = 2;
    /**
     * The post and icon that collect and delCollect act on and update on success.
     */
    CommunityListData communityListData;
    private ImageView collectImageView;

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    protected void loadData() {
        getCommunityList(false);
    }


    /**
     * Used only on the refresh path; load-more adds items through addDatas instead.
     */
    public void setCommunityList(List<CommunityListData> data) {
        communityItemAdapter.refreshDatas(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStatem) {
        View view = inflater.inflate(R.layout.fragment_community_item, container, false);
        // Arguments must be set before the view is created, as CommunityFragment.setCommunityType
        // does; Bundle.getInt returns 0 when "cid" is absent.
        Bundle bundle = getArguments();
        cid = bundle.getInt("cid");
        lv_item = (RecyclerView) view.findViewById(R.id.lv_item);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Load-more does not fire while the list is shorter than the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshFooter = view.findViewById(R.id.refresh_footer);
        // Refresh passes false so the full-screen loading view is not shown; the pull indicator
        // already shows progress.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCommunityList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCommunityListMore();
            }

        });
        // A span count of 1 lays the grid out as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        lv_item.setLayoutManager(gridLayoutManager);
        lv_item.setItemAnimator(new DefaultItemAnimator());
        communityItemAdapter = new CommunityItemAdapter(getActivity());
        lv_item.setAdapter(communityItemAdapter);
        init();
        return view;
    }

    void init() {
        // Each onCreateView registers once and onDestroyView unregisters, so a recreated view
        // avoids the double registration that EventBus rejects with an exception.
        EventBus.getDefault().register(this);
    }

    /**
     * When the user is logged out, opens the login screen with request code 14 and sends nothing.
     * Otherwise it posts type "3" and the item id with the user token, and on code 200 sets
     * is_collect to 1 and shows the collected icon.
     */
    void collect() {
        if (!UserUtil.isLogin(getActivity())) {
            IntentUtil.jumpToLoginAcitivity(getActivity(), 14);
            return;
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "3");
        hashMap.put("item_id", "" + communityListData.getId());
        Call<String> call = apiService.collect(SpUtil.getUserToken(getActivity()), hashMap);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    ToastUtil.showToast(getActivity(), "收藏失败");
                    return;
                }
                String s = response.body().toString();
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(s);
                String data = element.getAsJsonObject().get("data").toString();
                String code = element.getAsJsonObject().get("code").toString();
                String msg = element.getAsJsonObject().get("msg").getAsString();
                // code is compared as its JSON text, so a numeric 200 matches, while a quoted
                // string value keeps its quotes and takes the else branch with the server's msg.
                if ("200".equals(code)) {
                    communityListData.setIs_collect(1);
                    collectImageView.setImageResource(R.drawable.ic_post_collected);
                    ToastUtil.showToast(getActivity(), "收藏成功");
                } else {
                    ToastUtil.showToast(getActivity(), msg);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.showToast(getActivity(), "收藏失败");
            }
        });

    }

    /**
     * Mirrors collect with three differences: it sends the post as "id" to cancelPostCollection,
     * opens MineLoginActivity directly when the user is logged out, and on code 200 sets
     * is_collect back to 0.
     */
    void delCollect() {
        if (!UserUtil.isLogin(getActivity())) {
            IntentUtil.jumpToAcitivity(getActivity(), MineLoginActivity.class);
            return;
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", "" + communityListData.getId());
        hashMap.put("type", "3");
        Call<String> call = apiService.cancelPostCollection(SpUtil.getUserToken(getActivity()), hashMap);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    ToastUtil.showToast(getActivity(), "取消收藏失败");
                    return;
                }
                String s = response.body().toString();
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(s);
                String data = element.getAsJsonObject().get("data").toString();
                String code = element.getAsJsonObject().get("code").toString();
                String msg = element.getAsJsonObject().get("msg").getAsString();
                if ("200".equals(code)) {
                    communityListData.setIs_collect(0);
                    collectImageView.setImageResource(R.drawable.ic_com_collection);
                    ToastUtil.showToast(getActivity(), "取消收藏");
                } else {
                    ToastUtil.showToast(getActivity(), msg);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.showToast(getActivity(), "取消收藏失败");
            }
        });

    }

    /**
     * flag true also switches the loading view to its loading state, as the event path does;
     * refresh and loadData pass false.
     */
    public void getCommunityList(boolean flag) {
        if (flag) {
            loadingView.showLoading();
        }

        // Only this request sets explicit timeouts of 10 s to connect and 20 s to read and write;
        // the other requests use the OkHttp defaults.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "" + cid);
        Call<String> call = apiService.getCommunityList(SpUtil.getUserToken(getActivity()), hashMap);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The reset comes first, so even a null-body response restarts paging at 2.
                pageIndex = 2;
                refreshLayout.finishRefresh();
                // An earlier empty load-more may have hidden the footer; each refresh response
                // makes it visible again.
                refreshFooter.setVisibility(View.VISIBLE);
                // A null body keeps whatever the adapter already holds and shows it, rather than
                // an error state.
                if (response.body() == null) {
                    loadingView.showContent();
                    return;
                }
                String s = response.body().toString();
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(s);
                String o = element.getAsJsonObject().get("data").toString();
                Gson gson = new Gson();
                List<CommunityListData> data = gson.fromJson(o, new TypeToken<List<CommunityListData>>() {
                }.getType());
                // On a null or empty list the adapter keeps its old items, but the empty state
                // covers them.
                if (data == null || data.size() == 0) {
                    loadingView.showEmpty();
                } else {
                    setCommunityList(data);
                    loadingView.showContent();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the indicator stops and the previous list stays on screen.
                refreshLayout.finishRefresh();
                loadingView.showContent();
            }
        });

    }

    /**
     * Load-more never touches the loading view; it only ends the footer's animation or hides the
     * footer.
     */
    public void getCommunityListMore() {
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "" + cid);
        // Right after a refresh this asks for page 2. Ten items back makes pageIndex 3 for the
        // next request, while an empty page leaves pageIndex unchanged.
        hashMap.put("page", "" + pageIndex);
        Call<String> call = apiService.getCommunityList(SpUtil.getUserToken(getActivity()), hashMap);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                String s = response.body().toString();
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(s);
                String o = element.getAsJsonObject().get("data").toString();
                Gson gson = new Gson();
                List<CommunityListData> data = gson.fromJson(o, new TypeToken<List<CommunityListData>>() {
                }.getType());
                // A null list ends the load-more without changing the adapter.
                if (data == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (data.size() > 0) {
                    pageIndex++;
                    refreshLayout.finishLoadMore();
                } else {
                    // No more data: load-more stops, and the footer stays hidden until the next
                    // refresh response makes it visible.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshFooter.setVisibility(View.GONE);
                }
                // Reached for empty pages too, so addDatas can receive an empty list.
                communityItemAdapter.addDatas(data);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * Callback type for reporting a collect icon together with the post it belongs to.
     */
    public interface CollectListener {
        void onCollect(ImageView imageView, CommunityListData data);
    }

    /**
     * No thread mode is given, so the handler runs on the posting thread. The event text is
     * ignored: any non-null String reloads the list with the full loading state.
     */
    @Subscribe
    public void onEvent(String event) {
        if (event != null) {
            getCommunityList(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
