/*
 * Shows cart items with name, sku, quantity, price and a check mark, and lets the user change the
 * quantity and the selection. The adapter's context must be a CartListActivity. Toggling a row's
 * check redraws every row and calls the activity's refreshView. Quantity buttons show the
 * activity's loading dialog and send the new count to the change_cart_num API with the stored user
 * token. Only a reply with code 200 updates the shown count, the CartInfo and the activity.
 * getSelectCart returns the checked items, and the two getSignByList overloads sort strings in
 * natural order.
 */
package com.alvevia.shop.adapter.mine.visit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.order.CartInfo;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.cart.CartListActivity;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.utils.NumberFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MineCartAdapter extends BaseRecyclerAdapter<CartInfo> {
    ImageView iv_dia_logo;
    TextView tv_dia_title;
    TextView tv_dia_m;
    TextView tv_dia_coupon_m;
    LinearLayout ll_dia_select;
    TextView btn_dia_buy;
    BottomDialog dialogView;

    boolean manager;

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public MineCartAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_cart, viewGroup, false);
        return new MyHolder(view);
    }


    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int i, CartInfo cartInfo) {
        // The cast happens on every bind, before the holder check, and throws ClassCastException
        // if the adapter was built with any other context.
        CartListActivity ctx = (CartListActivity) context;


        if (viewHolder instanceof MyHolder) {
            MyHolder holder = (MyHolder) viewHolder;
            holder.tv_title.setText(cartInfo.getProductInfo().getStore_name());
            holder.tv_sku.setText(cartInfo.getProductInfo().getAttrInfo().getSuk());
            // The count is turned into a string because setText with a bare int would be read as a
            // resource id.
            holder.et_num.setText("" + cartInfo.getCart_num());
            holder.tv_price.setText("¥" + NumberFormat.formatString(cartInfo.getProductInfo().getOt_price()));
            ImageUtil.loadImageCrossFade(context, holder.iv_logo, cartInfo.getProductInfo().getImage(), R.drawable.bg_common_list_item);

            // Listeners are replaced on every bind, so they always act on the item and holder of
            // the latest bind.
            holder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new count comes from the displayed text, not from cartInfo, e.g. a shown
                    // "3" sends 4. parseInt throws if the text is not a whole number.
                    int number = Integer.parseInt(holder.et_num.getText().toString().trim()) + 1;
                    changeNum(cartInfo, number, holder.et_num);

                }
            });
            holder.iv_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At a shown count of 1 the result is 0, so only a toast appears and no
                    // request is sent. This button never takes the count below 1.
                    int number = Integer.parseInt(holder.et_num.getText().toString().trim()) - 1;
                    if (number == 0) {
                        ToastUtil.showToast(context, "宝贝不能再减少了");
                    } else {
                        changeNum(cartInfo, number, holder.et_num);
                    }
                }
            });
            holder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cartInfo.isChecked()){
                        cartInfo.setChecked(false);
                    }else {
                        cartInfo.setChecked(true);
                    }

                    // Rebinding every row updates the check icons before the activity recalculates
                    // from the new selection.
                    notifyDataSetChanged();
                    ctx.refreshView();
                }
            });
            // The icon is set on every bind so a recycled row shows this item's state, not the
            // previous one.
            if (cartInfo.isChecked()) {
                holder.iv_checked.setImageResource(R.drawable.ic_reg_checked);
            } else {
                holder.iv_checked.setImageResource(R.drawable.ic_reg_uncheck);
            }
        }

    }

    /**
     * number2 is the count view of the row that made the request. It and cartInfo change only
     * after the server accepts, so a rejected change leaves the old count on screen.
     */
    void changeNum(CartInfo cartInfo, int number, TextView number2) {
        CartListActivity ctxs = (CartListActivity) context;
        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails.
        ctxs.showLoadingDialog();
        HttpService httpService = new HttpService(context);
        ApiService apiService = httpService.getApiService();

        // Both values are sent as strings, e.g. cart id 12 and count 4 become "12" and "4".
        HashMap parame = new HashMap<>();
        parame.put("cartId", "" + cartInfo.getId());
        parame.put("cartNum", "" + number);

        httpService.getHttpData(apiService.change_cart_num(SpUtil.getUserToken(context), parame), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                ctxs.dismissLoadingDialog();
                if (data.getCode() == 200) {
                    number2.setText("" + number);
                    cartInfo.setCart_num(number);
                    ctxs.refreshView();
                } else {
                    // For a non-200 reply the server's message is shown, and nothing else changes.
                    ToastUtil.showToast(context, data.getMsg());
                }


            }

            @Override
            public void onError() {
                // A failed request closes the dialog but leaves the count and the item unchanged,
                // with no message.
                ctxs.dismissLoadingDialog();

            }
        });
    }

    /**
     * Arrays.asList is backed by the given array, so sorting the list also sorts the caller's
     * array in place. The result is a new array in the same order, e.g. {"b","a","c"} becomes
     * {"a","b","c"}. A null element makes compareTo throw.
     */
    public String[] getSignByList(String[] strings) {

        List<String> listSign = Arrays.asList(strings);
        Collections.sort(listSign, new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                return s.compareTo(t1);
            }
        });
        String[] objs = listSign.toArray(new String[listSign.size()]);
        return objs;
    }

    /**
     * Splits on commas, sorts the parts in natural order and joins them with no separator, e.g.
     * "b,a,c" becomes "abc".
     */
    public String getSignByList(String string) {
        List<String> listSign = Arrays.asList(string.split(","));
        Collections.sort(listSign, new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                return s.compareTo(t1);
            }
        });
        StringBuilder string1 = new StringBuilder();
        for (String str :
                listSign) {
            string1.append(str);

        }
        return string1.toString();
    }

    /**
     * Returns a new list of the checked items in adapter order, or an empty list if none are
     * checked.
     */
    public List<CartInfo> getSelectCart() {
        List<CartInfo> list = new ArrayList<>();
        for (CartInfo item : getDatas()) {
            if (item.isChecked())
                list.add(item);
        }
        return list;
    }

    class MyHolder extends Holder {
        ImageView iv_logo;

        TextView tv_title;
        TextView tv_sku;
        TextView tv_m;
        TextView et_num;
        TextView tv_profit;
        ImageView iv_add;
        ImageView iv_jian;
        ImageView iv_checked;
        LinearLayout ll_main;
        TextView tv_price;

        public MyHolder(View itemView) {
            super(itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sku = itemView.findViewById(R.id.tv_sku);
            tv_m = itemView.findViewById(R.id.tv_m);
            et_num = itemView.findViewById(R.id.et_num);
            tv_profit = itemView.findViewById(R.id.tv_profit);
            // The iv_checked field is bound to the view with id iv_check.
            iv_checked = itemView.findViewById(R.id.iv_check);
            iv_add = itemView.findViewById(R.id.iv_add);
            iv_jian = itemView.findViewById(R.id.iv_jian);
            ll_main = itemView.findViewById(R.id.ll_main);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
