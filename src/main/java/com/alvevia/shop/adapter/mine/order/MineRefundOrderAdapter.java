/*
 * Lists refund orders, one row each with the request time, status title, item count, total price
 * and a nested list of the order's goods. Each bind builds a fresh layout manager and goods
 * adapter for the row's nested RecyclerView and fills it from the order's cart entries. It also
 * re-attaches click handlers that capture that row's order. The pay button opens the order detail
 * screen, while tapping the row body or any goods item opens the refund detail screen. Every path
 * passes type -3 and the order id as cartNo.
 */
package com.alvevia.shop.adapter.mine.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.order.SelfOrder;
import com.alvevia.shop.ui.mine.order.MineOrderDetailActivity;
import com.alvevia.shop.ui.mine.order.MineOrderRefundDetailActivity;
import com.alvevia.shop.util.utils.NumberFormat;

public class MineRefundOrderAdapter extends BaseRecyclerAdapter<SelfOrder> {


    public MineRefundOrderAdapter(Context context) {
        super(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_refund_order, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, final SelfOrder order) {
        if (holder instanceof MyHolder) {
            MyHolder viewHolder = (MyHolder) holder;
            viewHolder.tvDate.setText("申请时间：" + order.get_add_time());
            // A count of 3 gives 共3件商品，总金额, with the amount itself shown in the next view.
            viewHolder.tvTotalNum.setText("共" + order.getTotal_num() + "件商品，总金额");
            viewHolder.tvTotalPrice.setText("¥" + NumberFormat.formatString(order.getTotal_price()));
            // A new manager and adapter per bind keep a recycled row from showing the goods of the
            // order it displayed before. The previous nested adapter is discarded each time.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            viewHolder.rvGoods.setLayoutManager(linearLayoutManager);
            final MineSelfOrderGoodsAdapter goodsAdapter = new MineSelfOrderGoodsAdapter(context);
            viewHolder.rvGoods.setAdapter(goodsAdapter);
            goodsAdapter.addDatas(order.getCartInfo());
            // Listeners are set on every bind, replacing those of the holder's previous order, so
            // a tap always acts on the order the row currently shows.
            viewHolder.tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MineOrderDetailActivity.class);
                    intent.putExtra("type", -3);
                    intent.putExtra("cartNo", order.getOrder_id());
                    context.startActivity(intent);
                }
            });
            viewHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MineOrderRefundDetailActivity.class);
                    intent.putExtra("type", -3);
                    intent.putExtra("cartNo", order.getOrder_id());
                    context.startActivity(intent);
                }
            });
            // Requires the order to carry a status object, since its title is read without a null
            // check.
            viewHolder.tvOrderstate.setText(order.get_status().get_title());
            // The clicked goods item's position and data are ignored. Any item leads to the same
            // refund detail for the whole order as a tap on the row body.
            goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    Intent intent = new Intent(context, MineOrderRefundDetailActivity.class);
                    intent.putExtra("type", -3);
                    intent.putExtra("cartNo", order.getOrder_id());
                    context.startActivity(intent);
                }
            });

        }
    }

    class MyHolder extends Holder {

        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_orderstate)
        TextView tvOrderstate;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.rv_goods)
        RecyclerView rvGoods;
        @BindView(R.id.rl_main)
        RelativeLayout rlMain;
        @BindView(R.id.line2)
        View line2;
        @BindView(R.id.id_pay)
        TextView idPay;
        @BindView(R.id.tv_paymoney)
        TextView tvPaymoney;
        @BindView(R.id.tv_total_num)
        TextView tvTotalNum;
        @BindView(R.id.tv_total_price)
        TextView tvTotalPrice;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_pay)
        TextView tvPay;
        @BindView(R.id.ll_main)
        LinearLayout llMain;

        public MyHolder(View view) {
            super(view);
            // Fills the annotated fields through the companion MyHolder_ViewBinding class.
            ButterKnife.bind(this, view);
        }


    }
}
