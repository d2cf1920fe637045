/*
 * Binds GoodsList items into item_home_hot rows and marks the first three positions with a rank
 * badge. onBind builds a title led by an inline ic_tb_label image, loads the main picture through
 * ImageUtil, writes the price fields, then shows or hides the badge by realPosition. MyHolder
 * finds every view once when the row is inflated.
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

public class HomeHotAdapter extends BaseRecyclerAdapter<GoodsList> {

    public HomeHotAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_hot, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, GoodsList data) {
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;

            // Adds strike-through to the paint while keeping its existing flags, so the original
            // price is crossed out; repeated binds leave it set.
            myHolder.tv_m.getPaint().setFlags(myHolder.tv_m.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The first of the two leading spaces is covered by the label image and the second
            // separates it from the text; a title "Tea" becomes "  Tea" with the span over index 0
            // to 1.
            String s = "  " + data.getTitle();
            SpannableString spannableString = new SpannableString(s);

            Drawable mDrawable = context.getDrawable(R.drawable.ic_tb_label);
            // Bounds come from the drawable's minimum width and height so the label keeps its
            // natural size; without bounds it would be zero-sized in the span.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            CenterAlignImageSpan span = new CenterAlignImageSpan(mDrawable);
            spannableString.setSpan(span, 0, 1, 1);

            ImageUtil.loadImageCrossFade(context, myHolder.iv_logo, data.getMainPic(), R.drawable.ic_lsit_default);
            myHolder.tv_title.setText(spannableString);
            myHolder.tv_coupon_m.setText(data.getActualPrice());
            // Original price, coupon and integral are shown as given; only the brokerage goes
            // through NumberFormat.formatStringToString2.
            myHolder.tv_m.setText("¥" + data.getOriginalPrice());
            myHolder.tv_coupon.setText("¥" + data.getCouponPrice());
            myHolder.tv_profit.setText(data.getIntegral() + "铜板");
            myHolder.tv_brokerage.setText("¥" + NumberFormat.formatStringToString2(data.getBrokerage()));

            // Positions 0, 1 and 2 show ic_hot_1, ic_hot_2 and ic_hot_3; for example realPosition
            // 1 shows ic_hot_2, and position 5 hides the badge.
            if (realPosition==0){
                myHolder.iv_rank.setVisibility(View.VISIBLE);
                myHolder.iv_rank.setImageResource(R.drawable.ic_hot_1);
            }else if(realPosition==1){
                myHolder.iv_rank.setVisibility(View.VISIBLE);
                myHolder.iv_rank.setImageResource(R.drawable.ic_hot_2);
            }else if(realPosition==2){
                myHolder.iv_rank.setVisibility(View.VISIBLE);
                myHolder.iv_rank.setImageResource(R.drawable.ic_hot_3);
            }else {
                // Hiding with GONE here matters because RecyclerView can rebind a holder that
                // showed a badge for positions 0 to 2 to a later position.
                myHolder.iv_rank.setVisibility(View.GONE);
            }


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

        ImageView iv_rank;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_coupon_m = itemView.findViewById(R.id.tv_coupon_m);
            tv_brokerage = itemView.findViewById(R.id.tv_brokerage);
            tv_m = itemView.findViewById(R.id.tv_m);
            tv_coupon = itemView.findViewById(R.id.tv_coupon);
            tv_profit = itemView.findViewById(R.id.tv_profit);
            iv_rank = itemView.findViewById(R.id.iv_rank);
        }
    }
}
