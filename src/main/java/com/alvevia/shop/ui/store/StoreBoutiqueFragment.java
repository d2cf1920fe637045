/*
 * Lists a store's boutique items in a two-column grid, loaded page by page with getStoreBoutique
 * for the store id. onCreateView inflates the layout, sets up the grid and adapter, binds the
 * annotated views and starts the first load. After that, the load-more listener calls
 * getBoutiqueListMore for each further page. The first load replaces the adapter's data, each
 * later one appends to it, and an empty page switches load-more off.
 */
package com.alvevia.shop.ui.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.store.StoreGiftAdapter;
import com.alvevia.shop.bean.store.detail.StoreBoutique;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.integral.IntegralActivity;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class StoreBoutiqueFragment extends  Fragment{

    /**
     * Set in onCreateView and unbound in onDestroy; unbinding clears the four annotated fields.
     */
    Unbinder unbinder;


    @BindView(R.id.tb_self_type)
    TabLayout tbSelfType;
    @BindView(R.id.lv_store)
    RecyclerView lvStore;
    @BindView(R.id.iv_emptyimg)
    ImageView ivEmptyimg;
    @BindView(R.id.tv_empty_btn)
    TextView tvEmptyBtn;

    RecyclerView lv_store;
    SmartRefreshLayout refreshLayout;
    LoadingView loadingView;
    StoreGiftAdapter adapter;
    /**
     * Page asked for by the next load-more request. The first such request asks for page 2, and
     * the value grows by one only when a page returns items.
     */
    int pageIndex=2;
    /**
     * Store id sent with every getStoreBoutique request; the saved state keeps it.
     */
    int id;
    /**
     * The no-argument constructor leaves id at 0 until onCreateView restores it from a saved
     * Bundle.
     */
    public StoreBoutiqueFragment(int id) {
        this.id=id;
    }

    public StoreBoutiqueFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("id", id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null Bundle means a fresh creation, so the id from the constructor is kept.
        if (savedInstanceState != null) {
            id = savedInstanceState.getInt("id");
        }
        //引入布局
        View view = inflater.inflate(R.layout.fragment_store_boutique, container, false);

        // lv_store is looked up by hand and points at the same id as the bound lvStore; the grid
        // setup below uses this reference.
        lv_store=view.findViewById(R.id.lv_store);

        refreshLayout=view.findViewById(R.id.refreshLayout);
        loadingView=view.findViewById(R.id.loadingView);
        adapter=new StoreGiftAdapter(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        lv_store.setLayoutManager(layoutManager);
        lv_store.setItemAnimator(new DefaultItemAnimator());
        lv_store.setAdapter(adapter);

        // Must run before getBoutiqueList and the click listener, since both reach tvEmptyBtn or
        // ivEmptyimg, which are null until bound.
        unbinder = ButterKnife.bind(this,view);

        getBoutiqueList();

        tvEmptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(getActivity(), IntegralActivity.class);
            }
        });

        // Pull-to-refresh is off, so only load-more at the bottom sends further requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getBoutiqueListMore();
            }
        });

        //返回绑定当前布局的view
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Asks for page 0 and, on success, replaces the adapter's data. The isAdded check drops
     * results that arrive after the fragment is detached, so its views are not touched then.
     */
    public void getBoutiqueList(){
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        httpService.getHttpData(apiService.getStoreBoutique(id,0), new  HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                if (!isAdded()) {
                    return;
                }
                Gson gson = new Gson();
                List<StoreBoutique> storeBoutiqueList = gson.fromJson(httpBean.getData(),new TypeToken<List<StoreBoutique>>() {}.getType());
                // A non-empty list shows the grid and hides the empty image. An empty one shows
                // the empty image and button and leaves the grid's visibility as it was.
                if(storeBoutiqueList.size()>0) {
                    adapter.refreshDatas(storeBoutiqueList);
                    lv_store.setVisibility(View.VISIBLE);
                    ivEmptyimg.setVisibility(View.GONE);
                }else{
                    ivEmptyimg.setVisibility(View.VISIBLE);
                    tvEmptyBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
                loadingView.showError();
            }
        });
    }

    /**
     * Asks for page pageIndex and appends the parsed items. finishLoadMore runs before the isAdded
     * check in both callbacks, so the footer stops loading on every response. Example: after pages
     * 2 and 3 both return items, pageIndex is 4.
     */
    public void getBoutiqueListMore(){
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        httpService.getHttpData(apiService.getStoreBoutique(id,pageIndex), new  HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                refreshLayout.finishLoadMore();
                if (!isAdded()) {
                    return;
                }
                Gson gson = new Gson();
                List<StoreBoutique> storeBoutiqueList = gson.fromJson(httpBean.getData(),new TypeToken<List<StoreBoutique>>() {}.getType());
                if(storeBoutiqueList.size()>0) {
                    pageIndex++;
                    adapter.addDatas(storeBoutiqueList);
                }else{
                    // An empty page ends paging: load-more is switched off and pageIndex is left
                    // unchanged.
                    tvEmptyBtn.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onError() {
                refreshLayout.finishLoadMore();
            }
        });
    }

}
