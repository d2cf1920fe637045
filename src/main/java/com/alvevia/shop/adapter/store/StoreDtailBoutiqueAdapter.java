/*
 * Fills boutique item rows on the store detail page and makes each row open the gift detail
 * screen. onCreate inflates item_store_detail_boutique into a MyHolder; onBind loads the item
 * image with Glide, sets the store name and the value from getSuk, and attaches a click listener.
 * The listener captures the bound record, so a tap launches GiftStoreDetailActivity with that
 * record's id.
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

import com.bumptech.glide.Glide;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.store.detail.StoreBoutique;
import com.alvevia.shop.ui.mine.gift.GiftStoreDetailActivity;

public class StoreDtailBoutiqueAdapter extends BaseRecyclerAdapter<StoreBoutique> {

    public StoreDtailBoutiqueAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_detail_boutique, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, StoreBoutique data) {
        // The click listener below reads dd, so a tap always uses the record this row was bound
        // with.
        final StoreBoutique dd = data;
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            // Glide is used directly here with no placeholder, unlike the ImageUtil loaders in the
            // sibling adapters.
            Glide.with(context)
                    .load(dd.getImage())
                    .into(myHolder.iv_store_logo);
            myHolder.tv_store_title.setText(dd.getStore_name());
            myHolder.tv_store_label.setText(dd.getSuk());

            // A new listener replaces the old one on every bind, so a recycled row never opens the
            // item it showed before.
            myHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, GiftStoreDetailActivity.class);
                    // Prepending an empty string turns the id into a String, so the extra is
                    // stored under "id" as text whatever type getId returns.
                    intent.putExtra("id",""+dd.getId());
                    context.startActivity(intent);


                }
            });
        }
    }

    class MyHolder extends Holder {

        public final ImageView iv_store_logo;
        public final TextView tv_store_title;
        public final TextView tv_store_label;
        /**
         * The whole row view is kept so the click listener covers the full row, not only the image
         * or the text.
         */
        public final View view;

        public MyHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.iv_store_logo = itemView.findViewById(R.id.iv_store_logo);
            this.tv_store_title = itemView.findViewById(R.id.tv_store_title);
            this.tv_store_label = itemView.findViewById(R.id.tv_store_label);
        }

    }


}
