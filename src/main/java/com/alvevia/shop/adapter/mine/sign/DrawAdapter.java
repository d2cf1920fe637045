/*
 * Lists Draw records in one item layout that has two forms. A record with a nonzero product id
 * shows a product card with image, name, end time, price and a state label. Any other record shows
 * a points row with title, time and the cost prefixed by "+". The card's state is chosen in a
 * fixed order: expired, then claimed, else pending, and only pending cards open
 * DrawGoodsDetailActivity with the record's id when tapped. MyHolder binds its views through
 * ButterKnife and saves the state label's starting colours so the claimed state can restore them.
 */
package com.alvevia.shop.adapter.mine.sign;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.sign.Draw;
import com.alvevia.shop.ui.mine.signin.DrawGoodsDetailActivity;
import com.alvevia.shop.util.ImageUtil;

public class DrawAdapter extends BaseRecyclerAdapter<Draw> {

    public DrawAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup viewGroup, int i) {
        // The parent is passed so the row gets the parent's layout params, while attaching is left
        // to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_draw, viewGroup, false);
        return new DrawAdapter.MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int i, Draw item) {

        // Holders of any other type are left untouched.
        if (viewHolder instanceof MyHolder) {
            MyHolder holder = (MyHolder) viewHolder;
            // A product id of 0 selects the points row.
            if (item.getProduct_id() != 0) {
                // Both containers get their visibility set in each branch because a recycled
                // holder may last have shown the other form.
                holder.rlIntegral.setVisibility(View.GONE);
                holder.llGoods.setVisibility(View.VISIBLE);

                holder.tvAddtime.setText(item.getAdd_time());
                ImageUtil.loadImageCrossFade(context, holder.ivStoreLogo, item.getProduct_info().getImage(), R.drawable.ic_lsit_default);
                holder.tvStoreTitle.setText(item.getProduct_info().getStore_name());
                holder.tvEndtime.setText(item.getEnd_time());
                // Need_money is shown after a yuan sign, e.g. 9.9 becomes "¥9.9".
                holder.tvPrice.setText("¥" + item.getProduct_info().getNeed_money());
                // recycled rows must not keep a listener from a previous item
                holder.llGoods.setOnClickListener(null);
                // Expired is checked before claimed, so a record with both is_expire and is_over
                // equal to 1 shows as expired.
                if (item.getIs_expire() == 1) {
                    holder.tvOrderstate.setText("已失效");
                    holder.tvOrderstate.setTextColor(Color.parseColor("#2c2c2c"));
                    // The button is hidden for expired and claimed cards and shown again only in
                    // the pending branch, so recycled rows always match their record.
                    holder.tvBtn.setVisibility(View.GONE);
                } else if (item.getIs_over() == 1) {
                    holder.tvOrderstate.setText("已领取");
                    // Claimed rows use the colours saved in the holder, which are the layout's
                    // colours before any bind changed them.
                    holder.tvOrderstate.setTextColor(holder.stateColors);
                    holder.tvBtn.setVisibility(View.GONE);
                } else {
                    holder.tvBtn.setVisibility(View.VISIBLE);
                    holder.tvOrderstate.setTextColor(Color.parseColor("#ff4b33"));
                    holder.tvOrderstate.setText("待领取");
                    // The listener captures this bind's item, so a tap opens the detail screen for
                    // the record shown at that moment.
                    holder.llGoods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, DrawGoodsDetailActivity.class);
                            intent.putExtra("id", item.getId());
                            context.startActivity(intent);
                        }
                    });

                }
            } else {
                holder.rlIntegral.setVisibility(View.VISIBLE);
                holder.llGoods.setVisibility(View.GONE);
                // tv_title, tv_time and tv_num are the same views as tvTitle, tvTime and tvNum,
                // because both are found by the same ids.
                holder.tv_title.setText(item.getTitle());
                holder.tv_time.setText(item.getAdd_time());
                // Cost gets a plus sign, e.g. a cost of 5 shows as "+5".
                holder.tv_num.setText("+" + item.getCost());
            }
        }


    }


    class MyHolder extends Holder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.rl_integral)
        RelativeLayout rlIntegral;
        @BindView(R.id.tv_addtime)
        TextView tvAddtime;
        @BindView(R.id.tv_orderstate)
        TextView tvOrderstate;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.iv_store_logo)
        ImageView ivStoreLogo;
        @BindView(R.id.tv_store_title)
        TextView tvStoreTitle;
        @BindView(R.id.tv_goods_num)
        TextView tvGoodsNum;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.rl_main)
        RelativeLayout rlMain;
        @BindView(R.id.tv_endtime)
        TextView tvEndtime;
        @BindView(R.id.tv_btn)
        TextView tvBtn;
        @BindView(R.id.tv_pay)
        TextView tvPay;
        @BindView(R.id.ll_goods)
        LinearLayout llGoods;

        /**
         * Second references to the title, time and count views, looked up with findViewById using
         * the same ids as the ButterKnife fields.
         */
        TextView tv_title, tv_time, tv_num;

        /** The layout's own colours for tvOrderstate, used by the claimed state. */
        private ColorStateList stateColors;

        public MyHolder(View itemView) {
            super(itemView);
            // Must run before the next line, because tvOrderstate stays null until it has been
            // bound.
            ButterKnife.bind(this, itemView);
            // Read once at creation, before any onBind call has changed the label's colour.
            stateColors = tvOrderstate.getTextColors();
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }
}
