/*
 * Shows InternationalProduct items as clickable rows. onCreate inflates item_integral and wraps it
 * in MyHolder, which looks its views up once. onBind then fills those views from one product and
 * wires the row to open IntegralDetailActivity for that product's id. Apart from the context kept
 * by the base class, the adapter holds no state; onBind uses that context both to load images and
 * to start the detail screen.
 */
package com.alvevia.shop.adapter.integral;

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
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.ui.integral.IntegralDetailActivity;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.utils.NumberFormat;

public class IntegralAdapter extends BaseRecyclerAdapter<InternationalProduct> {
    public IntegralAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup viewGroup, int type) {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the row. The parent
        // is still passed so that the root's layout params from item_integral are kept.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_integral, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder vh, final int position, final InternationalProduct item) {
        // The cast relies on onCreate returning only MyHolder; any other holder type would throw
        // ClassCastException here.
        MyHolder holder = (MyHolder) vh;
        ImageUtil.loadImageCrossFadeRound(context, holder.iv_store_logo, item.getImage(), R.drawable.ic_lsit_default);
        holder.tv_store_title.setText(item.getStore_name());
        // The stock count is shown after a fixed label prefix.
        holder.tv_sales.setText("库存：" + item.getStock());
        holder.tv_store_price.setText(NumberFormat.formatString(item.getPrice()));
        // Visibility is set in both branches because holders are recycled. Without the else, a row
        // last bound to an item whose need_money was 5 would stay visible for an item with 0. The
        // text below is set even when the view is hidden.
        if (item.getNeed_money() == 0){
            holder.tv_store_money.setVisibility(View.GONE);
        } else {
            holder.tv_store_money.setVisibility(View.VISIBLE);
        }
        holder.tv_store_money.setText("+¥" + NumberFormat.formatString(item.getNeed_money()));

        // Each bind replaces the row's listener with one that captures this item. A recycled row
        // therefore opens the product it currently shows, not the one it first displayed.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IntegralDetailActivity.class);
                // The detail screen receives the product under the key "id"; the extra's type
                // follows getId's return type.
                intent.putExtra("id", item.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Views are found once per holder, so onBind does no lookups. findViewById returns null for an
     * id missing from item_integral, and onBind would then fail on that field.
     */
    class MyHolder extends Holder {

        public final ImageView iv_store_logo;
        public final TextView tv_store_price;
        public final TextView tv_sales;
        public final TextView tv_store_title;
        public final TextView tv_store_money;
        public final View root;

        public MyHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            iv_store_logo = itemView.findViewById(R.id.iv_store_logo);
            tv_store_price = itemView.findViewById(R.id.tv_store_price);
            tv_sales = itemView.findViewById(R.id.tv_sales);
            tv_store_title = itemView.findViewById(R.id.tv_store_title);
            tv_store_money = itemView.findViewById(R.id.tv_store_money);
        }
    }
}
