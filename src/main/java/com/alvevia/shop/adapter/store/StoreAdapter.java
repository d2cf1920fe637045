/*
 * Binds store records to rows of a store list: onCreate inflates item_store2 into a MyHolder, and
 * onBind writes the record's name, average spend, distance, address, type, coin-rate percentage
 * and cover image into that holder's views. MyHolder looks up every view once when it is created,
 * so onBind only sets values and never searches the layout again.
 */
package com.alvevia.shop.adapter.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.store.StoreData;
import com.alvevia.shop.util.ImageUtil;

import java.math.BigDecimal;

/**
 * 超市列表adapter
 */
public class StoreAdapter extends BaseRecyclerAdapter<StoreData> {

    public StoreAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // The row is inflated with the parent but not attached to it (false), which leaves adding
        // the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store2, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, StoreData data) {
        // A holder that is not a MyHolder is left untouched, so that row shows whatever it held
        // before.
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            myHolder.tv_store_title.setText(data.getName());
            // The average spend is joined to the 人均¥ prefix by string concatenation, so it shows
            // exactly as the record returns it, with no rounding or formatting.
            String con = "人均¥" + data.getAverage_consume();
            myHolder.tv_store_consumption.setText(con);
            myHolder.tv_store_distance.setText(data.getDistance());
            myHolder.tv_store_address.setText(data.getAddress());
            myHolder.tv_store_type.setText(data.getType());
            // coin_rate is a fraction; times 100 then intValue() truncates toward zero, so 0.155
            // gives 15.5 and shows "15%铜板". The rate is scaled in its decimal form, so 0.29
            // gives exactly 29 and shows as 29.
            int coin_rate = BigDecimal.valueOf(data.getCoin_rate()).movePointRight(2).intValue();
            myHolder.tv_get.setText(coin_rate+"%铜板");

            // The cover picture goes through ImageUtil's cross-fade round loader, with
            // ic_store_default passed along with the cover URL.
            ImageUtil.loadImageFullCrossFadeRound(context, myHolder.iv_store_logo, data.getCover_pic(), R.drawable.ic_store_default);
        }
    }

    /**
     * Holds the seven views one store row fills, all found in the item_store2 layout.
     */
    class MyHolder extends Holder {
        public ImageView iv_store_logo;
        public TextView tv_store_title, tv_store_consumption, tv_store_distance, tv_store_address;
        public TextView tv_store_type,tv_get;

        public MyHolder(View itemView) {
            super(itemView);
            this.iv_store_logo = itemView.findViewById(R.id.iv_store_logo);
            this.tv_store_title = itemView.findViewById(R.id.tv_store_title);
            this.tv_store_consumption = itemView.findViewById(R.id.tv_store_consumption);
            this.tv_store_distance = itemView.findViewById(R.id.tv_store_distance);
            this.tv_store_address = itemView.findViewById(R.id.tv_store_address);
            this.tv_store_type = itemView.findViewById(R.id.tv_store_type);
            this.tv_get = itemView.findViewById(R.id.tv_get);

        }

    }
}
