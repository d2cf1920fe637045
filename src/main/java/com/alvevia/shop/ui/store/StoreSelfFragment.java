/*
 * Shows a store's self-run goods in a two-column grid, grouped by category tabs loaded from the
 * server. onCreateView sets up the views and calls getSelfType. Its result goes to setSelfType,
 * which builds the tabs and loads the first category through getSelfData. Each later tab selection
 * writes the category id into type and requests again. The shop id is kept in the saved state
 * bundle so that a re-created fragment asks for the same shop.
 */
package com.alvevia.shop.ui.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.store.detail.StoreSelf;
import com.alvevia.shop.bean.store.detail.StoreSelfType;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.store.open.StoreImageSelfAdapter;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class StoreSelfFragment extends Fragment {

    StoreImageSelfAdapter storeDtailSelfAdapter;
    RecyclerView lv_store;
    LoadingView loadingView;
    /**
     * Shop id sent with both requests; it comes from the one-argument constructor or from the
     * saved bundle.
     */
    int id;
    int type;
    TabLayout tb_self_type;

    public StoreSelfFragment(int id) {
        this.id=id;;
    }

    /**
     * The framework uses this constructor when it re-creates the fragment, so id stays 0 until
     * onCreateView reads it back from the bundle saved under "id".
     */
    public StoreSelfFragment() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("id", id);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            id = savedInstanceState.getInt("id");
        }
        View view=inflater.inflate(R.layout.fragment_store_self,container,false);
        lv_store=view.findViewById(R.id.lv_store);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);//创建布局管理
        lv_store.setLayoutManager(gridLayoutManager);//设置布局管理器
        lv_store.setItemAnimator(new DefaultItemAnimator());//设置增加或删除条目的动画
        storeDtailSelfAdapter=new StoreImageSelfAdapter(getActivity());
        lv_store.setAdapter(storeDtailSelfAdapter);
        loadingView=view.findViewById(R.id.loadingView);
        tb_self_type=view.findViewById(R.id.tb_self_type);
        // The strip starts empty and is filled later by setSelfType. It scrolls so that many
        // categories keep full-width labels, and its selection underline has zero height.
        tb_self_type.setVisibility(View.VISIBLE);
        tb_self_type.setSelectedTabIndicatorHeight(0);
        tb_self_type.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Starts the chain: category request, then the tabs are built, then the first goods
        // request.
        getSelfType(id);
        return view;
    }
    /**
     * Sends shop_id and type as strings, so id 12 and type 3 become "12" and "3", and reads the
     * response data as a list of StoreSelf. A non-empty list replaces the adapter contents and
     * shows the grid. An empty list only hides the grid, and an error hides it and shows the error
     * state.
     */
    public void getSelfData(){
        HttpService service=new HttpService(getActivity());
        ApiService api=service.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("shop_id",id+"");
        map.put("type",type+"");
        service.getHttpData(api.getStoreSelfData(map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                Gson gson=new Gson();
                List<StoreSelf> dataBeans=gson.fromJson(bean.getData(), new TypeToken<List<StoreSelf>>() { }.getType());
                if(dataBeans.size()==0){
                    lv_store.setVisibility(View.GONE);
                }else {
                    loadingView.showContent();
                    lv_store.setVisibility(View.VISIBLE);
                    storeDtailSelfAdapter.refreshDatas(dataBeans);
                }
            }

            @Override
            public void onError() {
                lv_store.setVisibility(View.GONE);
                loadingView.showError();
            }
        });
    }
    /**
     * Builds its own Retrofit with the scalars converter, so the call yields the raw body as a
     * String that is parsed by hand below. On Android, Retrofit delivers these callbacks on the
     * main thread, so views are touched directly.
     */
    public void getSelfType(int id)
    {
        Retrofit retrofit =new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService=retrofit.create(ApiService.class);
       Call<String> call= apiService.getStoreSelfType(id);
       call.enqueue(new Callback<String>() {
           @Override
           public void onResponse(Call<String> call, Response<String> response) {
               // Retrofit leaves the body null for responses that are not successful. Those are
               // sent to onFailure with the status code, so the error state shows.
               if (response.body() == null) {
                   onFailure(call, new IllegalStateException("HTTP " + response.code()));
                   return;
               }
               JsonParser parser = new JsonParser();
               // Expects an object with a "data" member. A missing member throws inside
               // onResponse.
               JsonObject jObj = parser.parse(response.body().toString()).getAsJsonObject();
               // The data member is turned back into JSON text so that Gson can bind it to a list
               // of StoreSelfType.
               String data=jObj.get("data").toString();
               Gson gson=new Gson();
               List<StoreSelfType> dataBeans=gson.fromJson(data, new TypeToken<List<StoreSelfType>>() { }.getType());
               setSelfType(dataBeans);
           }

           @Override
           public void onFailure(Call<String> call, Throwable t) {
               loadingView.showError();
           }
       });
    }
    /**
     * Adds one tab per category, labelled with its name and tagged with its id. An empty list
     * returns at once, so no tab, listener or goods request is created.
     */
    public  void setSelfType(List<StoreSelfType> data)
    {
        if(data.size()==0){
            return;
        }
        for (int i=0;i<data.size();i++){
            tb_self_type.addTab(tb_self_type.newTab()
                    .setText(data.get(i).getName())
                    .setTag(data.get(i).getId())
            );
        }
        // The listener is attached only after the tabs exist. TabLayout selects the first tab
        // added to an empty layout, and that selection happens before the listener is in place, so
        // it sends no request.
        tb_self_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                type= (Integer) tab.getTag();
                getSelfData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Loads the first category explicitly, because its automatic selection never reached the
        // listener.
        type=data.get(0).getId();
        getSelfData();
    }
}
