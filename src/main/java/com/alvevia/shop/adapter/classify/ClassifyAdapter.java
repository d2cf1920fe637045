/*
 * Binds a list of Classify items into a RecyclerView, each row inflated from item_classify_left
 * and showing the item's name on a button. BaseRecyclerAdapter calls onCreate to build a holder
 * and onBind with the item for each position.
 */
package com.alvevia.shop.adapter.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.home.Classify;

public class ClassifyAdapter extends BaseRecyclerAdapter<Classify> {

    public ClassifyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, Classify data) {
        // Only holders built by onCreate are filled; any other holder type is left as it is.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).btn_classify.setText(data.getName());
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.Holder {

        Button btn_classify;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            btn_classify = (Button) itemView.findViewById(R.id.btn_classify);
        }
    }
}
