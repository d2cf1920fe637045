/*
 * Grid adapter for StoreSelf goods. onCreate inflates one item layout per holder. onBind gets the
 * item for a position, fills the holder with its image, name and price, and opens the goods detail
 * screen on tap. The list storage and refreshDatas, which the store fragment calls, come from
 * BaseRecyclerAdapter.
 */
package com.alvevia.shop.ui.store.open;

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

public class StoreImageSelfAdapter extends BaseRecyclerAdapter<StoreSelf> {
    public StoreImageSelfAdapter(Context context) {
        super(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_store_detail_self, parent, false);
        return new StoreImageSelfAdapter.MyHolder(root);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, StoreSelf item) {
        StoreImageSelfAdapter.MyHolder myHolder = (StoreImageSelfAdapter.MyHolder) holder;
        ImageUtil.loadImageCrossFade(context, myHolder.iv_store_logo, item.getMain_pic(), R.drawable.ic_lsit_default);
        myHolder.tv_store_title.setText(item.getName());
        // The price shows twice: raw after a currency sign here, and through
        // NumberFormat.formatString with a unit suffix in tv_profit.
        myHolder.tv_store_price.setText("￥" + item.getPrice());
        myHolder.tv_profit.setText(NumberFormat.formatString(item.getPrice())+"铜板");

        // A fresh listener is set on every bind because holders are reused. It captures the item
        // just bound, so a tap opens that item's detail screen with its id in the "id" extra.
        myHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, StoreGoodsSelfDetailActivity.class);
                intent.putExtra("id",item.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the row's views once per inflated row, so onBind does no findViewById calls.
     */
    class MyHolder extends BaseRecyclerAdapter.Holder {
        public final View root;
        public final ImageView iv_store_logo;
        public final TextView tv_store_price;
        public final TextView tv_store_title;
        public final TextView tv_profit;

        public MyHolder(View root) {
            super(root);
            this.root = root;
            iv_store_logo = itemView.findViewById(R.id.iv_store_logo);
            tv_store_price = itemView.findViewById(R.id.tv_store_price);
            tv_store_title = itemView.findViewById(R.id.tv_store_title);
            tv_profit = itemView.findViewById(R.id.tv_profit);
        }
    }
}
