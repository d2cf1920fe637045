/*
 * Shows the posts of one category in a single-column list with pull-to-refresh and load-more; the
 * category id comes from the "cid" argument. getCommunityList fetches the first page without a
 * page parameter and replaces the adapter's data. getCommunityListMore asks for page pageIndex,
 * appends the result, and advances pageIndex after a non-empty page. The first-page response
 * resets pageIndex to 2, so paging always restarts after a refresh. init registers with EventBus
 * and onDestroyView unregisters, and any non-null String event reloads the list behind the loading
 * view. collect and delCollect mark or unmark communityListData on the server and update its flag
 * and collectImageView.
 */
package com.alvevia.shop.ui.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.community.CommunityShareItemAdapter;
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

public class CommunityShareItemFragment extends BaseFragment {
    RecyclerView lv_item;
    RefreshLayout refreshLayout;
    /**
     * Hidden once the server returns an empty page, and shown again whenever the first page comes
     * back.
     */
    ClassicsFooter refreshFooter;
    LoadingView loadingView;

    CommunityShareItemAdapter communityItemAdapter;
    /**
     * The post that collect and delCollect act on.
     */
    CommunityListData communityListData;
    int cid;
    /**
     * The next page load-more will ask for. It starts at 2 because the first-page request sends no
     * page number.
     */
    int pageIndex = 2;
    /**
     * The icon whose drawable collect and delCollect swap after the server reports success.
     */
    private ImageView collectImageView;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_item, container, false);
        // Depends on the arguments Bundle that the parent pager sets; if the Bundle has no "cid",
        // getInt returns 0.
        cid = getArguments().getInt("cid");
        lv_item = (RecyclerView) view.findViewById(R.id.lv_item);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Load-more stays off while the list does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshFooter = (ClassicsFooter) view.findViewById(R.id.refresh_footer);

        // Pull-to-refresh reloads the first page without covering the list with the loading view.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCommunityList(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getCommunityListMore();
            }
        });

        // A span count of 1 makes the grid act as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        lv_item.setLayoutManager(layoutManager);
        lv_item.setItemAnimator(new DefaultItemAnimator());

        communityItemAdapter = new CommunityShareItemAdapter(getActivity());
        lv_item.setAdapter(communityItemAdapter);

        // Registers with EventBus before the first fetch; onDestroyView undoes this, so
        // registration lasts as long as each view.
        init();

        getCommunityList(false);
        return view;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    void init() {
        EventBus.getDefault().register(this);
    }

    /**
     * Opens login with request code 14 when the user is not signed in. Otherwise it sends type "3"
     * and the post id as "item_id". On code 200 it sets is_collect to 1 and shows the collected
     * icon.
     */
    void collect() {
        if (!UserUtil.isLogin(getActivity())) {
            IntentUtil.jumpToLoginAcitivity(getActivity(), 14);
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "3");
        paramMap.put("item_id", communityListData.getId() + "");
        Call<String> network = apiService.collect(SpUtil.getUserToken(getActivity()), paramMap);
        network.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    return;
                }
                String dataStr = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                // The code is taken with toString on the JSON element, so a numeric 200 gives
                // "200" and matches, while a string value would keep its quotes and go to the else
                // branch.
                String codeStr = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("code").toString();
                // getAsString drops the JSON quotes so the server message reads cleanly in the
                // toast.
                String msgStr = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("msg").getAsString();
                if ("200".equals(codeStr)) {
                    communityListData.setIs_collect(1);
                    collectImageView.setImageResource(R.drawable.ic_post_collected);
                    ToastUtil.showToast(getActivity(), "收藏成功");
                } else {
                    ToastUtil.showToast(getActivity(), msgStr);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Works like collect, with three differences: login opens MineLoginActivity directly, the post
     * id is sent as "id", and the call goes to cancelPostCollection. On code 200 it sets
     * is_collect to 0 and restores the uncollected icon.
     */
    void delCollect() {
        if (!UserUtil.isLogin(getActivity())) {
            IntentUtil.jumpToAcitivity(getActivity(), MineLoginActivity.class);
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", communityListData.getId() + "");
        paramMap.put("type", "3");
        Call<String> network = apiService.cancelPostCollection(SpUtil.getUserToken(getActivity()), paramMap);
        network.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    return;
                }
                String dataStr = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                String codeStr = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("code").toString();
                String msgStr = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("msg").getAsString();
                if ("200".equals(codeStr)) {
                    communityListData.setIs_collect(0);
                    collectImageView.setImageResource(R.drawable.ic_com_collection);
                    ToastUtil.showToast(getActivity(), "取消收藏");
                } else {
                    ToastUtil.showToast(getActivity(), msgStr);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * The first page goes through the adapter's refreshDatas, while load-more goes through
     * addDatas.
     */
    public void setCommunityList(List<CommunityListData> communityList) {
        communityItemAdapter.refreshDatas(communityList);
    }

    /**
     * showLoading is true only when called from onEvent. Creation and pull-to-refresh pass false,
     * so they leave the loading view in its current state while the request runs.
     */
    public void getCommunityList(final boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }
        // Only this request sets timeouts: 10 seconds to connect and 20 seconds to read or write.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", cid + "");
        Call<String> network = apiService.share_post_list(SpUtil.getUserToken(getActivity()), paramMap);
        network.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // These run before the body check, so even an empty response stops the refresh
                // header, shows the footer again, and restarts paging at 2.
                pageIndex = 2;
                refreshLayout.finishRefresh();
                refreshFooter.setVisibility(View.VISIBLE);
                // With no body, the loading overlay is cleared only if this call showed it; the
                // list keeps its previous items.
                if (response.body() == null) {
                    if (showLoading) {
                        loadingView.showContent();
                    }
                    return;
                }
                String dataStr = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                List<CommunityListData> communityList = new Gson().fromJson(dataStr, new TypeToken<List<CommunityListData>>() {
                }.getType());
                // An empty first page shows the empty state and does not clear the adapter.
                if (communityList.size() == 0) {
                    loadingView.showEmpty();
                } else {
                    setCommunityList(communityList);
                    loadingView.showContent();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The header stops. If showLoading was true, the loading view returns to the
                // content, so pull-to-refresh can try again.
                refreshLayout.finishRefresh();
                if (showLoading) {
                    loadingView.showContent();
                }
            }
        });
    }

    /**
     * Sends the same category type plus the page number, using a client without the first-page
     * timeouts.
     */
    public void getCommunityListMore() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", cid + "");
        paramMap.put("page", pageIndex + "");
        Call<String> network = apiService.share_post_list(SpUtil.getUserToken(getActivity()), paramMap);
        network.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                String dataStr = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                List<CommunityListData> communityList = new Gson().fromJson(dataStr, new TypeToken<List<CommunityListData>>() {
                }.getType());
                // Example: with pageIndex 2 and a page of 10 items, pageIndex becomes 3 and the
                // footer is released. An empty page marks the end and hides the footer, and
                // pageIndex stays at 2.
                if (communityList.size() > 0) {
                    pageIndex++;
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshFooter.setVisibility(View.GONE);
                }
                // Runs in both branches, so the page just fetched is appended whether or not it
                // was the last one.
                communityItemAdapter.addDatas(communityList);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Any non-null String posted on the default bus reloads the first page and shows the loading
     * view while it runs.
     */
    @Subscribe
    public void onEvent(String msg) {
        if (msg != null) {
            getCommunityList(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callback shape that pairs a tapped icon with its post, the same two values that collect and
     * delCollect work on.
     */
    public interface CollectListener {
        void onCollect(ImageView collectImageView, CommunityListData communityListData);
    }


}
