/*
 * Binds ClassifyChildren entries into item_home_other_gather rows, each showing a picture loaded
 * through ImageUtil and a name. Unlike HomeGatherAdapter's resource-id images, the picture here
 * comes from the entry's getPic value.
 */
package com.alvevia.shop.adapter.home;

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

public class HomeOtherGatherAdapter extends BaseRecyclerAdapter<ClassifyChildren> {

    public HomeOtherGatherAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_other_gather, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, ClassifyChildren data) {
        // Holders not built by onCreate are left unbound.
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;

            // Passes 0 as the last ImageUtil argument, as the classify child adapters do, where
            // the goods adapters pass ic_lsit_default.
            ImageUtil.loadImageCrossFade(context, myHolder.iv_gather_img,data.getPic(),0);
            myHolder.tv_title.setText(data.getName());

        }
    }

    class MyHolder extends BaseRecyclerAdapter.Holder {

        ImageView iv_gather_img;
        TextView tv_title;

        /**
         * Both views are found once per inflated row, so onBind only assigns values.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv_gather_img = itemView.findViewById(R.id.iv_gather_img);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
