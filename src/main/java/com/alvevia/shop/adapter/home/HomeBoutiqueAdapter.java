/*
 * Binds GoodsList items into rows from item_home_boutique, like the plain goods list but with a
 * rounded picture, every amount except the actual price passed through
 * NumberFormat.formatStringToString2, and a title label chosen by type. The type field is fixed at
 * construction: the one-argument constructor leaves it 0 and the two-argument one sets it. onBind
 * builds the labelled title, loads the picture, then fills the MyHolder views.
 */
package com.alvevia.shop.adapter.home;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.home.GoodsList;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.CenterAlignImageSpan;

public class HomeBoutiqueAdapter extends BaseRecyclerAdapter<GoodsList> {

    /**
     * Selects the title label drawable: 0 picks ic_tb_label and 1 picks ic_tm_label; these are the
     * only values onBind maps to a drawable.
     */
    int type = 0;

    public HomeBoutiqueAdapter(Context context) {
        super(context);
    }

    public HomeBoutiqueAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_boutique, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, GoodsList data) {
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;

            // Adds strike-through to the TextView's paint while keeping its existing flags, so the
            // original price appears crossed out.
            myHolder.tv_m.getPaint().setFlags(myHolder.tv_m.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The first of the two leading spaces is covered by the label image span from index 0
            // to 1; the second separates the label from the title text.
            String s = "  " + data.getTitle();
            SpannableString spannableString = new SpannableString(s);
            Drawable mDrawable = null;
            // With type 1, a title "Bag" becomes "  Bag" with ic_tm_label drawn over index 0.
            if (type == 0) {
                mDrawable = context.getDrawable(R.drawable.ic_tb_label);
            } else if (type == 1) {
                mDrawable = context.getDrawable(R.drawable.ic_tm_label);
            }
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            CenterAlignImageSpan span = new CenterAlignImageSpan(mDrawable);
            spannableString.setSpan(span, 0, 1, 1);

            // Uses the rounded variant of the ImageUtil loader, with ic_lsit_default as the last
            // argument.
            ImageUtil.loadImageCrossFadeRound(context, myHolder.iv_logo, data.getMainPic(), R.drawable.ic_lsit_default);
            myHolder.tv_title.setText(spannableString);
            myHolder.tv_coupon_m.setText(data.getActualPrice());
            // Each of these amounts goes through NumberFormat.formatStringToString2 before its "¥"
            // prefix or "铜板" suffix is added.
            myHolder.tv_m.setText("¥" + NumberFormat.formatStringToString2(data.getOriginalPrice()));
            myHolder.tv_coupon.setText("¥" + NumberFormat.formatStringToString2(data.getCouponPrice()));
            myHolder.tv_profit.setText(NumberFormat.formatStringToString2(data.getIntegral()) + "铜板");
            myHolder.tv_brokerage.setText("¥" + NumberFormat.formatStringToString2(data.getBrokerage()));

        }
    }

    class MyHolder extends BaseRecyclerAdapter.Holder {

        ImageView iv_logo;

        TextView tv_title;
        TextView tv_coupon_m;
        TextView tv_m;
        TextView tv_coupon;
        TextView tv_profit;
        TextView tv_brokerage;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_coupon_m = itemView.findViewById(R.id.tv_coupon_m);
            tv_m = itemView.findViewById(R.id.tv_m);
            tv_coupon = itemView.findViewById(R.id.tv_coupon);
            tv_profit = itemView.findViewById(R.id.tv_profit);
            tv_brokerage = itemView.findViewById(R.id.tv_brokerage);
        }
    }
}
