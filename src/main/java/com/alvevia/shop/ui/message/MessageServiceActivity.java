/*
 * Lists the user's service notices in a pull-to-refresh list, with a loading view that switches
 * between loading, content, empty and error states. init sets up a one-column grid, the adapter
 * and the listeners, then loads once with the loading overlay. Pull-to-refresh reloads without the
 * overlay, and retry reloads with it. The response data is read as a JSON object whose list field
 * holds the notices. Tapping a row marks it seen locally and opens MessageServiceDetailActivity
 * with that notice, which then calls seeNotice with its id.
 */
package com.alvevia.shop.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.message.MessageServiceAdapter;
import com.alvevia.shop.bean.message.MessageService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageServiceActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    /**
     * Created in init. The click handler reads its data list by position, so the item it opens is
     * the one displayed at that row.
     */
    MessageServiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_message_notice);
        // Binding has to follow setContentView and come before init, which uses all three bound
        // fields.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        bindBackClose(this);
        setTitle("服务消息");

        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setLayoutManager(manager);
        adapter = new MessageServiceAdapter(this);
        rvList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // false skips showLoading, because the refresh header already shows progress.
                // finishRefresh in either callback ends it.
                getListData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry goes through the full-screen loading state again.
                getListData(true);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                // Sets is_see to 1 on the held item and redraws, so the list shows the notice as
                // seen without a reload.
                adapter.getDatas().get(position).setIs_see(1);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(MessageServiceActivity.this, MessageServiceDetailActivity.class);
                // The notice goes in as a Serializable extra under "message", the key the detail
                // screen reads with getSerializableExtra.
                intent.putExtra("message", adapter.getDatas().get(position));
                startActivity(intent);
            }
        });

        // The first load shows the loading view; later pull refreshes do not.
        getListData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * With isLoad true the loading overlay appears first. In both cases a single response updates
     * the refresh header, the loading view and, when there are notices, the adapter.
     */
    void getListData(boolean isLoad) {
        if (isLoad) {
            loadingView.showLoading();
        }
        HttpService service = new HttpService(this);
        service.getHttpData(service.getApiService().userNoticeList(SpUtil.getUserToken(MessageServiceActivity.this)), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // Stops the refresh header on every successful response, including empty lists and
                // data that fails to parse.
                refreshLayout.finishRefresh();
                Gson gson = new Gson();
                try {
                    // data must be a JSON object whose list field is a JSON array. For example,
                    // {"list":[{...},{...}]} yields two notices and shows content, while
                    // {"list":[]} yields size 0 and shows the empty state.
                    List<MessageService> lists = gson.fromJson(new JSONObject(bean.getData()).getString("list"),
                            new TypeToken<List<MessageService>>() {
                            }.getType());
                    if (lists.size() > 0) {
                        loadingView.showContent();
                        adapter.refreshDatas(lists);
                    } else {
                        // The adapter is not refreshed here, so it keeps any rows from an earlier
                        // load.
                        loadingView.showEmpty();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing list field or malformed JSON leads to the error state, whose retry
                    // button calls getListData(true).
                    loadingView.showError();
                }
            }

            @Override
            public void onError() {
                // On request failure, the refresh header stops and the error state is shown.
                refreshLayout.finishRefresh();
                loadingView.showError();
            }
        });
    }
}
