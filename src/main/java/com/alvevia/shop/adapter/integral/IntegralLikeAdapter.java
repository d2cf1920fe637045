/*
 * Shows InternationalProduct items as clickable rows in item_integral_like, with the same data as
 * IntegralAdapter but a different layout and Butter Knife view binding. onCreate inflates the row
 * and builds MyHolder, whose constructor binds the annotated fields. onBind fills them from one
 * product and makes the row open IntegralDetailActivity with the product's id, using the context
 * held by the base class.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.ui.integral.IntegralDetailActivity;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.utils.NumberFormat;

public class IntegralLikeAdapter extends BaseRecyclerAdapter<InternationalProduct> {
    public IntegralLikeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_like, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder vh, final int position, final InternationalProduct item) {
        // The cast holds only because onCreate always returns MyHolder.
        MyHolder holder = (MyHolder) vh;
        ImageUtil.loadImageCrossFadeRound(context, holder.ivStoreLogo, item.getImage(), R.drawable.ic_lsit_default);
        holder.tvStoreTitle.setText(item.getStore_name());
        // The integral view shows getPrice, and the card price view shows need_money with a "+¥"
        // prefix.
        holder.tvCardIntegral.setText(NumberFormat.formatString(item.getPrice()));
        // Both branches are needed because a recycled holder keeps its last visibility. A
        // need_money of 0 hides the extra-money line; any other value shows it.
        if (item.getNeed_money() == 0){
            holder.tvCardPrice.setVisibility(View.GONE);
        } else {
            holder.tvCardPrice.setVisibility(View.VISIBLE);
        }
        holder.tvCardPrice.setText("+¥" + NumberFormat.formatString(item.getNeed_money()));

        // A fresh listener per bind captures the current item, so reused rows open the right
        // product.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IntegralDetailActivity.class);
                intent.putExtra("id", item.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * The annotated fields are package-private so that the binding class in this package can
     * assign them. root is final and is set once, after binding.
     */
    class MyHolder extends Holder {

        @BindView(R.id.iv_store_logo)
        ImageView ivStoreLogo;
        @BindView(R.id.tv_store_title)
        TextView tvStoreTitle;
        @BindView(R.id.tv_card_integral)
        TextView tvCardIntegral;
        @BindView(R.id.tv_card_price)
        TextView tvCardPrice;
        public final View root;

        public MyHolder(View view) {
            super(view);
            // Throws if any annotated id is missing from item_integral_like or has the wrong view
            // type.
            ButterKnife.bind(this, view);
            this.root = view;
        }
    }
}
