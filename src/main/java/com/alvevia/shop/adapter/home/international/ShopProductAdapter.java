/*
 * Shows an international shop's products as cards with an image, a name, the current price and the
 * struck-through original price. Cards are inflated in onCreate and filled in onBind for each
 * position of the base adapter's list; tapping a card opens the product detail screen.
 */
package com.alvevia.shop.adapter.home.international;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.home.international.ShopProduct;
import com.alvevia.shop.ui.home.international.InternationalProductDetailActivity;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.utils.NumberFormat;

/**
 * Product cards of an international shop. A card opens InternationalProductDetailActivity with the
 * product id in the "id" extra.
 */
public class ShopProductAdapter extends BaseRecyclerAdapter<ShopProduct> {

    public ShopProductAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_product_card, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, final ShopProduct item) {
        // Only MyHolder rows are filled; the header row, if any, is skipped by the base adapter
        // before onBind is called.
        if (viewHolder instanceof MyHolder) {
            MyHolder holder = (MyHolder) viewHolder;
            ImageUtil.loadImageCrossFade(context, holder.ivImg, item.getImage(), R.drawable.ic_lsit_default);
            holder.tvName.setText(item.getStore_name());
            holder.tvPrice.setText("¥" + NumberFormat.formatString(item.getPrice()));
            // The original price is shown struck through.
            holder.tvOtPrice.setText("¥" + NumberFormat.formatString(item.getOt_price()));
            // OR-ing keeps the paint's other flags and adds strike-through. Repeating it on a
            // recycled row changes nothing, and because every row sets it, no row needs it
            // cleared.
            holder.tvOtPrice.getPaint().setFlags(holder.tvOtPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A new listener per bind keeps a recycled card tied to its current product. A
            // listener given through the base adapter's setOnItemClickListener is set after this
            // one and takes its place.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, InternationalProductDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    class MyHolder extends Holder {
        ImageView ivImg;
        TextView tvName;
        TextView tvPrice;
        TextView tvOtPrice;

        /**
         * The four views are looked up once, when the card is inflated, and are reused on each
         * rebind.
         */
        public MyHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_product_img);
            tvName = itemView.findViewById(R.id.tv_product_name);
            tvPrice = itemView.findViewById(R.id.tv_product_price);
            tvOtPrice = itemView.findViewById(R.id.tv_product_ot_price);
        }
    }
}
