/*
 * Turns a list of SpreadData records into rows showing the member's avatar, nickname, ID, time,
 * two counts, a formatted number and three flag images, plus an optional llHeader panel filled
 * from the record's spread_user. Callers fill the list with refreshDatas or addDatas and choose
 * the panel mode with setCurrentSelect. RecyclerView then calls onCreateViewHolder and
 * onBindViewHolder for each visible position. Binding reads currentSelect and the click listener
 * at bind time, so rows already on screen keep the old state until they are rebound.
 */
package com.alvevia.shop.adapter.spread;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.spread.SpreadData;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.utils.NumberFormat;

import java.util.ArrayList;
import java.util.List;

public class SpreadRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * The shown code never reassigns this list, so it is never null and getDatas hands out this
     * same instance.
     */
    private List<SpreadData> data = new ArrayList<>();

    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView

    /**
     * Read on each bind: 1, the default, hides llHeader on every row, and any other value shows it
     * for rows that have a spread_user. Setting it sends no notify, so rows on screen change only
     * when they are rebound.
     */
    int currentSelect = 1;

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    //构造函数
    public SpreadRecyclerAdapter(Context context) {
        this.context = context;
    }


    //设置Item的点击监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One row per entry: an empty list gives 0 rows and five entries give 5, with no extra
        // footer position.
        return data.size() == 0 ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_ITEM, so onCreateViewHolder always builds an ItemViewHolder.
        return TYPE_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_spread, parent, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(item);
            return itemViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View foot = LayoutInflater.from(context).inflate(R.layout.view_footer, parent, false);
            return new FootViewHolder(foot);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            try {
                // Reset first because the catch below hides failed rows; without it, a reused
                // holder that once failed would stay invisible even when it shows a good entry.
                holder.itemView.setVisibility(View.VISIBLE);
                // The raw list can hold other types, so this line can throw ClassCastException;
                // like any exception in this block, it lands in the catch.
                final SpreadData data = this.data.get(position);
                ImageUtil.loadImageCirclee(context, ((ItemViewHolder) holder).ivHeader, data.getAvatar(), R.drawable.ic_lsit_default);
                ((ItemViewHolder) holder).tvNickname.setText(data.getNickname());
                ((ItemViewHolder) holder).tvTime.setText("加入时间 " + data.getTime());
                ((ItemViewHolder) holder).tvPerson.setText(data.getChildCount()+"人");
                ((ItemViewHolder) holder).tvOrder.setText(data.getSecondChildCount()+"人");
                ((ItemViewHolder) holder).tvProfit.setText(NumberFormat.formatString4(data.getNumberCount()));
                ((ItemViewHolder) holder).tvId.setText("ID:" + data.getUid());

                // Both states are set because holders are reused: agent_level 0 hides ivDl, while
                // 1 or 3 shows it. Below, only is_header or level exactly 1 shows ivDz or ivLevel,
                // so a value of 2 hides them.
                if (data.getAgent_level()>=1){
                    ((ItemViewHolder) holder).ivDl.setVisibility(View.VISIBLE);
                }else {
                    ((ItemViewHolder) holder).ivDl.setVisibility(View.GONE);

                }

                if(data.getIs_header()==1){
                    ((ItemViewHolder) holder).ivDz.setVisibility(View.VISIBLE);
                }else {
                    ((ItemViewHolder) holder).ivDz.setVisibility(View.GONE);

                }
                if(data.getLevel()==1){
                    ((ItemViewHolder) holder).ivLevel.setVisibility(View.VISIBLE);
                }else {
                    ((ItemViewHolder) holder).ivLevel.setVisibility(View.GONE);

                }
                // Attached only if a listener exists at bind time. The tap reports
                // getLayoutPosition, read when tapped, so after rows shift it gives the current
                // position rather than the bound one.
                if (onItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getLayoutPosition();
                            onItemClickListener.onItemClick(holder.itemView, pos);
                        }
                    });
                }
                if (currentSelect == 1) {
                    ((ItemViewHolder) holder).llHeader.setVisibility(View.GONE);
                } else {
                    // With no spread_user the panel is hidden; otherwise it is filled using the
                    // same flag rules as the row itself before being shown.
                    if (data.getSpread_user() != null) {
                        ImageUtil.loadImageCirclee(context, ((ItemViewHolder) holder).ivHeadimg, data.getSpread_user().getAvatar(), R.drawable.ic_lsit_default);
                        ((ItemViewHolder) holder).tvUpId.setText("ID:" + data.getSpread_user().getUid());
                        ((ItemViewHolder) holder).tvUpNickname.setText(data.getSpread_user().getNickname());
                        ((ItemViewHolder) holder).tvUpTime.setText(data.getSpread_user().getTime());
                        if (data.getSpread_user().getAgent_level()>=1){
                            ((ItemViewHolder) holder).ivTeamDl.setVisibility(View.VISIBLE);
                        }else {
                            ((ItemViewHolder) holder).ivTeamDl.setVisibility(View.GONE);

                        }

                        if(data.getSpread_user().getIs_header()==1){
                            ((ItemViewHolder) holder).ivTeamDz.setVisibility(View.VISIBLE);
                        }else {
                            ((ItemViewHolder) holder).ivTeamDz.setVisibility(View.GONE);

                        }

                        if(data.getSpread_user().getLevel()==1){
                            ((ItemViewHolder) holder).ivUpLevel.setVisibility(View.VISIBLE);
                        }else {
                            ((ItemViewHolder) holder).ivUpLevel.setVisibility(View.GONE);

                        }

                        ((ItemViewHolder) holder).llHeader.setVisibility(View.VISIBLE);

                    } else {
                        ((ItemViewHolder) holder).llHeader.setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {
                Log.e("SpreadRecyclerAdapter", "Failed to bind row " + position, e);
                // INVISIBLE, unlike GONE, keeps the row's space, so a bad entry leaves a blank gap
                // instead of crashing the list.
                holder.itemView.setVisibility(View.INVISIBLE);
            }

        }

    }

    //添加数据
    public void refreshDatas(List datas) {
        // A null argument throws from addAll after the clear, leaving the list empty with no
        // notify sent.
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends after existing entries, so 10 plus 10 gives 20 rows, yet every row is rebound, not
     * only the new range.
     */
    public void addDatas(List datas) {
        data.addAll(datas);
        notifyDataSetChanged();
    }

    public List<SpreadData> getDatas() {
        // Edits made through the returned list reach the screen only after a notify call.
        return data;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A TYPE_FOOTER position spans the full width, e.g. 3 of 3 columns; every
                    // other position takes one column.
                    return (getItemViewType(position) == TYPE_FOOTER) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    //define interface
    public interface OnItemClickListener {
        /**
         * Called from a row's click handler with the row view and its layout position at tap time.
         */
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(final View itemView) {
            super(itemView);
        }
    }

    /**
     * Fields stay package-private so the _ViewBinding class in this package can assign them.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_dz)
        ImageView ivDz;
        @BindView(R.id.iv_dl)
        ImageView ivDl;
        @BindView(R.id.iv_header)
        ImageView ivHeader;
        @BindView(R.id.iv_level)
        ImageView ivLevel;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.tv_team)
        TextView tvTeam;
        @BindView(R.id.tv_person)
        TextView tvPerson;
        @BindView(R.id.tv_order)
        TextView tvOrder;
        @BindView(R.id.tv_profit)
        TextView tvProfit;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_headimg)
        ImageView ivHeadimg;
        @BindView(R.id.tv_up_nickname)
        TextView tvUpNickname;
        @BindView(R.id.iv_team_dz)
        ImageView ivTeamDz;
        @BindView(R.id.iv_up_level)
        ImageView ivUpLevel;
        @BindView(R.id.iv_team_dl)
        ImageView ivTeamDl;
        @BindView(R.id.tv_up_id)
        TextView tvUpId;
        @BindView(R.id.tv_up_time)
        TextView tvUpTime;
        @BindView(R.id.ll_header)
        LinearLayout llHeader;
        public ItemViewHolder(final View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView, so a missing id fails here when the
            // holder is created rather than at bind time.
            ButterKnife.bind(this, itemView);
        }
    }

}
