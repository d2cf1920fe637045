/*
 * Shows a list of Performer entries as content rows (item type 10) and title rows (any other
 * type), with the same create-by-type and bind-by-holder flow as OrderPerformerListAdapter but no
 * avatar. Content rows show a name, a time and an amount signed by the entry's pm flag; title rows
 * show a name and a formatted total. The list passed in is held by reference, so edits to it need
 * a notify call before they appear.
 */
package com.alvevia.shop.adapter.spread;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.Performer;

import java.util.ArrayList;
import java.util.List;

public class PerformerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Performer> mPerformers = new ArrayList<>();
    public Context mContext;

    public PerformerListAdapter(Context context, List<Performer> performers) {
        this.mContext = context;
        this.mPerformers = performers;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 10 inflates the content layout; every other value yields a title row.
        if (viewType == 10) {
            return new ContentVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_content, parent, false));
        }

        return new TitleVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_title, parent, false));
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

    static class ContentVH extends RecyclerView.ViewHolder {
        TextView mTv, mMoney,mTime;

        public ContentVH(@NonNull View view) {
            super(view);
            mTv = view.findViewById(R.id.text);
            mTime = view.findViewById(R.id.tv_time);
            mMoney = view.findViewById(R.id.tv_money);
            // Rows are tagged false here and true in TitleVH to mark which kind a view is.
            view.setTag(false);

        }

        public void bindData(Performer data) {

            mTv.setText(data.getName());
            mTime.setText(data.getTime());
            // A pm of 1 prefixes a plus sign and any other value a minus, so an amount of 5 shows
            // as "+" or "-" followed by formatString4's text for 5; the sign comes only from pm,
            // never from the amount itself.
            if (data.getPm()==1){
                mMoney.setText("+"+NumberFormat.formatString4(data.getMoney()));
            }else{
                mMoney.setText("-"+NumberFormat.formatString4(data.getMoney()));
            }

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
            mTotal.setText(NumberFormat.formatString4(data.getTotal()));
        }
    }
}
