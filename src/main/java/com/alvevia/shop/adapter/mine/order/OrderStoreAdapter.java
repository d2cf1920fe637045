/*
 * Lists stores for an order. Each row shows the store's name, its distance text, its address and a
 * rounded cover image. Tapping the distance area opens BaiduMapActivity. The coordinates given to
 * the constructor are kept on the adapter and sent with every row's map intent, while the name and
 * address come from that row's StoreData.
 */
package com.alvevia.shop.adapter.mine.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.BaiduMapActivity;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.store.StoreData;
import com.alvevia.shop.util.ImageUtil;

public class OrderStoreAdapter extends BaseRecyclerAdapter<StoreData> {

    /**
     * Coordinates shared by all rows; they are set once in the constructor and put unchanged into
     * each map intent.
     */
    double lng, lat;

    public OrderStoreAdapter(Context context, double lng, double lat) {
        super(context);
        this.lng = lng;
        this.lat = lat;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_store, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, StoreData storeData) {
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            //店铺名称
            myHolder.tv_store_title.setText(storeData.getName());
            //距离店铺
            myHolder.tv_store_distance.setText("距您" + storeData.getDistance());
            //店铺地址
            myHolder.tv_store_address.setText(storeData.getAddress());
            //店铺图
            ImageUtil.loadImageFullCrossFadeRound(context, myHolder.iv_store_logo, storeData.getCover_pic(), R.drawable.ic_store_default);
            //跳转百度地图
            myHolder.ll_distance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extras lng, lat, name and address are the keys the map screen is started
                    // with. The coordinates are the adapter's, not the store's.
                    Intent intent_bmp = new Intent(context, BaiduMapActivity.class);
                    intent_bmp.putExtra("lng", lng);
                    intent_bmp.putExtra("lat", lat);
                    intent_bmp.putExtra("name", storeData.getName());
                    intent_bmp.putExtra("address", storeData.getAddress());
                    context.startActivity(intent_bmp);
                }
            });
        }
    }

    class MyHolder extends BaseRecyclerAdapter<StoreData>.Holder {
        public ImageView iv_store_logo;
        public TextView tv_store_title;
        public TextView tv_store_distance;
        public TextView tv_store_address;
        LinearLayout ll_distance;

        /**
         * Views are found by hand with findViewById rather than by annotations. An id missing from
         * item_order_store leaves its field null instead of failing here.
         */
        public MyHolder(View itemView) {
            super(itemView);
            iv_store_logo = itemView.findViewById(R.id.iv_store_logo);
            tv_store_title = itemView.findViewById(R.id.tv_store_title);
            tv_store_distance = itemView.findViewById(R.id.tv_store_distance);
            tv_store_address = itemView.findViewById(R.id.tv_store_address);
            ll_distance = itemView.findViewById(R.id.ll_distance);
        }
    }
}
