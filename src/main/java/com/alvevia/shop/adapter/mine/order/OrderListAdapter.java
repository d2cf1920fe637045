/*
 * Fills order cart rows from CartInfo items, showing the product image, title, original price with
 * a ¥ prefix, quantity with an x prefix, and SKU text. A coupon chip is set up from the product's
 * is_coupon flag. For coupon products, a tap opens a two-button dialog, and confirming it writes
 * couponUsed back onto the product bean. The holder's views are bound by ButterKnife, which in
 * turn uses the binding class for MyHolder.
 */
package com.alvevia.shop.adapter.mine.order;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.order.CartInfo;
import com.alvevia.shop.dialog.TwoButtonDialog;
import com.alvevia.shop.util.ImageUtil;

public class OrderListAdapter extends BaseRecyclerAdapter<CartInfo> {

    public OrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params but leaves
        // attaching it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_cart, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, CartInfo cartInfo) {
        // Only MyHolder rows are filled; any other holder is left untouched.
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            CartInfo.ProductInfoBean productInfo = cartInfo.getProductInfo();
            CartInfo.ProductInfoBean.AttrInfoBean attrInfo = productInfo.getAttrInfo();
            //图片
            ImageUtil.loadImageCrossFade(context, myHolder.ivLogo, productInfo.getImage(), R.drawable.bg_common_list_item);
            //标题
            myHolder.tvProductTitle.setText(productInfo.getStore_name());
            //价钱￥
            myHolder.tvPrice.setText("¥" + productInfo.getOt_price());
            //数量x
            myHolder.tvProductCount.setText("x" + cartInfo.getCart_num());
            // Any value other than 1, including 0, counts as no coupon: the chip reads as
            // unavailable, gets the grey outline background and is made non-clickable.
            if (productInfo.getIs_coupon() != 1) {
                myHolder.tvCoupon.setClickable(false);
                myHolder.tvCoupon.setText("暂无优惠券");
                myHolder.tvCoupon.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);
            } else {
                // The dialog states the discount as original price minus current price, times the
                // cart quantity; for example, ot_price 10, price 8 and quantity 3 give 30 − 24 =
                // 6.
                myHolder.tvCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context, "温馨提示", "暂时不用", "使用");
                        twoButtonDialog.setDes("您已经领取了该商品专用打折券 " + "券额：" + (productInfo.getOt_price() * cartInfo.getCart_num() - productInfo.getPrice() * cartInfo.getCart_num()) + "元，是否使用？");
                        twoButtonDialog.setLeftClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining only closes the dialog; the product bean and the chip
                                // stay as they were.
                                twoButtonDialog.dismiss();
                            }
                        });
                        twoButtonDialog.setRightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming records the choice on the product bean itself, so it
                                // stays with the data. The chip is then disabled, relabelled and
                                // greyed, and the dialog is closed.
                                productInfo.setCouponUsed(true);
                                myHolder.tvCoupon.setClickable(false);
                                myHolder.tvCoupon.setText("您已使用优惠券");
                                myHolder.tvCoupon.setTextColor(Color.parseColor("#9C9C9C"));
                                myHolder.tvCoupon.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);
                                twoButtonDialog.dismiss();
                            }
                        });
                        twoButtonDialog.show();
                    }
                });
            }

            //规格尺寸
            if (attrInfo != null) {
                // Set only when attribute info exists. Otherwise tvSku is cleared.
                myHolder.tvSku.setText(attrInfo.getSuk());
            } else {
                myHolder.tvSku.setText("");
            }
            myHolder.tvCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the binding class for
     * MyHolder, and onBind reads them.
     */
    class MyHolder extends BaseRecyclerAdapter<CartInfo>.Holder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_product_title)
        TextView tvProductTitle;
        @BindView(R.id.tv_sku)
        TextView tvSku;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_product_count)
        TextView tvProductCount;
        @BindView(R.id.tv_coupon)
        TextView tvCoupon;
        @BindView(R.id.rl_main)
        RelativeLayout rlMain;

        public MyHolder(View itemView) {
            super(itemView);
            // Without this call every annotated field stays null, and the first setText in onBind
            // would throw.
            ButterKnife.bind(this, itemView);
        }
    }
}
