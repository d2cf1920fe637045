/*
 * Shows international shops as cards with a cover image and a name. onCreate builds each card into
 * a MyHolder, and onBind fills it from the base adapter's list; tapping a card opens that shop's
 * detail screen.
 */
package com.alvevia.shop.adapter.home.international;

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
import com.alvevia.shop.bean.home.international.InternationalShopItem;
import com.alvevia.shop.ui.home.international.InternationalShopDetailActivity;
import com.alvevia.shop.util.ImageUtil;

/**
 * International shop cards (cover picture and name). A card opens InternationalShopDetailActivity
 * with the shop id in the "id" extra.
 */
public class ShopItemAdapter extends BaseRecyclerAdapter<InternationalShopItem> {

    public ShopItemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_item_card, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, final InternationalShopItem item) {
        // Header rows never get here, since the base adapter returns before onBind for them; any
        // other holder class is left untouched.
        if (viewHolder instanceof MyHolder) {
            MyHolder holder = (MyHolder) viewHolder;
            ImageUtil.loadImageCrossFade(context, holder.ivCover, item.getCover_pic(), R.drawable.ic_lsit_default);
            holder.tvName.setText(item.getName());
            // The listener is set anew on every bind, so a recycled card opens the shop it now
            // shows. If the host registers a listener through the base adapter, that one is set
            // after onBind and replaces this one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, InternationalShopDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Finds the cover and name views once per inflated card, so each bind only sets their content.
     */
    class MyHolder extends Holder {
        ImageView ivCover;
        TextView tvName;

        public MyHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_shop_cover);
            tvName = itemView.findViewById(R.id.tv_shop_name);
        }
    }
}
