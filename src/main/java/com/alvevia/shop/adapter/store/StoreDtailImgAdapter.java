/*
 * Shows a list of image URLs for the store detail page through BaseListAdapter. For each position
 * it inflates item_store_detail_img, wraps the row in a ViewHolder, and setItemData loads that
 * position's URL into the ImageView.
 */
package com.alvevia.shop.adapter.store;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseListAdapter;
import com.alvevia.shop.util.ImageUtil;

import java.util.List;

public class StoreDtailImgAdapter extends BaseListAdapter {

    public StoreDtailImgAdapter(Activity activity, List<String> list) {
        super(activity, list);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_store_detail_img;
    }

    @Override
    public Object getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void setItemData(int pos, Object object, Object object2) {
        // Both arguments are cast without checks, so the list must hold only Strings and object2
        // must be the ViewHolder returned by getViewHolder.
        String data = (String) object;
        ViewHolder holder = (ViewHolder) object2;
        ImageUtil.loadImageFullCrossFadeRound(context, holder.img, data, R.drawable.ic_lsit_default);
    }


    /**
     * Keeps the row root and its image view so a row is searched for img only once.
     */
    public static class ViewHolder {
        public final View root;
        public final ImageView img;

        public ViewHolder(View root) {
            this.root = root;
            img = (ImageView) this.root.findViewById(R.id.img);
        }
    }
}
