/*
 * Shows ClassifyChildren items in a BaseListAdapter list using the same item_classify_child layout
 * and the same picture-plus-name binding as ClassifyChildAdapter. setItemData receives a holder
 * that getViewHolder made from the row view.
 */
package com.alvevia.shop.adapter.classify;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseListAdapter;
import com.alvevia.shop.bean.home.ClassifyChildren;
import com.alvevia.shop.util.ImageUtil;

import java.util.List;

/**
 * 分类子项
 */

public class ClassifyChildAdapter2 extends BaseListAdapter {

    public ClassifyChildAdapter2(Activity context, List<ClassifyChildren> datas) {
        super(context, datas);
    }

    @Override
    public Object getViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    public void setItemData(int position, Object bean, Object viewHolder) {
        // The casts require the constructor's list to hold ClassifyChildren and viewHolder to be
        // one made by getViewHolder.
        ClassifyChildren data = (ClassifyChildren) bean;
        ViewHolder holder = (ViewHolder) viewHolder;

        ImageUtil.loadImageCrossFade(context, holder.iv_img, data.getPic(), 0);
        holder.tv_title.setText(data.getName());
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_classify_child;
    }


    public static class ViewHolder {
        public final View root;
        public final ImageView iv_img;
        public final TextView tv_title;

        /**
         * The two lookups run once per row view, so setItemData only assigns values.
         */
        public ViewHolder(View root) {
            this.root = root;
            iv_img = (ImageView) root.findViewById(R.id.iv_img);
            tv_title = (TextView) root.findViewById(R.id.tv_title);
        }
    }
}
