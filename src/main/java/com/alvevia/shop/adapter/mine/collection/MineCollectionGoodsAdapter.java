/*
 * Fills rows of a collected-goods list where each row layout carries two alternative sections, and
 * shows one of them according to the item's type. Items of type 4 fill the annotation-bound
 * section with price, original price, the saving between them and a points amount. Every other
 * type fills the goods section found by id, with a label icon drawn before the title. In both
 * cases a check icon is shown only in manager mode, and its image follows the item's checked flag.
 */
package com.alvevia.shop.adapter.mine.collection;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.CollectGoodsList;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.CenterAlignImageSpan;

public class MineCollectionGoodsAdapter extends BaseRecyclerAdapter<CollectGoodsList> {

    /**
     * Read only inside onBind, so a change made through setManager shows on a row only once that
     * row is bound again.
     */
    boolean manager;

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public MineCollectionGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_goods, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder hd, int position, CollectGoodsList item) {
        if (hd instanceof MyHolder) {
            MyHolder holder = (MyHolder) hd;
            if (item.getType() == 4) {
                holder.ll_goods.setVisibility(View.GONE);
                holder.rlMain.setVisibility(View.VISIBLE);
                holder.tvInteTitle.setText(item.getStore_name());
                holder.price.setText("¥" + NumberFormat.formatString(item.getPrice()));
                holder.tv_m.setText("¥" + NumberFormat.formatString(item.getOt_price()));
                // The saving is original price minus price; for example, 10 and 7.5 give 2.5,
                // which is passed to NumberFormat.formatString and wrapped in the prefix and unit
                // text.
                holder.tvReduce.setText("立减" + NumberFormat.formatString(item.getOt_price()-item.getPrice()) + "元");
                // The strike-through bit is OR-ed into the existing paint flags so that other
                // flags stay set. The else branch sets it too, so the original price is struck
                // through whichever section is shown.
                holder.tv_m.getPaint().setFlags(holder.tv_m.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvIntegral.setText(NumberFormat.formatStringToString2((item.getIntegral())) + "铜板");
                ImageUtil.loadImageCrossFade(context, holder.ivInteLogo, item.getImage(), R.drawable.bg_common_list_item);
            } else {
                holder.tv_m.getPaint().setFlags(holder.tv_m.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                ImageUtil.loadImageCrossFade(context, holder.iv_logo, item.getMainPic(), R.drawable.ic_lsit_default);

                // The two leading spaces reserve room for the label icon: the span below replaces
                // only the first character, and the second space leaves a gap before the title.
                SpannableString spannable = new SpannableString("  " + item.getTitle());
                Drawable d = context.getDrawable(R.drawable.ic_tb_label);
                // An ImageSpan sizes and draws its drawable by the drawable's bounds, so they are
                // set to its minimum size here; with empty bounds the icon would take no room.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                CenterAlignImageSpan span = new CenterAlignImageSpan(d);
                spannable.setSpan(span, 0, 1, 1);
                holder.tv_title.setText(spannable);

                holder.tv_coupon_m.setText(NumberFormat.formatString(item.getActualPrice()));
                holder.tv_m.setText("¥"+NumberFormat.formatString(item.getOriginalPrice()));
                holder.tv_coupon.setText("¥"+NumberFormat.formatString(item.getCouponPrice()));
                holder.tv_profit.setText(item.getIntegral() + "铜板");
                holder.tv_brokerage.setText(NumberFormat.formatStringToString2(item.getBrokerage()));
                // Both sections have their visibility set on every bind, because a recycled holder
                // may last have shown the other type.
                holder.ll_goods.setVisibility(View.VISIBLE);
                holder.rlMain.setVisibility(View.GONE);
            }
            if (manager) {
                holder.iv_checked.setVisibility(View.VISIBLE);
            } else {
                holder.iv_checked.setVisibility(View.GONE);
            }
            // The check image is updated even while the icon is hidden, so it is already correct
            // when manager mode is switched on.
            if (item.isChecked()) {
                holder.iv_checked.setImageResource(R.drawable.ic_reg_checked);
            } else {
                holder.iv_checked.setImageResource(R.drawable.ic_reg_uncheck);
            }
        }
    }

    /**
     * Holds both sections of the row. ButterKnife fills the type-4 section from the annotations,
     * and plain id lookups in the constructor fill the goods section and the check icon.
     */
    class MyHolder extends Holder {

        @BindView(R.id.iv_inte_logo)
        ImageView ivInteLogo;
        @BindView(R.id.tv_inte_title)
        TextView tvInteTitle;
        @BindView(R.id.tv_reduce)
        TextView tvReduce;
        @BindView(R.id.tv_integral)
        TextView tvIntegral;
        @BindView(R.id.tv_store_distance)
        TextView tvStoreDistance;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.rl_product)
        RelativeLayout rlMain;
        @BindView(R.id.iv_advance)
        ImageView ivAdvance;

        ImageView iv_logo;
        TextView tv_title;
        TextView tv_coupon_m;
        TextView tv_m;
        TextView tv_coupon;
        LinearLayout ll_goods;
        TextView tv_profit;
        ImageView iv_checked;
        TextView tv_brokerage;

        public MyHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields and throws if any of those ids is
            // missing, while the findViewById calls below just return null for a missing id.
            ButterKnife.bind(this, itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_coupon_m = itemView.findViewById(R.id.tv_coupon_m);
            tv_m = itemView.findViewById(R.id.tv_m);
            tv_coupon = itemView.findViewById(R.id.tv_coupon);
            ll_goods = itemView.findViewById(R.id.ll_goods);
            tv_profit = itemView.findViewById(R.id.tv_profit);
            // The checked-icon field reads the view whose id is iv_check.
            iv_checked = itemView.findViewById(R.id.iv_check);
            tv_brokerage = itemView.findViewById(R.id.tv_brokerage);
        }
    }
}
