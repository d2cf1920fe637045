/*
 * Adapter over GoodsList beans that builds item_home_boutique rows through BaseRecyclerAdapter's
 * onCreate and onBind hooks, with MyHolder resolving each row's child views once.
 */
package com.alvevia.shop.adapter.sku;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.home.GoodsList;

public class SkuAdapter extends BaseRecyclerAdapter<GoodsList> {

    public SkuAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_boutique, parent, false);

        MyHolder vh = new MyHolder(view);
        return vh;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, GoodsList bean) { //数据预留处理
        // Only MyHolder instances are handled, and the bean is written to no view here, so rows
        // show the layout's own content.
        if (viewHolder instanceof MyHolder) {
        }
    }

    /**
     * Each child view is looked up once at creation, so binding can reuse the references instead
     * of calling findViewById again.
     */
    class MyHolder extends BaseRecyclerAdapter.Holder {
        ImageView iv_logo;
        TextView tv_title;
        TextView tv_coupon_m;
        TextView tv_m;
        TextView tv_coupon;
        TextView tv_profit;


        public MyHolder(View itemView) {
            super(itemView);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_coupon_m = (TextView) itemView.findViewById(R.id.tv_coupon_m);
            tv_m = (TextView) itemView.findViewById(R.id.tv_m);
            tv_coupon = (TextView) itemView.findViewById(R.id.tv_coupon);
            tv_profit = (TextView) itemView.findViewById(R.id.tv_profit);
        }
    }
}
