/*
 * Shows the user's bill history as a list grouped by day, with one header row per group.
 * onCreateView wires the adapter to the spreadData list and loads the first ten records through
 * getDataList, which uses the app's HttpService wrapper. Pulling up for more runs getListDataMore,
 * which builds its own Retrofit client that returns raw strings and asks for the page held in
 * pageIndex. Both paths turn the response's day groups into flat rows with formatDatas, change
 * spreadData in place and then notify the adapter.
 */
package com.alvevia.shop.ui.mine.spread.today;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.spread.PerformerListAdapter;
import com.alvevia.shop.bean.spread.SpreadDetail;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.ListDividerItemDecoration;
import com.alvevia.shop.widget.LoadingView;
import com.alvevia.shop.widget.Performer;
import com.alvevia.shop.widget.StickyItemDecoration;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MineSpreadTodayFragment extends Fragment {

    RecyclerView lv_store;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_qh)
    TextView tvQh;
    @BindView(R.id.iv_qh_up)
    ImageView ivQhUp;
    @BindView(R.id.iv_qh_down)
    ImageView ivQhDown;
    @BindView(R.id.ll_qh)
    LinearLayout llQh;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.iv_sales_volume)
    ImageView ivSalesVolume;
    @BindView(R.id.ll_sales_volume)
    LinearLayout llSalesVolume;
    @BindView(R.id.lv_item)
    RecyclerView lvItem;
    PerformerListAdapter performerListAdapter;
    /**
     * Flat rows shown by the adapter; mutated in place and never reassigned after onCreateView,
     * and each change is followed by notifyDataSetChanged.
     */
    ArrayList<Performer> spreadData;

    LoadingView loadingView;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;
    /**
     * Next page for load-more; it starts at 2 and is reset to 2 after each non-empty getDataList,
     * so paging resumes right after the first load.
     */
    int pageIndex = 2;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_nine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Not part of the binding, so it is found directly; the getDataList callbacks depend on
        // it.
        loadingView = view.findViewById(R.id.loadingView);

        spreadData = new ArrayList<>();
        performerListAdapter = new PerformerListAdapter(getActivity(), spreadData);
        lvItem.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvItem.addItemDecoration(new StickyItemDecoration());
        lvItem.addItemDecoration(new ListDividerItemDecoration());
        lvItem.setAdapter(performerListAdapter);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });
        // The initial load starts only after the list, adapter and listener are in place, because
        // its callback writes into spreadData and refreshLayout.
        getDataList(true);
        return view;
    }


    void getDataList(boolean isRefresh) {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        // Only a size of ten is sent and no page; later pages are fetched by getListDataMore.
        map.put("limit", "10");
        httpService.getHttpData(apiService.get_user_bill_list(SpUtil.getUserToken(getActivity()), map),
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean bean) {
                        // The refresh indicator stops before parsing, so it stops even when the
                        // list turns out empty.
                        refreshLayout.finishRefresh();
                        Gson gson = new Gson();
                        ArrayList<SpreadDetail> copperplateList = gson.fromJson(bean.getData(), new TypeToken<List<SpreadDetail>>() {
                        }.getType());
                        // A non-empty result replaces all rows and rewinds pageIndex to 2; an
                        // empty one shows the empty state and leaves the existing rows in
                        // spreadData.
                        if (copperplateList.size() > 0) {
                            pageIndex = 2;
                            spreadData.clear();
                            spreadData.addAll(formatDatas(copperplateList));
                            loadingView.showContent();
                            performerListAdapter.notifyDataSetChanged();
                        } else {
                            loadingView.showEmpty();
                        }
                    }

                    @Override
                    public void onError() {
                        loadingView.showError();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    // Flattens each day into a header row followed by its entries; the header carries the day's net total
    List<Performer> formatDatas(ArrayList<SpreadDetail> copperplateList) {
        List<Performer> datas = new ArrayList<>();
        for (int i = 0; i < copperplateList.size(); i++) {
            // The group's getMoney value becomes the header label, and the running total restarts
            // at zero for each group.
            String monthDay = copperplateList.get(i).getMoney();
            double total = 0.0;
            Performer dateItem = new Performer(monthDay, "", 0.0);
            datas.add(dateItem);
            for (int j = 0; j < copperplateList.get(i).getList().size(); j++) {
                // Each entry row takes the entry's title, add_time and number, with the constant
                // 10 as the second argument; pm is copied onto the row on the next line.
                Performer item = new Performer(copperplateList.get(i).getList().get(j).getTitle(), 10,
                        copperplateList.get(i).getList().get(j).getAdd_time(), copperplateList.get(i).getList().get(j).getNumber());
                item.setPm( copperplateList.get(i).getList().get(j).getPm());
                datas.add(item);
                // pm 0 subtracts the number and any other value adds it: entries with pm=1, number
                // 5 and pm=0, number 2 give a header total of 3.0.
                if(copperplateList.get(i).getList().get(j).getPm() == 0){
                    total = total -copperplateList.get(i).getList().get(j).getNumber();
                }else {
                    total = total + copperplateList.get(i).getList().get(j).getNumber();
                }
            }
            // Set after the inner loop; the header object was added to datas earlier and is
            // updated in place, not added again.
            dateItem.setTotal(total);
        }
        return datas;
    }

    void getListDataMore() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A fresh client and Retrofit instance are built on every load-more call; the scalars
        // converter returns the body as a raw String, which is parsed by hand below.
        OkHttpClient client = builder.build();

        ApiService apiService = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())//用于可以返回字符串
                .client(client)
                .build()
                .create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        // Example: after the first load pageIndex is 2, so this requests page 2 with ten rows.
        map.put("page", "" + pageIndex);
        map.put("limit", "10");
        apiService.get_user_bill_list(SpUtil.getUserToken(getActivity()), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // refreshLayout is null once the fragment has been unbound, so the response is
                // dropped rather than touching cleared views.
                if (refreshLayout == null) {
                    return;
                }
                if (response.body() == null) {
                    // An empty body still ends the load-more animation, after a 300 ms delay.
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                JsonObject jsonObject = new JsonParser().parse(response.body().toString()).getAsJsonObject();
                // If data is absent, String.valueOf yields "null", which Gson parses to a null
                // list that the check below catches.
                String data = String.valueOf(jsonObject.get("data"));
                Gson gson = new Gson();
                ArrayList<SpreadDetail> copperplateList = gson.fromJson(data, new TypeToken<List<SpreadDetail>>() {
                }.getType());
                if (copperplateList != null && copperplateList.size() != 0) {
                    // pageIndex advances only when the page had rows: page 2 with items moves it
                    // to 3, while an empty page 2 leaves it at 2, so the next pull asks for page 2
                    // again.
                    pageIndex++;
                    spreadData.addAll(formatDatas(copperplateList));
                    performerListAdapter.notifyDataSetChanged();
                }
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Same guard as in onResponse: after unbind there is no layout left to update.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore(300);
            }

        });
    }


}
