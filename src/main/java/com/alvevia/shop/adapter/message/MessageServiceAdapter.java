/*
 * Lists MessageService entries as rows with an unread marker, a title and the message content.
 * onCreate inflates item_message_service into a Butter Knife–bound MyHolder. onBind sets the
 * marker from the item's is_see flag and fills the two texts. No click handling is attached to the
 * rows.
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

public class MessageServiceAdapter extends BaseRecyclerAdapter<MessageService> {

    public MessageServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView adds the row, and the parent supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_service, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder holder, int position, MessageService item) {
        // The instanceof check makes onBind skip a holder of any other type instead of throwing on
        // a cast.
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            // Only is_see equal to 1 hides the marker; 0 or any other value shows it. INVISIBLE,
            // unlike GONE, keeps the marker's space, so text does not shift between read and
            // unread rows. Both branches are set because holders are reused.
            if (item.getIs_see() == 1){
                myHolder.ivRead.setVisibility(View.INVISIBLE);
            }else {
                myHolder.ivRead.setVisibility(View.VISIBLE);
            }
            myHolder.tvTitle.setText(item.getTitle());
            myHolder.tvDesc.setText(item.getContent());
        }
    }

    /**
     * The fields are package-private so the binding class can assign them during ButterKnife.bind.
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

            // Throws if iv_read, tv_title or tv_desc is missing from item_message_service.
            ButterKnife.bind(this, itemView);
        }
    }
}
