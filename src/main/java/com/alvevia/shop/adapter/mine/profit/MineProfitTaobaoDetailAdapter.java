/*
 * Supplies rows for a profit detail list of MineProfitDetail items. onCreate inflates
 * item_mine_profit_taobao_detail and wraps it in a holder whose constructor looks up the row's
 * text views by id. The adapter also keeps an int type passed in at construction.
 */
package com.alvevia.shop.adapter.mine.profit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.profit.MineProfitDetail;

public class MineProfitTaobaoDetailAdapter extends BaseRecyclerAdapter<MineProfitDetail> {
    /**
     * Set once from the constructor argument.
     */
    int type;

    public MineProfitTaobaoDetailAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while still
        // using the parent's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mine_profit_taobao_detail, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, MineProfitDetail mineProfitOtherDetail) {
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
        }
    }

    class MyHolder extends BaseRecyclerAdapter<MineProfitDetail>.Holder {

        TextView tv_finish;
        TextView tv_copy;
        TextView tv_ordernum;
        TextView tv_create;
        TextView tv_title;
        TextView tv_money;
        TextView tv_profit;

        /**
         * Each of the seven text views is found with findViewById; an id absent from the layout
         * leaves its field null rather than failing during construction.
         */
        public MyHolder(View itemView) {
            super(itemView);
            tv_copy = itemView.findViewById(R.id.tv_copy);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_ordernum = itemView.findViewById(R.id.tv_ordernum);
            tv_create = itemView.findViewById(R.id.tv_create);
            tv_finish = itemView.findViewById(R.id.tv_finish);
            tv_profit = itemView.findViewById(R.id.tv_profit);
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }
}
