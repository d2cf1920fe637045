/*
 * Fills a list-style view with Classify items through BaseListAdapter: getItemLayoutResId names
 * the row layout, getViewHolder wraps an inflated row, and setItemData writes the name and a
 * checked or unchecked style into it.
 */
package com.alvevia.shop.adapter.classify;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseListAdapter;
import com.alvevia.shop.bean.home.Classify;

import java.util.List;

/**
 * 分类左侧
 */

public class ClassifyAdapter2 extends BaseListAdapter {

    public ClassifyAdapter2(Activity context, List<Classify> datas) {
        super(context, datas);
    }

    @Override
    public Object getViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    public void setItemData(int position, Object bean, Object viewHolder) {
        // Both casts assume the list given to the constructor holds only Classify and that
        // viewHolder came from getViewHolder.
        Classify data = (Classify) bean;
        ViewHolder holder = (ViewHolder) viewHolder;

        holder.btn_classify.setText(data.getName());
        // Each branch sets both the background and the text color, so a row's look depends only on
        // the current item's checked flag and not on what the view showed before.
        if (data.isChecked()) {
            holder.btn_classify.setBackgroundResource(R.drawable.bg_classify_left);
            holder.btn_classify.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.btn_classify.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.btn_classify.setTextColor(Color.parseColor("#2c2c2c"));
        }
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_classify_left;
    }


    public static class ViewHolder {
        public final View root;
        public final TextView btn_classify;

        public ViewHolder(View root) {
            this.root = root;
            this.btn_classify = (TextView) root.findViewById(R.id.btn_classify);
        }
    }
}
