/*
 * Lists the goods of one self-operated order inside an order row, one row per cart item. Each row
 * shows the product's name, spec text, price, quantity and image. The order adapter creates a new
 * instance on every bind and fills it with that order's cart info.
 */
package com.alvevia.shop.adapter.mine.order;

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
import com.alvevia.shop.bean.mine.order.SelfOrder;
import com.alvevia.shop.util.ImageUtil;

public class MineSelfOrderGoodsAdapter  extends BaseRecyclerAdapter<SelfOrder.CartInfoBean> {
    public MineSelfOrderGoodsAdapter(Context context) {
        super(context);
    }



    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_order_item, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, final SelfOrder.CartInfoBean t) {
        if (holder instanceof MyHolder) {
            final MyHolder myHolder=(MyHolder)holder;
            // Product info is read without a null check, so every cart item passed in must carry
            // it.
            SelfOrder.CartInfoBean.ProductInfoBean productInfo = t.getProductInfo();
            myHolder.tvStoreTitle.setText(productInfo.getStore_name());
            if(productInfo.getAttrInfo()!=null){
                myHolder.tvPaydate.setText(productInfo.getAttrInfo().getSuk());
            } else {
                myHolder.tvPaydate.setText("");
            }

            // Shows ot_price prefixed with ¥. The quantity becomes, for example, x2 for a cart_num
            // of 2.
            myHolder.tvPrice.setText("¥"+productInfo.getOt_price());
            myHolder.tvNum.setText("x"+t.getCart_num());
            // Runs on every bind, so the image view is reloaded for whichever item the recycled
            // row now holds.
            ImageUtil.loadImageCrossFade(context, myHolder.ivStoreLogo, productInfo.getImage(), R.drawable.bg_common_list_item);

        }
    }

    class MyHolder extends Holder {
        @BindView(R.id.iv_store_logo)
        ImageView ivStoreLogo;
        @BindView(R.id.tv_store_title)
        TextView tvStoreTitle;
        @BindView(R.id.tv_paydate)
        TextView tvPaydate;
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;
        @BindView(R.id.tv_out_account)
        TextView tvOutAccount;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
