/*
 * Shows one order per row: the product image and title, order number, payment, receipt-confirm and
 * billing dates, paid amount and integral. It also sets a state label and an earnings title chosen
 * from the order's type. Views are found by id once in the holder constructor and rewritten on
 * every bind. Because holders are recycled, each bind must set everything an earlier row could
 * have shown. The type passed to the constructor is kept on the adapter.
 */
package com.alvevia.shop.adapter.mine.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.order.MineOrder;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.utils.NumberFormat;

public class MineOrderAdapter extends BaseRecyclerAdapter<MineOrder> {


    int type;

    public MineOrderAdapter(Context context, int type) {
        super(context);
        this.type = type;

    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, MineOrder data) {
        if (holder instanceof MyHolder) {

            MyHolder viewHolder = (MyHolder) holder;

            ImageUtil.loadImageCrossFade(context, viewHolder.iv_store_logo, data.getItem_img(), R.drawable.ic_lsit_default);
            viewHolder.tv_store_title.setText(data.getItem_title());
            viewHolder.tv_ordernum.setText(data.getTrade_id());
            viewHolder.tv_paydate.setText("付款日  " + data.getTb_paid_time());

            // The receipt-confirm line is hidden both when the earning time is null and when it is
            // the literal text "null", so that text is treated like a missing value.
            if (data.getTk_earning_time() == null || "null".equals(data.getTk_earning_time()))
                viewHolder.tv_confirm.setVisibility(View.GONE);
            else viewHolder.tv_confirm.setVisibility(View.VISIBLE);


            viewHolder.tv_confirm.setText("确认收货日  " + data.getTk_earning_time());
            // This labelled text replaces the bare trade id set above, so the row shows the label
            // followed by the id.
            viewHolder.tv_ordernum.setText("订单编号：" + data.getTrade_id());
            viewHolder.tv_out_account.setText(data.getOut_time() + "出账");
            viewHolder.tv_paymoney.setText("¥" + data.getAlipay_total_price());
            viewHolder.tv_profit.setText(NumberFormat.formatStringToString2(data.getIntegral()));
            // Types 1 and 3 both use the estimated-earnings title, and only 2 uses the settled
            // one. Any other value sets neither view, leaving whatever text a recycled holder last
            // showed.
            int orderType = data.getType();
            // 1 待结算 2 已结算 3 已失效
            if (orderType == 1) {
                viewHolder.tv_orderstate.setText("待结算");
                viewHolder.tv_get_title.setText("铜板预估收益");
            } else if (orderType == 2) {
                viewHolder.tv_orderstate.setText("已结算");
                viewHolder.tv_get_title.setText("铜板收益");
            } else if (orderType == 3) {
                viewHolder.tv_orderstate.setText("已失效");
                viewHolder.tv_get_title.setText("铜板预估收益");
            }


        }

    }

    class MyHolder extends Holder {

        ImageView iv_store_logo;
        TextView tv_store_title;
        TextView tv_paydate;
        TextView tv_confirm;
        TextView tv_ordernum;
        TextView tv_out_account;
        TextView tv_paymoney;
        TextView tv_orderstate;
        TextView tv_profit;
        TextView tv_get_title;
        View root;

        /**
         * Each field is filled by findViewById on the row, so an id absent from item_order leaves
         * its field null, and the bind throws when it calls setText on it.
         */
        public MyHolder(View view) {
            super(view);
            iv_store_logo = view.findViewById(R.id.iv_store_logo);
            tv_store_title = view.findViewById(R.id.tv_store_title);
            tv_ordernum = view.findViewById(R.id.tv_ordernum);
            tv_paydate = view.findViewById(R.id.tv_paydate);
            tv_confirm = view.findViewById(R.id.tv_confirm);
            tv_orderstate = view.findViewById(R.id.tv_orderstate);
            tv_out_account = view.findViewById(R.id.tv_out_account);
            tv_paymoney = view.findViewById(R.id.tv_paymoney);
            tv_profit = view.findViewById(R.id.tv_profit);
            tv_get_title = view.findViewById(R.id.tv_get_title);

        }


    }
}
