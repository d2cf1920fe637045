/*
 * Binds GridType entries into item_home_gather rows, each showing an image from a resource id and
 * a text label. onCreate builds a MyHolder that finds both views once, and onBind copies the
 * entry's values into them.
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
import com.alvevia.shop.bean.home.GridType;

public class HomeGatherAdapter extends BaseRecyclerAdapter<GridType> {

    public HomeGatherAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_gather, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, GridType data) {
        // Holders of other types are skipped.
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;

            // getImg goes to setImageResource, so it must be a drawable or mipmap resource id, not
            // a picture address.
            myHolder.iv_gather_img.setImageResource(data.getImg());
            myHolder.tv_title.setText(data.getTxt());


        }
    }

    class MyHolder extends BaseRecyclerAdapter.Holder {

        public ImageView iv_gather_img;
        public TextView tv_title;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv_gather_img = itemView.findViewById(R.id.iv_gather_img);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
