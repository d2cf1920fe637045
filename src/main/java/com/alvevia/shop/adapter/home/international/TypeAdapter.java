/*
 * Shows the international section's categories as icon-and-name items from the base adapter's
 * list, and starts the product list screen for the tapped category. The item with id 0 gets a
 * bundled icon; all other items load their picture URL with Glide.
 */
package com.alvevia.shop.adapter.home.international;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.home.international.InternationalType;
import com.alvevia.shop.ui.home.international.InternationalProductListActivity;
import com.bumptech.glide.Glide;

/**
 * The category row of the international section. Each item opens InternationalProductListActivity
 * on that category's tab, passing its id in the "id" extra ("全部" has id 0).
 */
public class TypeAdapter extends BaseRecyclerAdapter<InternationalType> {

    public TypeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_international_type, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, final InternationalType data) {
        if (viewHolder instanceof MyHolder) {
            MyHolder holder = (MyHolder) viewHolder;
            // The category name goes into the TextView held in iv_inte_name.
            holder.iv_inte_name.setText(data.getCate_name());
            // Id 0 is the local "全部" entry, which has no picture URL.
            if (data.getId() == 0) {
                holder.iv_inte_img.setImageResource(R.drawable.ic_inte_type_all);
            } else {
                // Glide ties the request to this ImageView, so a recycled item drops its earlier
                // load when it is bound again.
                Glide.with(context).load(data.getPic()).into(holder.iv_inte_img);
            }
            // root is the item view itself, so this is the row's click listener. A listener
            // registered on the base adapter is set after onBind and takes its place.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, InternationalProductListActivity.class);
                    intent.putExtra("id", data.getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    class MyHolder extends Holder {
        public final View root;
        public final ImageView iv_inte_img;
        public final TextView iv_inte_name;

        public MyHolder(View itemView) {
            super(itemView);
            // root keeps itemView under a final name; the two child views come from
            // item_international_type.
            this.root = itemView;
            iv_inte_img = root.findViewById(R.id.iv_inte_img);
            iv_inte_name = root.findViewById(R.id.iv_inte_name);
        }
    }
}
