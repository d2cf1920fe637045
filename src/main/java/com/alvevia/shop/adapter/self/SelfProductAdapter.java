/*
 * Shows InternationalProduct cards in item_international_product rows and opens
 * FxSelftProductDetailActivity for the tapped one. MyHolder's fields are filled by
 * ButterKnife.bind through SelfProductAdapter$MyHolder_ViewBinding. onBind writes the title,
 * current and original price, the saving, the integral reward, the amount from getPriceName and
 * the image. A presale badge is turned on when the adapter was built with that keyword.
 */
package com.alvevia.shop.adapter.self;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.utils.NumberFormat;

public class SelfProductAdapter extends BaseRecyclerAdapter<InternationalProduct> {


    public SelfProductAdapter(Context context) {
        super(context);
    }

    /**
     * Use this constructor to mark the list with a keyword; only the value "预售" changes how rows
     * are drawn.
     */
    public SelfProductAdapter(Context context, String keyWord) {
        super(context);
        this.keyWord = keyWord;
    }

    /**
     * Defaults to the empty string, so adapters made with the one-argument constructor never turn
     * on the badge.
     */
    String keyWord = "";

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_international_product, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, final InternationalProduct bean) {

        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            myHolder.tvInteTitle.setText(bean.getStore_name());
            myHolder.price.setText(NumberFormat.formatString(bean.getPrice()));
            myHolder.tvOtPrice.setText("¥"+NumberFormat.formatString(bean.getOt_price()));
            // The saving is original price minus current price, so ot_price 120 and price 100 show
            // "¥" with the formatted 20.
            myHolder.tvReduce.setText("¥"+NumberFormat.formatString(bean.getOt_price() - bean.getPrice()));
            // OR-ing STRIKE_THRU_TEXT_FLAG into the existing paint flags crosses out the original
            // price while keeping any flags already set.
            myHolder.tvOtPrice.getPaint().setFlags(myHolder.tvOtPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            myHolder.tvIntegral.setText(NumberFormat.formatStringToString2(bean.getGive_integral())+"铜板");
            myHolder.tvGet.setText("¥"+NumberFormat.formatStringToString2(bean.getPriceName()));
            // context is the one handed to the constructor; bg_common_list_item is shown while the
            // image loads or if it cannot.
            ImageUtil.loadImageCrossFade(context,myHolder.ivInteLogo,bean.getImage(),R.drawable.bg_common_list_item);

            // The badge is turned on only when keyWord equals "预售" exactly.
            if (!"".equals(keyWord) && "预售".equals(keyWord)){
                myHolder.ivAdvance.setVisibility(View.VISIBLE);
            }


            // The listener is set on every bind so a reused row captures the current bean and
            // opens the detail screen with that product's id in the "id" extra.
            myHolder.rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FxSelftProductDetailActivity.class);
                    intent.putExtra("id",bean.getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    class MyHolder extends Holder {
        @BindView(R.id.iv_inte_logo)
        ImageView ivInteLogo;
        @BindView(R.id.tv_inte_title)
        TextView tvInteTitle;
        @BindView(R.id.tv_reduce)
        TextView tvReduce;
        @BindView(R.id.tv_integral)
        TextView tvIntegral;
        @BindView(R.id.tv_store_distance)
        TextView tvStoreDistance;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.tv_ot_price)
        TextView tvOtPrice;
        @BindView(R.id.rl_main)
        RelativeLayout rlMain;
        @BindView(R.id.iv_advance)
        ImageView ivAdvance;
        @BindView(R.id.tv_get)
        TextView tvGet;

        /**
         * ButterKnife.bind must run after super so the view fields are set before onBind reads
         * them.
         */
        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
