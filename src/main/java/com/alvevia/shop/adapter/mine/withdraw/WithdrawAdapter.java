/*
 * Binds withdrawal records (Copperplate.Coin_list) into item_withdraw rows. onCreate inflates a
 * row and wraps it in MyHolder, which looks up its views once. onBind then fills those views from
 * one record: requested amount, amount after the handling fee, time, a coloured status label with
 * an optional failure message, and an icon for the payout channel.
 */
package com.alvevia.shop.adapter.mine.withdraw;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.copperplate.Copperplate;
import com.alvevia.shop.util.utils.NumberFormat;

/**
 * 提现记录
 */
public class WithdrawAdapter extends BaseRecyclerAdapter<Copperplate.Coin_list> {


    public WithdrawAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, final Copperplate.Coin_list bean) {

        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            // The title shows the full requested amount formatted by formatString4; the fee is
            // taken off only in tv_num below.
            myHolder.tv_title.setText("提现" + NumberFormat.formatString4(bean.getExtract_price()));
            // The paid-out figure is extract_price minus handing_fee, so extract_price 100 and
            // handing_fee 2 show "¥" followed by the formatted 98.
            myHolder.tv_num.setText("¥" + NumberFormat.formatString(bean.getExtract_price() - bean.getHanding_fee()));
            myHolder.tv_time.setText(bean.getAdd_time());
            // The failure message is hidden first because holders are reused, and only status -1
            // makes it visible again, so a row that once showed a failure does not carry that
            // message into the next record.
            myHolder.tv_fail_msg.setVisibility(View.GONE);
            // Status -1 gives the failed label plus the server's fail_msg, 0 the in-progress label
            // and 1 the success label, each with its own colour.
            switch (bean.getStatus()){
                case -1:
                    myHolder.tv_status.setText("提现失败");
                    myHolder.tv_status.setTextColor(Color.parseColor("#EE3030"));
                    myHolder.tv_fail_msg.setText(bean.getFail_msg());
                    myHolder.tv_fail_msg.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    myHolder.tv_status.setText("提现中");
                    myHolder.tv_status.setTextColor(Color.parseColor("#FFB95D"));
                    break;
                case 1:
                    myHolder.tv_status.setText("提现成功");
                    myHolder.tv_status.setTextColor(Color.parseColor("#29CC6C"));
                    break;
            }
            // The channel string picks the icon; a null value makes the String switch throw
            // NullPointerException, and a value other than alipay, weixin or bank sets no icon.
            switch (bean.getExtract_type()){
                case "alipay":
                    myHolder.iv_tx_type.setImageResource(R.drawable.tx_appliy);
                    break;
                case "weixin":
                    myHolder.iv_tx_type.setImageResource(R.drawable.tx_wx);
                    break;
                case "bank":
                    myHolder.iv_tx_type.setImageResource(R.drawable.tx_bank);
                    break;
            }
        }
    }

    /**
     * Looks up the six row views once per holder so that each rebind in onBind only writes to
     * them.
     */
    class MyHolder extends Holder {
        TextView tv_title,tv_time,tv_num,tv_status,tv_fail_msg;
        ImageView iv_tx_type;
        public MyHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            iv_tx_type = (ImageView) view.findViewById(R.id.iv_tx_type);
            tv_fail_msg = (TextView) view.findViewById(R.id.tv_fail_msg);
        }
    }
}
