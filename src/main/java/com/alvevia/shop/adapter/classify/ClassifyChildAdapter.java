/*
 * Binds ClassifyChildren items into a RecyclerView, each row from item_classify_child showing the
 * child's name and its picture loaded through ImageUtil. onCreate builds a MyHolder that looks up
 * both views once, and onBind writes the data into them.
 */
package com.alvevia.shop.adapter.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.home.ClassifyChildren;
import com.alvevia.shop.util.ImageUtil;

public class ClassifyChildAdapter extends BaseRecyclerAdapter<ClassifyChildren> {

    public ClassifyChildAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_child, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, ClassifyChildren data) {
        // Holders not created by onCreate are skipped, so nothing is bound for them.
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;

            myHolder.tv_title.setText(data.getName());
            // The last argument is 0 here, whereas the goods adapters pass
            // R.drawable.ic_lsit_default in that slot.
            ImageUtil.loadImageCrossFade(context, myHolder.iv_img, data.getPic(), 0);

        }
    }

    class MyHolder extends BaseRecyclerAdapter.Holder {
        ImageView iv_img;
        TextView tv_title;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

    }
}
