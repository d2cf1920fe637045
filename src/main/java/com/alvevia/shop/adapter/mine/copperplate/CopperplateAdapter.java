/*
 * Shows copper coin history entries in item_copperplate rows, each with its mark text, time and a
 * signed amount. The pm field picks the sign and the colour of the amount.
 */
package com.alvevia.shop.adapter.mine.copperplate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.copperplate.Copperplate;

public class CopperplateAdapter extends BaseRecyclerAdapter<Copperplate.Coin_list> {
    public CopperplateAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_copperplate,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, Copperplate.Coin_list coin_list) {
        if(holder instanceof MyHolder){
            MyHolder myHolder = (MyHolder) holder;
            myHolder.tv_title.setText(coin_list.getMark());
            myHolder.tv_time.setText(coin_list.getAdd_time());
            // pm 0 is drawn as a dark debit, for example number 5 shows "- 5". Any other pm value
            // is drawn in red-orange with a plus sign.
            if(coin_list.getPm()==0){
                myHolder.tv_num.setText("- "+coin_list.getNumber());
                // Colour is set in both branches so a recycled row never keeps the other branch's
                // colour.
                myHolder.tv_num.setTextColor(Color.parseColor("#2C2C2C"));
            }else {
                myHolder.tv_num.setText("+ "+coin_list.getNumber());
                myHolder.tv_num.setTextColor(Color.parseColor("#FF4B33"));
            }

        }
    }

    class MyHolder extends BaseRecyclerAdapter.Holder{
        TextView tv_title,tv_time,tv_num;
        public MyHolder(View v) {
            super(v);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_num = (TextView) v.findViewById(R.id.tv_num);
        }
    }
}
