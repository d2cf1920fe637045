/*
 * Shows the user's visit history as a one-column paged list with pull-to-refresh, load-more and a
 * manage mode for deleting several entries at once. getData loads the first page and resets the
 * page counter, and getDataMore appends the pages after it. Both parse the server's data array
 * into VisitList items for the adapter. The manage button puts the adapter into checkbox mode,
 * turns off refresh and load-more, and shows a bottom bar whose select-all and delete actions work
 * on each item's checked flag. deleteCollect sends the checked ids to the server and removes those
 * items locally only after a code 200 reply.
 */
package com.alvevia.shop.ui.mine.visit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.mine.visit.MineVisitAdapter;
import com.alvevia.shop.bean.mine.visit.VisitList;
import com.alvevia.shop.dialog.TwoButtonDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.home.HomeGoodsDetail2Activity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class VisitListActivity extends BaseActivity {
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.iv_allcheck)
    ImageView ivAllcheck;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    MineVisitAdapter visitAdapter;
    /**
     * Next page number to request. A refresh sends no page parameter and sets this back to 2; for
     * example, a load-more after a refresh asks for page 2 and, if items come back, moves this to
     * 3.
     */
    int pageIndex = 2;
    /**
     * True while the list is in checkbox mode, when item clicks toggle selection instead of
     * opening the goods detail screen.
     */
    public boolean isManange;
    /**
     * Tracks only the select-all toggle: checking or unchecking single items does not change it,
     * and cancelManange resets it to false.
     */
    boolean allChecked;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(VisitListActivity.this,true);
        setContentView(R.layout.activity_mine_visit);
        // Binding must come before init, which reads the bound views.
        ButterKnife.bind(this);
        init();
    }

    void init(){
        setTitle("我的足迹");
        bindBackClose(this);
        bindRightBtn(this, "管理",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering manage mode turns off refresh and load-more, so the list is neither
                // replaced nor extended while items are checked. Leaving turns them back on, and
                // cancelManange also clears every check.
                if (!isManange) {
                    btnRight.setText("取消");
                    isManange = true;
                    rlBottom.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setEnableRefresh(false);
                    manange();
                } else {
                    btnRight.setText("管理");
                    isManange = false;
                    rlBottom.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableRefresh(true);
                    cancelManange();
                }
            }
        });
        // A grid layout with a span count of 1 lays the items out in a single column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvData.setLayoutManager(manager);
        rvData.setItemAnimator(new DefaultItemAnimator());
        visitAdapter=new MineVisitAdapter(VisitListActivity.this);
        rvData.setAdapter(visitAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Passes false because the refresh header already shows progress, so the
                // full-screen loading view stays hidden.
                getData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getDataMore();
            }
        });
        // The first load shows the full-screen loading view, since there is no content yet.
        getData(true);

        visitAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<VisitList>() {
            @Override
            public void onItemClick(int position, VisitList data) {
                if(isManange){
                    if(data.isChecked()){
                        data.setChecked(false);
                    }
                    else {
                        data.setChecked(true);
                    }
                    // Redraws every row so the changed checkbox state appears.
                    visitAdapter.notifyDataSetChanged();
                }
                else {
                    Intent intent=new Intent();
                    intent.setClass(VisitListActivity.this, HomeGoodsDetail2Activity.class);
                    // The detail screen receives both the visit entry's id and its goods id, under
                    // the keys "id" and "goodsid".
                    intent.putExtra("id",data.getId());
                    intent.putExtra("goodsid",data.getGoodsId());

                    startActivity(intent);
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<VisitList> listVisitLists=visitAdapter.getDatas();
                // Counting the checked items first keeps the confirmation dialog closed when
                // nothing is selected, so deleteCollect gets at least one id from this path.
                int checksize=0;
                for(VisitList visit:listVisitLists){
                    if(visit.isChecked()){
                        checksize++;
                    }
                }
                if(checksize==0){
                    ToastUtil.showToast(VisitListActivity.this,"请选择商品");
                    return;
                }
                final TwoButtonDialog dialog = new TwoButtonDialog(VisitListActivity.this,"确定要删除足迹？","取消","确定");
                dialog.setLeftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // deleteCollect only starts the request, and the dialog closes at once
                        // without waiting for the server.
                        deleteCollect();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        ivAllcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The select-all icon is set inside selectAll and cancelAll, not here.
                if (allChecked) {
                    allChecked = false;
                    cancelAll();
                } else {
                    allChecked = true;
                    selectAll();
                }
            }
        });
    }

    void getData(boolean isshow){
        // isshow controls only the full-screen loading view; the request is the same either way.
        if(isshow){
            loadingView.showLoading();
        }
        HttpService httpService = new HttpService(VisitListActivity.this);
        ApiService apiService = httpService.getApiService();
        // The params map stays empty, so a refresh sends no page number; getDataMore starts from
        // page 2 after it.
        Map<String, String> map= new HashMap<>();
        Call call=apiService.visitList(SpUtil.getUserToken(VisitListActivity.this),map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean o) {
                // The refresh indicator stops before parsing, so a JSON error still ends it but
                // leaves the old list and loading view unchanged.
                refreshLayout.finishRefresh();
                pageIndex = 2;
                try {
                    JSONObject object = new JSONObject(o.getData());
                    // The reply is a JSON object whose data field holds the item array. Gson reads
                    // it through a TypeToken because a generic List<VisitList> cannot be passed as
                    // a plain class.
                    String json=object.getString("data");
                    List<VisitList> lists = new Gson().fromJson(json, new TypeToken<List<VisitList>>(){}.getType());
                    // An empty first page hides the manage button, so manage mode cannot be
                    // entered with nothing to select.
                    if(lists.size()==0){
                        loadingView.showEmpty();
                        btnRight.setVisibility(View.GONE);
                    }
                    else {
                        loadingView.showContent();
                        btnRight.setVisibility(View.VISIBLE);
                        // A refresh replaces the adapter's items through refreshDatas, while
                        // getDataMore appends through addDatas.
                        visitAdapter.refreshDatas(lists);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError() {
                loadingView.showError();
                refreshLayout.finishRefresh();
            }
        });
    }
    void getDataMore(){
        HttpService httpService = new HttpService(VisitListActivity.this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map=new HashMap<String, String>();
        // The page number is sent as a decimal string, for example "2".
        map.put("page", ""+pageIndex);
        Call call=apiService.visitList(SpUtil.getUserToken(VisitListActivity.this),map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean o) {
                refreshLayout.finishLoadMore();
                try {
                    JSONObject object = new JSONObject(o.getData());
                    String json=object.getString("data");
                    List<VisitList> lists = new Gson().fromJson(json, new TypeToken<List<VisitList>>(){}.getType());
                    // An empty page leaves pageIndex unchanged, so the next load-more asks for the
                    // same page again; a page with items moves it up by one.
                    if(lists.size()>0){
                        visitAdapter.addDatas(lists);
                        pageIndex++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError() {
                // On error only the indicator stops, and pageIndex is kept, so a retry requests
                // the same page.
                refreshLayout.finishLoadMore();
            }
        });
    }
    public void manange() {
        visitAdapter.setManager(true);
        visitAdapter.notifyDataSetChanged();
    }

    public void cancelManange() {
        // Resets the whole manage state, including button text, bottom bar and refresh switches.
        // That lets other paths call it as well as the manage button, such as the delete callback
        // after the last item is removed.
        allChecked = false;
        visitAdapter.setManager(false);
        cancelAll();
        visitAdapter.notifyDataSetChanged();
        ivAllcheck.setImageResource(R.drawable.ic_reg_uncheck);
        btnRight.setText("管理");
        isManange = false;
        rlBottom.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
    }

    public void selectAll() {
        ivAllcheck.setImageResource(R.drawable.ic_reg_checked);
        // Marks each item that getDatas returns. Load-more is off in manage mode, so no new page
        // arrives while items are selected.
        List<VisitList> lists = visitAdapter.getDatas();
        for (int i = 0; i < lists.size(); i++) {
            VisitList visitList = lists.get(i);
            visitList.setChecked(true);
        }
        visitAdapter.notifyDataSetChanged();
    }

    public void cancelAll() {
        List<VisitList> lists = visitAdapter.getDatas();
        for (int i = 0; i < lists.size(); i++) {
            VisitList activity = lists.get(i);
            activity.setChecked(false);
        }
        visitAdapter.notifyDataSetChanged();
        ivAllcheck.setImageResource(R.drawable.ic_reg_uncheck);
    }

    public void deleteCollect() {
        List<VisitList> lists = visitAdapter.getDatas();
        // Collects the checked item objects themselves, so removeAll can later match them in the
        // adapter's list.
        final List<VisitList> listGoods = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            VisitList goods = lists.get(i);
            if (goods.isChecked()) {
                listGoods.add(goods);
            }
        }
        // A separate Retrofit instance with the scalars converter returns the reply body as a raw
        // String, which is then parsed with org.json below.
        OkHttpClient okBuilder = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okBuilder)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> params=new HashMap<>();
        // comma-separated ids of the checked items
        String itemid="";
        // Joins the ids with commas and no trailing comma: ids 5, 8 and 13 give "5,8,13".
        for(int i=0;i<listGoods.size();i++){
            itemid=itemid+listGoods.get(i).getId();
            if(i<listGoods.size()-1){
                itemid=itemid+",";
            }
        }
        params.put("ids",itemid);
        apiService.delete_visit(SpUtil.getUserToken(VisitListActivity.this),params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a code 200 answer means the server deleted them; otherwise they stay and
                // its message is shown.
                try {
                    // A null body becomes the text "null", which is not a JSON object, so parsing
                    // throws and the catch below takes over.
                    JSONObject object = new JSONObject(String.valueOf(response.body()));
                    if (object.getInt("code") != 200) {
                        ToastUtil.showToast(VisitListActivity.this, object.optString("msg"));
                        return;
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is handled the same way as a network failure.
                    onFailure(call, e);
                    return;
                }
                // removeAll matches the objects collected in listGoods against the list getDatas
                // returns.
                visitAdapter.getDatas().removeAll(listGoods);
                visitAdapter.notifyDataSetChanged();
                // Deleting the last item leaves manage mode, hides the manage button and shows the
                // empty state, the same as an empty first load.
                if (visitAdapter.getDatas().size() == 0) {
                    cancelManange();
                    btnRight.setVisibility(View.GONE);
                    loadingView.showEmpty();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(0);
            }
        });
    }
}
