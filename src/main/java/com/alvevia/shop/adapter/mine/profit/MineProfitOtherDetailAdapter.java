/*
 * Fills profit detail rows from MineProfitDetail items with a title, a time and a formatted
 * amount. onCreate inflates item_mine_profit_other_detail into a holder whose fields ButterKnife
 * binds in its constructor. onBind then copies the item's values into those fields.
 */
package com.alvevia.shop.adapter.mine.profit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.profit.MineProfitDetail;
import com.alvevia.shop.util.utils.NumberFormat;

public class MineProfitOtherDetailAdapter extends BaseRecyclerAdapter<MineProfitDetail> {

    public MineProfitOtherDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mine_profit_other_detail, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, MineProfitDetail mineProfitOtherDetail) {
        // Only MyHolder rows are filled; any other holder is left as it is.
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            myHolder.tvTitle.setText(mineProfitOtherDetail.getTitle());
            // The amount passes through NumberFormat.formatString4 before display, while the title
            // and add time are shown exactly as the bean holds them.
            myHolder.tvProfit.setText(NumberFormat.formatString4(mineProfitOtherDetail.getNumber()));
            myHolder.tvTime.setText(mineProfitOtherDetail.getAdd_time());
        }
    }

    class MyHolder extends BaseRecyclerAdapter<MineProfitDetail>.Holder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_profit)
        TextView tvProfit;

        public MyHolder(View itemView) {
            super(itemView);
            // Binding here fills the three annotated fields that onBind writes to; without it they
            // would be null.
            ButterKnife.bind(this, itemView);
        }
    }


}
