/*
 * Binds GoodsList items into RecyclerView rows from item_list_goods: a main picture, a title led
 * by an inline label image, the actual price, a struck-through original price, coupon value,
 * integral count and brokerage. onBind builds the labelled title as a SpannableString, loads the
 * picture through ImageUtil, then writes each field into the MyHolder views that the holder's
 * constructor found once.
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

public class GoodsListAdapter extends BaseRecyclerAdapter<GoodsList> {

    public GoodsListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_goods, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, GoodsList data) {
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;

            // OR-ing the strike-through flag into the existing paint flags keeps any other flags
            // and changes nothing when a reused holder already has it.
            myHolder.tv_m.setPaintFlags(myHolder.tv_m.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Two spaces are prepended so the first can be covered by the label image and the
            // second keeps it apart from the title; for a title "Shoe" the text is "  Shoe" and
            // the span covers index 0 to 1.
            String s = "  " + data.getTitle();
            SpannableString spannableString = new SpannableString(s);
            Drawable mDrawable = context.getDrawable(R.drawable.ic_tb_label);
            // Gives the drawable its natural minimum size; without bounds it would have zero width
            // and height inside the span.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            CenterAlignImageSpan span = new CenterAlignImageSpan(mDrawable);
            spannableString.setSpan(span, 0, 1, 1);

            ImageUtil.loadImageCrossFade(context, myHolder.iv_logo, data.getMainPic(), R.drawable.ic_lsit_default);
            myHolder.tv_title.setText(spannableString);
            myHolder.tv_coupon_m.setText(data.getActualPrice());
            // Unlike the brokerage, the prices and integral are shown as given, with only a "¥"
            // prefix or "铜板" suffix added.
            myHolder.tv_m.setText("¥" + data.getOriginalPrice());
            myHolder.tv_coupon.setText("¥" + data.getCouponPrice());
            myHolder.tv_profit.setText(data.getIntegral() + "铜板");
            myHolder.tv_brokerage.setText(NumberFormat.formatStringToString2(data.getBrokerage()));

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
