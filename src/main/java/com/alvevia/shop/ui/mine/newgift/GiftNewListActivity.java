/*
 * Lists the gifts of the store whose id arrives as the string extra "id", shown in a two-column
 * grid. The list is requested once on create, and again each time the search action is pressed in
 * etSearch, using the typed text as the keyword. Every successful response installs a new adapter,
 * so results replace, not extend, the earlier list. Tapping an item opens GiftShowDetailActivity
 * with that item's id and fromGift set to 1.
 */
package com.alvevia.shop.ui.mine.newgift;

import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.store.StoreGift;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.KeyBoardUtils;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftNewListActivity extends BaseActivity{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    RecyclerView viewpager;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Store id parsed in init and sent as "sid" with every list request.
     */
    int id;
    /**
     * Empty means no keyword filter; set from the search box.
     */
    String keyword = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(GiftNewListActivity.this, true);
        setContentView(R.layout.activity_store_self_gift);
        ButterKnife.bind(this);
        setTitle("商家自营礼品");
        bindBackClose(this);
        // Must run before shopProductGiftList, because the request reads id.
        init();
        shopProductGiftList();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                // Only IME_ACTION_SEARCH is consumed (returns true); any other editor action
                // returns false and keeps its default handling.
                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        KeyBoardUtils.closeKeybord(etSearch, GiftNewListActivity.this);
                        String keys = etSearch.getText().toString();
                        // Stored in the field because the request reads keyword from there.
                        // Searching with an empty box therefore removes the filter again.
                        keyword = keys;
                        shopProductGiftList();
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the request map with "sid" always and "keyword" only when it is non-empty. For
     * example, id 12 with keyword "" sends {"sid": "12"}, and keyword "tea" adds "keyword": "tea".
     */
    void shopProductGiftList(){
        HttpService hs = new HttpService(this);
        ApiService apiService = hs.getApiService();
        Map map = new HashMap<>();
        map.put("sid", id + "");
        if (!"".equals(keyword)) {
            map.put("keyword", keyword);
        }
        String token = SpUtil.getUserToken(this);
        hs.getHttpData(apiService.shopProductGiftList(token, map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                Gson gson = new Gson();
                List<StoreGift> list = gson.fromJson(bean.getData(), new TypeToken<List<StoreGift>>() {
                }.getType());
                // A new adapter and grid layout manager on every success, so each search shows
                // only its own results.
                MyGiftAdapter adapter = new MyGiftAdapter(GiftNewListActivity.this);
                viewpager.setLayoutManager(new GridLayoutManager(GiftNewListActivity.this,2));
                viewpager.setAdapter(adapter);
                adapter.addDatas(list);
            }

            @Override
            public void onError() {

            }
        });
    }

    void init() {
        // The extra must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException for null or any other text.
        id = Integer.parseInt(getIntent().getStringExtra("id"));
    }

    /**
     * Renders StoreGift items through the onCreate and onBind methods that BaseRecyclerAdapter
     * calls.
     */
    class MyGiftAdapter extends BaseRecyclerAdapter<StoreGift> {
        public MyGiftAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_gift, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, final StoreGift data) {
            // Binds only holders of this adapter's own type; any other holder is left untouched.
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;

                ImageUtil.loadImageCrossFadeRound(context,myHolder.iv_store_logo,data.getStore_image(), R.drawable.ic_lsit_default);
                myHolder.tv_store_title.setText(data.getStore_name());
                // need_money gets a "¥" prefix, while price is shown without one; both pass
                // through NumberFormat.formatStringToString2.
                myHolder.tv_money.setText("¥"+ NumberFormat.formatStringToString2(data.getNeed_money()));
                myHolder.tv_integral.setText(NumberFormat.formatStringToString2(data.getPrice()));
                myHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the adapter's context to start the detail screen for this item.
                        Intent intent = new Intent(context,GiftShowDetailActivity.class);
                        intent.putExtra("id",data.getId());
                        intent.putExtra("fromGift",1);
                        context.startActivity(intent);
                    }
                });
            }
        }

        /**
         * Looks up the item's subviews once when the holder is created, so onBind only sets their
         * contents.
         */
        class MyHolder extends BaseRecyclerAdapter<StoreGift>.Holder{
            public final View view;
            public final ImageView iv_store_logo;
            public final TextView tv_store_title;
            public final TextView tv_integral;
            public final TextView tv_money;

            public MyHolder(View itemView) {
                super(itemView);
                view=itemView;
                this.iv_store_logo=itemView.findViewById(R.id.iv_store_logo);
                this.tv_store_title=itemView.findViewById(R.id.tv_store_title);
                this.tv_integral=itemView.findViewById(R.id.tv_integral);
                this.tv_money=itemView.findViewById(R.id.tv_money);
            }
        }
    }
}
