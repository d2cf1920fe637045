/*
 * Shows a RecyclerView of item_home_f rows whose images come from fixed mipmaps chosen by position
 * rather than from the String data, which onBind never reads. Position 0 shows ic_home_f1 and
 * position 1 shows ic_home_f2.
 */
package com.alvevia.shop.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;

public class HomeFAdapter extends BaseRecyclerAdapter<String> {

    public HomeFAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_f, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, String data) {
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            // Only realPosition decides the image; positions other than 0 and 1 get no
            // setImageResource call.
            if (realPosition == 0) {
                myHolder.iv_logo.setImageResource(R.mipmap.ic_home_f1);
            } else if (realPosition == 1) {
                myHolder.iv_logo.setImageResource(R.mipmap.ic_home_f2);
            }

        }
    }

    class MyHolder extends BaseRecyclerAdapter.Holder {

        public ImageView iv_logo;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // The image view is looked up once, when the holder is made.
            iv_logo = itemView.findViewById(R.id.iv_logo);

        }
    }
}
