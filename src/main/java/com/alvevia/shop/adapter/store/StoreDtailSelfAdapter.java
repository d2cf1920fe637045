/*
 * Fills the store's own product rows on the store detail page and opens a product's detail screen
 * on tap. onCreate inflates item_store_detail_self into a MyHolder; onBind loads the main picture,
 * sets the name, the ¥ amount from need_money and the price twice, and attaches a click listener.
 * The listener sends the product id to StoreGoodsSelfDetailActivity.
 */
package com.alvevia.shop.adapter.store;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.store.detail.StoreSelf;
import com.alvevia.shop.ui.store.StoreGoodsSelfDetailActivity;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.utils.NumberFormat;

/**
 * 超市详情自营商品
 */

public class StoreDtailSelfAdapter extends BaseRecyclerAdapter<StoreSelf> {
    public StoreDtailSelfAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_detail_self, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, final StoreSelf data) {
        // The cast has no instanceof check, so every holder passed in must be a MyHolder made by
        // onCreate.
        MyHolder myHolder = (MyHolder) holder;
        ImageUtil.loadImageCrossFadeRound(context, myHolder.iv_store_logo, data.getMain_pic(), R.drawable.ic_lsit_default);
        myHolder.tv_store_title.setText(data.getName());
        // need_money goes through formatStringToString2 and gets a ¥ prefix; price goes through
        // formatString instead.
        myHolder.tv_money.setText("¥" + NumberFormat.formatStringToString2(data.getNeed_money()));
        // tv_integral and tv_profit both show the same getPrice value; tv_profit adds the 铜板
        // suffix.
        myHolder.tv_integral.setText(NumberFormat.formatString(data.getPrice()));
        myHolder.tv_profit.setText(  NumberFormat.formatString (data.getPrice())+"铜板");

        myHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, StoreGoodsSelfDetailActivity.class);
                // The id is put into the extra with whatever type getId returns, so the detail
                // screen must read "id" with that same type.
                intent.putExtra("id", data.getId());
                context.startActivity(intent);


            }
        });
    }

    class MyHolder extends Holder {
        public final ImageView iv_store_logo;
        public final View root;
        public final TextView tv_store_title, tv_integral, tv_money;
        TextView tv_profit;

        /**
         * Since super(root) stores root as itemView, the lookups through itemView and through root
         * search the same row.
         */
        public MyHolder(View root) {
            super(root);
            this.root = root;
            this.iv_store_logo = itemView.findViewById(R.id.iv_store_logo);
            this.tv_integral = itemView.findViewById(R.id.tv_integral);
            this.tv_money = itemView.findViewById(R.id.tv_money);
            this.tv_profit=(TextView) root.findViewById(R.id.tv_profit);
            this.tv_store_title = itemView.findViewById(R.id.tv_store_title);
        }

    }

}
