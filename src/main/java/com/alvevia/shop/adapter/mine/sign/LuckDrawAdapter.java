/*
 * Lists LuckDraw records, one row per item from the item_copperplate layout, each showing title,
 * time and the cost with a minus sign, e.g. a cost of 10 shows as "-10". The holder looks up its
 * three text views once when it is created, so onBind only sets text and colour.
 */
package com.alvevia.shop.adapter.mine.sign;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.sign.LuckDraw;

public class LuckDrawAdapter extends BaseRecyclerAdapter<LuckDraw> {

    public LuckDrawAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_copperplate, viewGroup, false);
        return new LuckDrawAdapter.MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int i, final LuckDraw item) {

        // Holders of any other type are skipped.
        if (viewHolder instanceof MyHolder) {
            MyHolder holder = (MyHolder) viewHolder;
            holder.tv_title.setText(item.getTitle());
            holder.tv_time.setText(item.getAdd_time());
            holder.tv_num.setText("-" + item.getCost());
            // The colour is set on every bind, so a recycled row always shows this dark colour.
            holder.tv_num.setTextColor(Color.parseColor("#2c2c2c"));
        }


    }


    class MyHolder extends Holder {
        TextView tv_title, tv_time, tv_num;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }
}
