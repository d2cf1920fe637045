/*
 * Shows browsing-history goods rows: image, title, price after coupon, struck-through original
 * price, coupon value, returned points, brokerage rate and a check icon. The manager flag decides
 * whether the check icon is visible, and each VisitList's checked state decides which icon is
 * drawn. setManager only stores the flag, so rows already on screen change only after they are
 * bound again.
 */
package com.alvevia.shop.adapter.mine.visit;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.visit.VisitList;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.utils.NumberFormat;

public class MineVisitAdapter extends BaseRecyclerAdapter<VisitList> {


    boolean manager;

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public MineVisitAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_visit_goods, viewGroup, false);
        return new MyHolder(view);
    }


    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int i, VisitList visitList) {


        if (viewHolder instanceof MyHolder) {
            MyHolder holder = (MyHolder) viewHolder;
            // The strike-through flag is ORed into the existing flags, so other paint flags are
            // kept and repeated binds change nothing further.
            holder.tv_m.getPaint().setFlags(holder.tv_m.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            ImageUtil.loadImageCrossFade(context, holder.iv_logo, visitList.getGoods_json().getMainPic(), R.drawable.ic_lsit_default);
            holder.tv_title.setText(visitList.getGoods_json().getTitle());
            // The price after coupon is formatted by NumberFormat after a yuan sign. The original
            // price gets the same treatment with a "原价" prefix.
            holder.tv_coupon_m.setText("¥" + NumberFormat.formatString(visitList.getGoods_json().getActualPrice()));
            holder.tv_m.setText("原价¥" + NumberFormat.formatString(visitList.getGoods_json().getOriginalPrice()));
            // The coupon value is shown unformatted, followed by "元券", e.g. 5 becomes "5元券".
            holder.tv_coupon.setText(visitList.getGoods_json().getCouponPrice() + "元券");

            // 为空时 即返0铜板
            if (visitList.getGoods_json().getIntegral() == null) {
                holder.tv_profit.setText("返0.0铜板");
            } else {
                holder.tv_profit.setText("返" + visitList.getGoods_json().getIntegral() + "铜板");
            }

            //佣金比例
            if (visitList.getGoods_json().getBrokerage() == null)
                holder.tv_brokerage.setText("0.00");
            else
                holder.tv_brokerage.setText(NumberFormat.formatStringToString2(visitList.getGoods_json().getBrokerage()));

            //判断是否是管理状态
            if (manager) {
                // Visibility is set in both branches because holders are recycled between binds.
                holder.iv_checked.setVisibility(View.VISIBLE);
            } else {
                holder.iv_checked.setVisibility(View.GONE);
            }

            //判断是否选中
            if (visitList.isChecked()) {
                // The icon is chosen even while it is hidden, so it is already correct when
                // manager mode turns on and the row is bound again.
                holder.iv_checked.setImageResource(R.drawable.ic_reg_checked);
            } else {
                holder.iv_checked.setImageResource(R.drawable.ic_reg_uncheck);
            }
        }

    }

    class MyHolder extends Holder {
        ImageView iv_logo;

        TextView tv_title;
        TextView tv_coupon_m;
        TextView tv_m;
        TextView tv_coupon;
        TextView tv_profit;
        ImageView iv_checked;
        TextView tv_brokerage;

        public MyHolder(View itemView) {
            super(itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_coupon_m = itemView.findViewById(R.id.tv_coupon_m);
            tv_m = itemView.findViewById(R.id.tv_m);
            tv_coupon = itemView.findViewById(R.id.tv_coupon);
            tv_profit = itemView.findViewById(R.id.tv_profit);
            // The iv_checked field is bound to the view with id iv_check.
            iv_checked = itemView.findViewById(R.id.iv_check);
            tv_brokerage = itemView.findViewById(R.id.tv_brokerage);
        }
    }
}
