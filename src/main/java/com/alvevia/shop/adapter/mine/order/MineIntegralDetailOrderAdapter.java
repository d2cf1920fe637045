/*
 * Binds cart entries into item_integral_order_item rows, showing the product image, store name,
 * original price, quantity and sku text. When a product has is_coupon equal to 1, tapping the
 * coupon view opens a two-button dialog that states the discount. Its right button records the
 * coupon as used on the product info and greys the view out, and its left button only closes the
 * dialog. Each bind ends by hiding the coupon view.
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

public class MineIntegralDetailOrderAdapter extends BaseRecyclerAdapter<CartInfo> {
    public MineIntegralDetailOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_order_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, final CartInfo data) {
        if (holder instanceof MyHolder) {
            final MyHolder myHolder = (MyHolder) holder;
            // Every entry must carry product info, because it is dereferenced at once. attrInfo
            // may be null and is handled further down.
            final CartInfo.ProductInfoBean productInfo = data.getProductInfo();
            CartInfo.ProductInfoBean.AttrInfoBean attrInfo = productInfo.getAttrInfo();
            ImageUtil.loadImageCrossFade(context, myHolder.ivLogo, productInfo.getImage(), R.drawable.bg_common_list_item);
            myHolder.tvProductTitle.setText(productInfo.getStore_name());
            // The displayed price is ot_price, not price, prefixed with the yen sign.
            myHolder.tvPrice.setText("\u00A5" + productInfo.getOt_price());
            myHolder.tvProductCount.setText("x" + data.getCart_num());
            // Any is_coupon value other than 1 makes the coupon view unclickable and shows the
            // no-coupon text on a grey outline.
            if (productInfo.getIs_coupon() != 1) {
                myHolder.tvCoupon.setClickable(false);
                myHolder.tvCoupon.setText("暂无优惠券");
                myHolder.tvCoupon.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);
            } else {
                myHolder.tvCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A new dialog is built on every tap, so no dialog state is carried
                        // between taps.
                        final TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context, "温馨提示", "暂时不用", "使用");
                        // The amount is computed as ot_price × cart_num − price × cart_num. For
                        // example, ot_price 30, price 25 and cart_num 2 give 60 − 50 = 10.
                        twoButtonDialog.setDes("您已经领取了该商品专用打折券 券额：" + (productInfo.getOt_price() * data.getCart_num() - productInfo.getPrice() * data.getCart_num()) + "元，是否使用？");
                        twoButtonDialog.setLeftClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                twoButtonDialog.dismiss();
                            }
                        });
                        twoButtonDialog.setRightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The used flag is stored on the shared product info object, so it
                                // survives rebinding while the view changes do not.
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
            // With no attrInfo the sku text is cleared, so a recycled holder does not keep whatever
            // it showed before.
            if (attrInfo != null) {
                myHolder.tvSku.setText(attrInfo.getSuk());
            } else {
                myHolder.tvSku.setText("");
            }
            // This runs after the coupon branch, so the coupon view ends up hidden whatever
            // is_coupon holds.
            myHolder.tvCoupon.setVisibility(View.GONE);
        }
    }


    /**
     * Its annotated fields are empty until ButterKnife.bind runs in the constructor. Each id must
     * exist in the inflated layout with the matching view type.
     */
    class MyHolder extends Holder {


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

        public MyHolder(View v) {
            super(v);
            // Without this call every field stays null, and onBind would throw on its first
            // setText.
            ButterKnife.bind(this, v);

        }

    }

}
