/*
 * Shows a list of Performer entries in a RecyclerView as two kinds of rows. Entries whose item
 * type is 10 become content rows with an avatar, name, time, order id and formatted amount, and
 * every other type becomes a title row with a name and an order count. getItemViewType reads the
 * type from the entry, onCreateViewHolder picks the layout from it, and onBindViewHolder hands the
 * same entry to whichever holder was built. The adapter holds the caller's list itself, so later
 * edits to that list need a notify call before they show.
 */
package com.alvevia.shop.adapter.spread;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.Performer;

import java.util.ArrayList;
import java.util.List;

public class OrderPerformerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Performer> mPerformers = new ArrayList<>();
    public Context mContext;

    /**
     * The given list replaces the empty default list, so passing null makes getItemCount throw.
     */
    public OrderPerformerListAdapter(Context context, List<Performer> performers) {
        this.mContext = context;
        this.mPerformers = performers;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 10 selects the content layout; any other value, including 0, falls through to the
        // title layout.
        if (viewType == 10) {
            return new ContentVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_order_content, parent, false));
        }

        return new TitleVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_order_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Performer performer = mPerformers.get(position);
        if (holder instanceof ContentVH) {
            ((ContentVH) holder).bindData(performer);
        }
        if (holder instanceof TitleVH) {
            ((TitleVH) holder).bindData(performer);
        }
    }

    @Override
    public int getItemCount() {
        return mPerformers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mPerformers.get(position).getItemType();
    }

    /**
     * An inner, non-static class because bindData needs the adapter's mContext to load the avatar.
     */
    class ContentVH extends RecyclerView.ViewHolder {
        TextView tvNickname, mMoney,mTime,tvCartno;
        ImageView ivHead;

        public ContentVH(@NonNull View view) {
            super(view);
            tvNickname = view.findViewById(R.id.tv_nickname);
            tvCartno = view.findViewById(R.id.tv_cartno);
            mTime = view.findViewById(R.id.tv_time);
            mMoney = view.findViewById(R.id.tv_money);
            ivHead =view.findViewById(R.id.iv_headimg);
            // Rows are tagged false here and true in TitleVH, so code reading a row view's tag can
            // tell content rows from titles.
            view.setTag(false);

        }

        public void bindData(Performer data) {

            tvNickname.setText(data.getName());
            mTime.setText(data.getTime());
            tvCartno.setText(data.getOrder_id());
            mMoney.setText(NumberFormat.formatString4(data.getMoney()));
            ImageUtil.loadImageCirclee(mContext,ivHead,data.getAvatar(),R.drawable.ic_head_default);

        }
    }

    static class TitleVH extends RecyclerView.ViewHolder {
        TextView mTv,mTotal;

        public TitleVH(@NonNull View view) {
            super(view);
            mTv = view.findViewById(R.id.text);
            mTotal = view.findViewById(R.id.tv_total);
            view.setTag(true);
        }

        public void bindData(Performer data) {
            mTv.setText(data.getName());
            mTotal.setText(data.getOrder() +"单");
        }
    }
}
