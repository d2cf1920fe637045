/*
 * Shows store categories as a row of icon-and-label items and marks the checked one in red. onBind
 * sets the name, picks the text color from isChecked, and shows a bundled icon for the entry with
 * id 0 or loads the category's icon URL with Glide for any other entry.
 */
package com.alvevia.shop.adapter.store;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.store.StoreType;

/**
 * 超市分类adapter
 */
public class StoreTypeAdapter extends BaseRecyclerAdapter<StoreType> {

    public StoreTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_type, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, StoreType data) {
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            myHolder.tvStoreType.setText(data.getName());
            // Both branches set a color, so a recycled row that was checked before does not stay
            // red when it is bound to an unchecked type.
            if(data.isChecked()){

                myHolder.tvStoreType.setTextColor(Color.parseColor("#FF4B33"));
            }else{
                myHolder.tvStoreType.setTextColor(Color.parseColor("#2c2c2c"));
            }
            // The entry with id 0 uses the local ic_store_all drawable; every other id loads
            // getIcon through Glide, so each bind replaces the previous row's image.
            if(data.getId() == 0){
                myHolder.ivStoreType.setImageResource(R.drawable.ic_store_all);
            }else{
                Glide.with(context)
                        .load(data.getIcon())
                        .into( myHolder.ivStoreType);
            }
        }
    }

    /**
     * Keeps the row's icon and label views, found once in item_store_type.
     */
    class MyHolder extends Holder {
        public final View root;
        public final ImageView ivStoreType;
        public final TextView tvStoreType;

        public MyHolder(View root) {
            super(root);
            this.root = root;
            this.ivStoreType = root.findViewById(R.id.iv_store_type);
            this.tvStoreType = root.findViewById(R.id.tv_store_type);

        }

    }
}
