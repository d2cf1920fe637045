package com.alvevia.shop.adapter.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.bean.home.GoodsList;

/**
 * The goods grid of a home category tab: the rows of HomeBoutiqueAdapter, with a click listener
 * that gets the row view and its position in getDatas().
 */
public class RefreshRecyclerAdapter extends HomeBoutiqueAdapter {

    private OnItemClickListener onItemClickListener;

    public RefreshRecyclerAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int realPosition, GoodsList data) {
        super.onBind(holder, realPosition, data);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, realPosition);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        /**
         * Long presses are not wired; only onItemClick is called.
         */
        void onItemLongClick(View view, int position);
    }
}
