/*
 * Shows SpreadData records as store rows: member avatar, a cover image loaded from cover_pic,
 * nickname, time, two counts, a formatted number, shop name and a level flag, plus an llHeader
 * panel filled from spread_user. Data enters through refreshDatas or addDatas, and
 * setCurrentSelect picks whether that panel can appear. RecyclerView then creates and binds rows
 * through onCreateViewHolder and onBindViewHolder. Mode and listener are read per bind, so changes
 * reach rows on screen only when they are rebound.
 */
package com.alvevia.shop.adapter.spread;

import android.content.Context;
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

public class SpreadStoreRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * Backing list for all positions; it is never reassigned in the shown code, so getDatas
     * returns this same instance.
     */
    private List<SpreadData> data = new ArrayList<>();

    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView

    /**
     * 1, the default, hides the panel on every row; any other value shows it when spread_user is
     * present. Setting it sends no notify.
     */
    int currentSelect = 1;

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    //构造函数
    public SpreadStoreRecyclerAdapter(Context context) {
        this.context = context;
    }


    //设置Item的点击监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Exactly one row per entry: 0 entries give 0 rows, and 8 give 8.
        return data.size() == 0 ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_ITEM, so onCreateViewHolder inflates item_store_spread each
        // time.
        return TYPE_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_store_spread, parent, false);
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
                // Restores visibility on a reused holder that an earlier failure hid.
                holder.itemView.setVisibility(View.VISIBLE);
                // An entry of another type from a raw list fails this cast. The exception is
                // printed and the row is hidden.
                final SpreadData data = this.data.get(position);

                ImageUtil.loadImageCirclee(context, ((ItemViewHolder) holder).ivHeader, data.getAvatar(), R.drawable.ic_lsit_default);
                // Unlike the row's avatar, the cover goes through loadImageCrossFade; both calls
                // pass ic_lsit_default as the drawable resource.
                ImageUtil.loadImageCrossFade(context, ((ItemViewHolder) holder).ivStore, data.getCover_pic(), R.drawable.ic_lsit_default);
                ((ItemViewHolder) holder).tvNickname.setText(data.getNickname());
                ((ItemViewHolder) holder).tvTime.setText("加入时间 " + data.getTime());
                ((ItemViewHolder) holder).tvPerson.setText(data.getChildCount()+"人");
                ((ItemViewHolder) holder).tvOrder.setText(data.getSecondChildCount()+"人");
                ((ItemViewHolder) holder).tvProfit.setText(NumberFormat.formatString4(data.getNumberCount()));
                ((ItemViewHolder) holder).tvStorename.setText(data.getShop_name());
                // Only level exactly 1 shows ivLevel; 0 or 2 hides it. Both states are set because
                // a reused holder keeps the last row's visibility.
                if(data.getLevel()==1){
                    ((ItemViewHolder) holder).ivLevel.setVisibility(View.VISIBLE);
                }else {
                    ((ItemViewHolder) holder).ivLevel.setVisibility(View.GONE);

                }
                // Set only when a listener exists at bind time; getLayoutPosition is read at tap
                // time, so a row that has moved reports its current position.
                if (onItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getLayoutPosition();
                            onItemClickListener.onItemClick(holder.itemView, pos);
                        }
                    });
                }
                // In mode 1 the panel is hidden, but its views keep whatever the last bind wrote.
                if (currentSelect == 1) {
                    ((ItemViewHolder) holder).llHeader.setVisibility(View.GONE);
                } else {
                    if (data.getSpread_user() != null) {
                        ((ItemViewHolder) holder).tvUpId.setText("ID:" + data.getSpread_user().getUid());
                        ((ItemViewHolder) holder).tvUpNickname.setText(data.getSpread_user().getNickname());
                        ((ItemViewHolder) holder).tvUpTime.setText(data.getSpread_user().getTime());
                        // agent_level 0 hides ivTeamDl, and 1 or more shows it; below, only
                        // is_header exactly 1 shows ivTeamDz. This panel shows no level flag of
                        // its own.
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
                        // The panel avatar is loaded after the text and flags, just before the
                        // panel is made visible.
                        ImageUtil.loadImageCirclee(context, ((ItemViewHolder) holder).ivHeadimg, data.getSpread_user().getAvatar(), R.drawable.ic_lsit_default);
                        ((ItemViewHolder) holder).llHeader.setVisibility(View.VISIBLE);

                    } else {
                        ((ItemViewHolder) holder).llHeader.setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // INVISIBLE keeps the row's space, so a bad entry leaves a blank gap rather than
                // stopping the list.
                holder.itemView.setVisibility(View.INVISIBLE);
            }

        }

    }

    //添加数据
    public void refreshDatas(List datas) {
        // Clears before adding, so a null argument throws from addAll with the list already empty
        // and no notify sent.
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    public void addDatas(List datas) {
        // Appends, so 10 entries and then 5 more give 15 rows, but notifyDataSetChanged rebinds
        // every row, not just the new ones.
        data.addAll(datas);
        notifyDataSetChanged();
    }

    public List<SpreadData> getDatas() {
        // Changes made through the returned list reach the screen only after a notify call.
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
                    // TYPE_FOOTER spans all columns, e.g. 2 of 2; any other type takes a single
                    // column.
                    return (getItemViewType(position) == TYPE_FOOTER) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Wraps the view_footer layout with no bound views.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(final View itemView) {
            super(itemView);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_header)
        ImageView ivHeader;
        @BindView(R.id.iv_store)
        ImageView ivStore;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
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
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_storename)
        TextView tvStorename;
        @BindView(R.id.iv_level)
        ImageView ivLevel;
        public ItemViewHolder(final View itemView) {
            super(itemView);
            // Binds every field at creation, so a missing id in item_store_spread fails when the
            // holder is built, not during binding.
            ButterKnife.bind(this, itemView);
        }
    }

}
