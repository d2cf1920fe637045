/*
 * Fills gift rows in a store screen and opens the points detail screen when a row is tapped.
 * onCreate inflates item_store_gift into a MyHolder; onBind loads the image through ImageUtil and
 * sets the store name, the ¥ amount from need_money and the price. Both amounts are formatted with
 * NumberFormat.formatStringToString2. The click listener captures the bound record and starts
 * IntegralDetailActivity.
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
import com.alvevia.shop.bean.store.detail.StoreBoutique;
import com.alvevia.shop.ui.integral.IntegralDetailActivity;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.utils.NumberFormat;

public class StoreGiftAdapter extends BaseRecyclerAdapter<StoreBoutique> {

    public StoreGiftAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_gift, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, StoreBoutique data) {
        // dd is the record the click listener captures, so a tap always matches what this row
        // shows.
        final StoreBoutique dd = data;
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;

            ImageUtil.loadImageCrossFadeRound(context, myHolder.iv_store_logo, data.getImage(), R.drawable.ic_lsit_default);
            myHolder.tv_store_title.setText(data.getStore_name());
            // need_money is shown with a ¥ prefix, while price in the next line is shown bare in
            // tv_integral.
            myHolder.tv_money.setText(  "¥"+ NumberFormat.formatStringToString2(data.getNeed_money()));
            myHolder.tv_integral.setText( NumberFormat .formatStringToString2(data.getPrice()));


            myHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, IntegralDetailActivity.class);
                    // The extra is the record's product_id, not getId as StoreDtailBoutiqueAdapter
                    // sends for the same StoreBoutique type, so IntegralDetailActivity receives
                    // the product's id.
                    intent.putExtra("id", dd.getProduct_id());
                    context.startActivity(intent);
                }
            });
        }
    }

    class MyHolder extends Holder {

        public final ImageView iv_store_logo;
        public final TextView tv_store_title, tv_integral, tv_money;
        /**
         * The row root is kept so that a tap anywhere on the row opens the detail screen.
         */
        public final View view;

        public MyHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.iv_store_logo = itemView.findViewById(R.id.iv_store_logo);
            this.tv_store_title = itemView.findViewById(R.id.tv_store_title);
            this.tv_integral = itemView.findViewById(R.id.tv_integral);
            this.tv_money = itemView.findViewById(R.id.tv_money);
        }

    }

}
