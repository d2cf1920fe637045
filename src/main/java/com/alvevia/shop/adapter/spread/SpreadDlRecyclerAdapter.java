/*
 * Lists SpreadData members in a RecyclerView, one row each, showing the member's avatar, name,
 * join time, child counts, formatted amount and id, plus a section for the member's spread_user
 * when there is one. Data arrives through refreshDatas, which replaces the list, or addDatas,
 * which appends to it, and both redraw every row; getItemCount and onBindViewHolder read the same
 * internal list. Row views are filled by ButterKnife through ItemViewHolder, and clicks go to an
 * optional OnItemClickListener that must be registered before binding. A failure while binding a
 * row is logged and that row is blanked.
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

import androidx.annotation.NonNull;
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

public class SpreadDlRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and tested in onCreateViewHolder and in the span
     * lookup.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context context;
    /**
     * Starts at 1 and in this class is read or written only through the getter and setter below.
     */
    int currentSelect=1;
    private List<SpreadData> data = new ArrayList<>();

    public SpreadDlRecyclerAdapter(Context context) {
        this.context = context;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is a plain item; no footer row is produced
        return TYPE_ITEM;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Checked at bind time, so rows bound before a listener is set get no click handler until they
     * are bound again.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_ITEM inflates the member row and TYPE_FOOTER the footer view; the footer holder has
        // no fields and onBindViewHolder skips it.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_spread, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_footer, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // All binding runs inside one try, so an out-of-range position or a null from a getter
            // sends the row to the reset in the catch.
            try{
                SpreadData itemData = data.get(position);
                ImageUtil.loadImageCirclee(context, ((ItemViewHolder) holder).ivHeader, itemData.getAvatar(), R.drawable.ic_lsit_default);
                ((ItemViewHolder) holder).tvNickname.setText(itemData.getNickname());
                ((ItemViewHolder) holder).tvTime.setText("加入时间 " + itemData.getTime());
                ((ItemViewHolder) holder).tvPerson.setText(itemData.getChildCount() + "人");
                ((ItemViewHolder) holder).tvOrder.setText(itemData.getSecondChildCount() + "人");
                ((ItemViewHolder) holder).tvProfit.setText(NumberFormat.formatString4(itemData.getNumberCount()));
                ((ItemViewHolder) holder).tvId.setText("ID:" + itemData.getUid());
                // A null spread_user hides llHeader and skips setting every upline field.
                if (itemData.getSpread_user() != null) {
                    ((ItemViewHolder) holder).tvUpId.setText("ID:" + itemData.getSpread_user().getUid());
                    ((ItemViewHolder) holder).tvUpNickname.setText(itemData.getSpread_user().getNickname());
                    ((ItemViewHolder) holder).tvUpTime.setText(itemData.getSpread_user().getTime());
                    // Each badge sets VISIBLE or GONE on both branches because holders are
                    // recycled. For example, agent_level 2 shows ivTeamDl and 0 hides it, while
                    // is_header and level must equal exactly 1.
                    if (itemData.getSpread_user().getAgent_level() >= 1) {
                        ((ItemViewHolder) holder).ivTeamDl.setVisibility(View.VISIBLE);
                    } else {
                        ((ItemViewHolder) holder).ivTeamDl.setVisibility(View.GONE);
                    }

                    if (itemData.getSpread_user().getIs_header() == 1) {
                        ((ItemViewHolder) holder).ivTeamDz.setVisibility(View.VISIBLE);
                    } else {
                        ((ItemViewHolder) holder).ivTeamDz.setVisibility(View.GONE);
                    }

                    if (itemData.getSpread_user().getLevel() == 1) {
                        ((ItemViewHolder) holder).ivUpLevel.setVisibility(View.VISIBLE);
                    } else {
                        ((ItemViewHolder) holder).ivUpLevel.setVisibility(View.GONE);
                    }

                    ImageUtil.loadImageCirclee(context, ((ItemViewHolder) holder).ivHeadimg, itemData.getSpread_user().getAvatar(), R.drawable.ic_lsit_default);
                    ((ItemViewHolder) holder).llHeader.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).llHeader.setVisibility(View.GONE);
                }
                // The member's own badges follow the same rules: agent_level of at least 1 shows
                // ivDl, is_header of 1 shows ivDz, and level of 1 shows ivLevel.
                if (itemData.getAgent_level() >= 1) {
                    ((ItemViewHolder) holder).ivDl.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).ivDl.setVisibility(View.GONE);
                }

                if (itemData.getIs_header() == 1) {
                    ((ItemViewHolder) holder).ivDz.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).ivDz.setVisibility(View.GONE);
                }
                if (itemData.getLevel() == 1) {
                    ((ItemViewHolder) holder).ivLevel.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).ivLevel.setVisibility(View.GONE);
                }
                // A new listener object is set on each bind and replaces the one from the row's
                // previous use.
                if (onItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read when the click happens rather than captured at
                            // bind time, so a row that has moved since binding reports where it is
                            // now.
                            int layoutPosition = holder.getLayoutPosition();
                            onItemClickListener.onItemClick(holder.itemView,layoutPosition);
                        }
                    });
                }
            }catch (Exception e){
                // The reset clears the member's own fields, hides llHeader and the badges, and
                // removes the click handler, so a recycled row neither shows nor acts on another
                // member's data.
                Log.e("SpreadDlRecyclerAdapter", "bind failed at position " + position, e);
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.ivHeader.setImageResource(R.drawable.ic_lsit_default);
                itemHolder.tvNickname.setText("");
                itemHolder.tvTime.setText("");
                itemHolder.tvPerson.setText("");
                itemHolder.tvOrder.setText("");
                itemHolder.tvProfit.setText("");
                itemHolder.tvId.setText("");
                itemHolder.llHeader.setVisibility(View.GONE);
                itemHolder.ivDl.setVisibility(View.GONE);
                itemHolder.ivDz.setVisibility(View.GONE);
                itemHolder.ivLevel.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
            }

        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give data.size(), so an empty list yields zero rows.
        return data.size() == 0 ? 0 : data.size();
    }

    /**
     * The list is cleared before adding, so passing the list from getDatas() empties it first and
     * leaves no rows. The raw List is not type-checked; a non-SpreadData element fails in
     * onBindViewHolder, and that row is blanked.
     */
    public void refreshDatas(List datas) {
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends without removing duplicates and redraws all rows instead of notifying only the
     * inserted range.
     */
    public void addDatas(List datas) {
        data.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it show only after a notify call.
     */
    public List<SpreadData> getDatas() {
        return data;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_dz)
        ImageView ivDz;
        @BindView(R.id.iv_dl)
        ImageView ivDl;
        @BindView(R.id.iv_header)
        ImageView ivHeader;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_headimg)
        ImageView ivHeadimg;
        @BindView(R.id.tv_up_nickname)
        TextView tvUpNickname;
        @BindView(R.id.iv_team_dz)
        ImageView ivTeamDz;
        @BindView(R.id.iv_team_dl)
        ImageView ivTeamDl;
        @BindView(R.id.tv_up_id)
        TextView tvUpId;
        @BindView(R.id.tv_up_time)
        TextView tvUpTime;
        @BindView(R.id.ll_header)
        LinearLayout llHeader;
        @BindView(R.id.tv_team)
        TextView tvTeam;
        @BindView(R.id.tv_person)
        TextView tvPerson;
        @BindView(R.id.tv_order)
        TextView tvOrder;
        @BindView(R.id.tv_profit)
        TextView tvProfit;
        @BindView(R.id.iv_level)
        ImageView ivLevel;
        @BindView(R.id.iv_up_level)
        ImageView ivUpLevel;

        public ItemViewHolder(View view) {
            super(view);
            // Fills every @BindView field through the ViewBinding class, so the inflated layout
            // must hold all nineteen ids with matching view types or construction throws.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // In a grid, footer rows take the full width
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Each lookup calls getItemViewType for the position; since that returns
                    // TYPE_ITEM for every row here, each row takes one span.
                    return getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Implementers supply both methods; the row click handler calls onItemClick with the row's
     * current layout position.
     */
    public interface OnItemClickListener {

        public void onItemClick(View v, int position);

        public void onItemLongClick(View v, int position);
    }

}
