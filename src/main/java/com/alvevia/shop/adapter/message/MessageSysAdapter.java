/*
 * Lists MessageService entries as rows in item_message_sys, showing each entry's title and
 * synopsis. onCreate inflates the row into a Butter Knife–bound MyHolder, and onBind copies the
 * two texts from the item. Unlike MessageServiceAdapter, onBind does not read is_see or change the
 * marker's visibility.
 */
package com.alvevia.shop.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.message.MessageService;

public class MessageSysAdapter extends BaseRecyclerAdapter<MessageService> {

    public MessageSysAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_sys, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder holder, int position, MessageService item) {
        // Holders not created by this adapter are left untouched rather than causing a cast
        // failure.
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            myHolder.tvTitle.setText(item.getTitle());
            // The description shows getSynopsis rather than the full content.
            myHolder.tvDesc.setText(item.getSynopsis());
        }
    }

    /**
     * ivRead is bound along with the others, so item_message_sys must contain iv_read or binding
     * throws.
     */
    class MyHolder extends BaseRecyclerAdapter<MessageService>.Holder {

        @BindView(R.id.iv_read)
        ImageView ivRead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        public MyHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
