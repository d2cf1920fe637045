/*
 * Shows a list of VIP gift meals. onCreate binds the views, attaches a MealAdapter to the
 * RecyclerView with a vertical linear layout, and then requests the list. The request sends the
 * stored user token with an empty parameter map. Gson parses the response data as a JSON array of
 * MealList, and the result goes to the adapter. Each row inflates item_member_meal into a MyHolder
 * whose fields ButterKnife binds. onBind fills only the title, from the combo value followed by a
 * fixed suffix.
 */
package com.alvevia.shop.ui.member;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.member.MealList;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class MemberActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.rv_datas)
    RecyclerView rvDatas;
    /**
     * Assigned in onCreate before getListData runs, so the success callback finds it set.
     */
    MealAdapter mealAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_member_index);
        // Must follow setContentView, because the views are looked up in the content view. rvDatas
        // is null until this runs.
        ButterKnife.bind(this);
        mealAdapter = new MealAdapter(this);
        rvDatas.setLayoutManager(new LinearLayoutManager(this));
        rvDatas.setAdapter(mealAdapter);
        // Loading starts only after the adapter is attached, so the parsed list lands in a list
        // that is already on screen.
        getListData();
    }

    /**
     * Fetches the gift list once. Nothing here shows progress, and onError leaves the list as it
     * was.
     */
    void getListData() {
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        // Empty map: the request carries no parameters beyond the token.
        HashMap<String, String> map = new HashMap<>();
        service.getHttpData(apiService.get_vip_gift_list(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds MealList objects
                // instead of maps. bean.getData() must hold a JSON array; for example, two array
                // elements give a two-item list.
                List<MealList> mealLists = gson.fromJson(bean.getData(), new TypeToken<List<MealList>>() {}.getType());
                mealAdapter.refreshDatas(mealLists);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Supplies the rows of the meal list. BaseRecyclerAdapter hands each row's MealList item to
     * onBind.
     */
    class MealAdapter extends BaseRecyclerAdapter<MealList> {

        public MealAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, so the RecyclerView, not the inflater, adds the
            // row to the parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_meal, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, MealList mealList) {
            // Only MyHolder rows are filled; a holder of any other type is left untouched.
            if (holder instanceof MealAdapter.MyHolder) {
                ((MealAdapter.MyHolder) holder).tvTitle.setText(mealList.getCombo() + "套餐");
            }
        }

        /**
         * The fields below are filled from the row view by
         * MemberActivity$MealAdapter$MyHolder_ViewBinding.
         */
        class MyHolder extends Holder {
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_price)
            TextView tvPrice;
            @BindView(R.id.tv_o_price)
            TextView tvOPrice;
            @BindView(R.id.layout)
            LinearLayout layout;
            @BindView(R.id.tv_coins)
            TextView tvCoins;
            @BindView(R.id.tv_normal_get)
            TextView tvNormalGet;
            @BindView(R.id.tv_vip_get)
            TextView tvVipGet;
            @BindView(R.id.tv_goods)
            RecyclerView tvGoods;
            @BindView(R.id.tv_more)
            TextView tvMore;

            public MyHolder(View view) {
                super(view);
                // Binds against the row view rather than the activity, so each id is looked up
                // within this row.
                ButterKnife.bind(this, view);
            }
        }
    }
}
