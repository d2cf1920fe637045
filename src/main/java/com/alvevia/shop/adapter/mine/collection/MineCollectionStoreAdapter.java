/*
 * Binds saved-store entries to item_collect_store rows in a RecyclerView, showing each store's
 * name, per-person spend, distance, address, type and cover image. One adapter-wide manager flag
 * decides whether every row shows its check icon. Each entry's own checked flag picks which icon
 * is drawn. setManager only stores the flag, so rows already on screen change only when they are
 * bound again.
 */
package com.alvevia.shop.adapter.mine.collection;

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

public class MineCollectionStoreAdapter extends BaseRecyclerAdapter<StoreData> {

    /**
     * Read by onBind for every row; it starts false, so check icons stay hidden until
     * setManager(true) is called.
     */
    boolean manager ;

    public MineCollectionStoreAdapter(Context context) {
        super(context);
    }
    public void setManager(boolean manager){
        this.manager = manager;
    }
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_store,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position,final StoreData data) {
        if(holder instanceof MyHolder){
            final MyHolder myHolder = (MyHolder) holder;
            myHolder.tv_store_title.setText(data.getName());
            // Joins a fixed label, the yen sign U+00A5 and the average, so an average of 50 shows
            // the label followed by ¥50.
            myHolder.tv_store_consumption.setText("人均"+"\u00A5"+data.getAverage_consume());
            myHolder.tv_store_distance.setText(data.getDistance());
            myHolder.tv_store_address.setText(data.getAddress());
            myHolder.tv_store_type.setText(data.getType());
            ImageUtil.loadImageCrossFade(context,myHolder.iv_store_logo,data.getCover_pic(),R.drawable.ic_lsit_default);

            // Both branches set visibility because a recycled holder would otherwise keep the
            // previous row's state.
            if(manager){
                myHolder.iv_checked.setVisibility(View.VISIBLE);
            }else {
                myHolder.iv_checked.setVisibility(View.GONE);
            }
            // The icon is chosen even while it is hidden, so it is already correct when manager
            // mode is switched on.
            if(data.isChecked()){
                myHolder.iv_checked.setImageResource(R.drawable.ic_reg_checked);
            }else {
                myHolder.iv_checked.setImageResource(R.drawable.ic_reg_uncheck);
            }

        }
    }
    class MyHolder extends BaseRecyclerAdapter.Holder{

        ImageView iv_store_logo,iv_checked;
        TextView tv_store_title,tv_store_consumption,tv_store_distance,tv_store_address,tv_store_type;
        View root;
        public MyHolder(View v) {
            super(v);
            iv_store_logo = (ImageView) v.findViewById(R.id.iv_store_logo);
            tv_store_title = (TextView) v.findViewById(R.id.tv_store_title);
            tv_store_consumption = (TextView) v.findViewById(R.id.tv_store_consumption);
            tv_store_distance = (TextView) v.findViewById(R.id.tv_store_distance);
            tv_store_address = (TextView) v.findViewById(R.id.tv_store_address);
            // The checkbox field is looked up by the id iv_check, not iv_checked.
            iv_checked = (ImageView) v.findViewById(R.id.iv_check);
            tv_store_type = (TextView) v.findViewById(R.id.tv_store_type);
        }
    }
}
