/*
 * Fills each row of an integral order's goods list from one cart entry. The holder gets its views
 * through ButterKnife when it is created. onBind then copies the product's store name, spec text,
 * price, quantity and image into those views. The base adapter supplies the context and decides
 * when onCreate and onBind run, passing the entry for each position.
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

public class MineIntegralOrderGoodsAdapter extends BaseRecyclerAdapter<SelfOrder.CartInfoBean> {


    public MineIntegralOrderGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_order_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position,final SelfOrder.CartInfoBean data) {
        if (holder instanceof MyHolder) {
            MyHolder viewHolder = (MyHolder) holder;
            // Both the entry and its product info are dereferenced without checks, so each entry
            // must carry them.
            SelfOrder.CartInfoBean.ProductInfoBean productInfo = data.getProductInfo();
            viewHolder.tvStoreTitle.setText(productInfo.getStore_name());
            // The spec text comes from the attribute info and is cleared when the entry has none.
            if (productInfo.getAttrInfo() != null)
                viewHolder.tvPaydate.setText(productInfo.getAttrInfo().getSuk());
            else
                viewHolder.tvPaydate.setText("");
            // Values are concatenated as returned, so a cart number of 2 reads x2.
            viewHolder.tvPrice.setText("¥" + productInfo.getOt_price());
            viewHolder.tvNum.setText("x" + data.getCart_num());
            ImageUtil.loadImageCrossFade(context, viewHolder.ivStoreLogo, productInfo.getImage(), R.drawable.bg_common_list_item);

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
            // ButterKnife.bind finds the companion MyHolder_ViewBinding class by this holder's
            // class name and runs it on the row view, filling the annotated fields.
            ButterKnife.bind(this, view);
        }


    }
}
