/*
 * Lists system notices with the same layout, refresh, retry and loading-state flow as the service
 * notice list. It requests systemNoticeList and opens MessageSysDetailActivity on tap. Unlike the
 * service list, the response data is parsed directly as a JSON array of MessageService, with no
 * wrapping object. init wires the one-column list, adapter and listeners, then loads once with the
 * loading overlay. Pull-to-refresh reloads without the overlay.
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
import com.alvevia.shop.adapter.message.MessageSysAdapter;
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

public class MessageSysActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    /**
     * Holds the MessageService items from the last non-empty load; the click handler marks them
     * seen and passes them on by position.
     */
    MessageSysAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        // Uses the same layout as the service list, so rv_list, refreshLayout and loadingView must
        // all exist in activity_message_notice.
        setContentView(R.layout.activity_message_notice);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        bindBackClose(this);
        setTitle("系统消息");

        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setLayoutManager(manager);
        adapter = new MessageSysAdapter(this);
        rvList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // false skips the loading overlay, because the refresh header shows progress and
                // finishRefresh ends it.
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
                // Retry shows the full-screen loading state again before reloading.
                getListData(true);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                // Marks the item seen and redraws, so the row updates without reloading the list.
                adapter.getDatas().get(position).setIs_see(1);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(MessageSysActivity.this, MessageSysDetailActivity.class);
                // Passed under the key "message"; putExtra needs the item to be Serializable or
                // Parcelable.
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
        service.getHttpData(service.getApiService().systemNoticeList(SpUtil.getUserToken(MessageSysActivity.this)), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // Stops the refresh header on every successful response, whether or not it holds
                // notices.
                refreshLayout.finishRefresh();
                Gson gson = new Gson();
                // data must itself be a JSON array. For example, [{...},{...}] yields two notices
                // and shows content, while [] shows the empty state.
                List<MessageService> lists = gson.fromJson(bean.getData(), new TypeToken<List<MessageService>>() {
                }.getType());
                if (lists.size() > 0) {
                    loadingView.showContent();
                    adapter.refreshDatas(lists);
                } else {
                    // The adapter is not refreshed here, so it keeps any rows from an earlier
                    // load.
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onError() {
                // On request failure, the refresh header stops and the error state is shown,
                // offering retry.
                refreshLayout.finishRefresh();
                loadingView.showError();
            }
        });
    }

}
