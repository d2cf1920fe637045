/*
 * Shows one tab of the user's self-operated orders as a list, where each row holds the order's
 * date, status, total and a nested list of its goods. The type passed to the constructor sets, for
 * every row, the status label, the button captions and what the two buttons do: pay, open details,
 * confirm receipt, review, buy again, cancel or delete. Confirm receipt, cancel and delete each go
 * through a two-button dialog and call the server with the user token and the order id. On a 200
 * response they drop the order from the adapter's list and redraw.
 */
package com.alvevia.shop.adapter.mine.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.order.SelfOrder;
import com.alvevia.shop.dialog.TwoButtonDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.cart.OrderPayActivity;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.ui.mine.order.MineOrderDetailActivity;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;

import java.util.HashMap;

public class MineSelfOrderAdapter extends BaseRecyclerAdapter<SelfOrder> {
    /**
     * Order tab, as the switch comments show: 0 awaiting payment, 1 awaiting shipment, 2 awaiting
     * receipt, 3 awaiting review, 4 completed. It is also passed to the detail screen as the
     * "type" extra.
     */
    int type;
    /**
     * Same object as the context. Because of the cast in the constructor, the adapter can only be
     * built from a BaseActivity; any other context throws a ClassCastException. It supplies the
     * loading dialog used while confirming receipt.
     */
    BaseActivity activity;

    public MineSelfOrderAdapter(Context context, int type) {
        super(context);
        this.type=type;
        activity = (BaseActivity) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row layout's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_order, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, final SelfOrder t) {

        if (holder instanceof MyHolder) {
            final MyHolder myHolder = (MyHolder) holder;
            // Appending an empty string turns the value into a String, so the CharSequence
            // overload of setText is used.
            myHolder.tvDate.setText(t.get_add_time()+"");
            // For example, a total_num of 3 gives 共3件商品，总金额, and tvTotalPrice then shows ¥
            // followed by the formatted pay price.
            myHolder.tvTotalNum.setText("共" + t.getTotal_num() + "件商品，总金额");
            myHolder.tvTotalPrice.setText("¥" + NumberFormat.formatString(t.getPay_price()));
            // A fresh layout manager and goods adapter are created on every bind, so a recycled
            // row never keeps the previous order's goods. An order with null cart info shows an
            // empty goods list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            myHolder.rvGoods.setLayoutManager(layoutManager);
            MineSelfOrderGoodsAdapter mineOrderItemAdapter = new MineSelfOrderGoodsAdapter(context);
            myHolder.rvGoods.setAdapter(mineOrderItemAdapter);
            if (t.getCartInfo() != null) {
                mineOrderItemAdapter.addDatas(t.getCartInfo());
            }
            myHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Tapping the row opens the order detail screen with the tab type and with the order
            // id under the "cartNo" key.
            myHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MineOrderDetailActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("cartNo", t.getOrder_id());
                    context.startActivity(intent);
                }
            });

            // Labels depend only on the adapter-wide type, not on the order itself. Visibility is
            // only ever set to GONE here; this stays consistent because every row of one adapter
            // takes the same branch.
            switch (type) {
                case 0://待付款
                    myHolder.tvCancel.setText("取消订单");
                    myHolder.tvPay.setText("立即付款");
                    myHolder.tvOrderstate.setText("待付款");
                    break;
                case 1://待发货
                    myHolder.tvCancel.setVisibility(View.GONE);
                    myHolder.tvPay.setText("查看详情");
                    myHolder.tvOrderstate.setText("待发货");
                    break;
                case 2://待收货
                    myHolder.tvCancel.setText("查看物流");
                    myHolder.tvCancel.setVisibility(View.GONE);
                    myHolder.tvPay.setText("确认收货");
                    myHolder.tvOrderstate.setText("待收货");
                    break;
                case 3://待评价
                    myHolder.tvCancel.setText("删除订单");
                    myHolder.tvPay.setText("去评价");
                    myHolder.tvOrderstate.setText("已完成");
                    myHolder.tvCancel.setVisibility(View.GONE);
                    break;

                case 4://已完成
                    myHolder.tvCancel.setText("删除订单");
                    myHolder.tvPay.setText("再次购买");
                    myHolder.tvOrderstate.setText("已完成");
                    break;
                default:
            }


            // Replaces any pay-button listener from an earlier bind of this recycled row, so the
            // captured t is always the order bound now.
            myHolder.tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    switch (type) {
                        case 0://待付款  立即付款
                            // The payment screen gets the order id under the key "cardNo" and the
                            // price under "payPrice", unlike the "cartNo" key passed to the detail
                            // screen.
                            Intent intent =new Intent(context, OrderPayActivity.class);
                            intent.putExtra("payPrice",t.getPay_price());
                            intent.putExtra("cardNo",t.getOrder_id());
                            context.startActivity(intent);
                            break;
                        case 1://待发货 查看详情
                            Intent intent1 = new Intent(context, MineOrderDetailActivity.class);
                            intent1.putExtra("type", type);
                            intent1.putExtra("cartNo", t.getOrder_id());
                            context.startActivity(intent1);
                            break;
                        case 2:// 待收货 确认收货
                            // Only opens the confirmation dialog here. The request is sent from
                            // the dialog's right button inside take_order.
                            take_order(t);
                            break;
                        case 3://待评价 去评价
                            Intent intent2 = new Intent(context, MineOrderDetailActivity.class);
                            intent2.putExtra("type", type);
                            intent2.putExtra("cartNo", t.getOrder_id());
                            context.startActivity(intent2);

                            break;
                        case  4:

                            // "Buy again" opens only the first cart item's product. An order
                            // with no cart items opens nothing.
                            if (t.getCartInfo() == null || t.getCartInfo().isEmpty()) {
                                break;
                            }
                            Intent intent4 =new Intent(context, FxSelftProductDetailActivity.class);
                            intent4.putExtra("id",t.getCartInfo().get(0).getProductInfo().getId());
                            context.startActivity(intent4);
                            //再次购买

                            break;
                        default:
                    }
                }
            });


            // A view holds a single click listener, so this one replaces the empty listener set
            // earlier in this method. Only tabs 0 and 4 give this button an action.
            myHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (type) {
                        case 0://待付款  取消订单
                            // The dialog is created on each tap. Its right button dismisses it
                            // before sending the cancel request; the left button only dismisses
                            // it.
                            TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context, "确定取消订单？", "取消", "确定");
                            twoButtonDialog.setLeftClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    twoButtonDialog.dismiss();
                                }
                            });
                            twoButtonDialog.setRightClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    twoButtonDialog.dismiss();
                                    cancelOrder(t,myHolder.tvCancel);
                                }
                            });
                            twoButtonDialog.show();

                            break;
                        case 1://待发货

                            break;
                        case 2:// 待收货

                            break;
                        case 3://待评价
                            break;
                        case  4:
                            remove_order(t,myHolder.tvCancel);
                            break;
                        default:
                    }
                }
            });

            // Tapping any goods row opens the same order detail as tapping the order row. The item
            // position and the item itself are ignored.
            mineOrderItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int itemPosition, Object item) {

                    Intent intent = new Intent(context, MineOrderDetailActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("cartNo",t.getOrder_id());
                    context.startActivity(intent);
                }
            });

        }
    }

    /**
     * Confirms receipt of an order once the user accepts the dialog. The server gets the order id
     * under the "uni" key, unlike cancel and delete, which use "order_id".
     */
    void take_order(SelfOrder selfOrder) {//确认收货
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context, "请确认在收到商品后操作哦~", "取消", "确定");
        twoButtonDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twoButtonDialog.dismiss();
            }
        });
        twoButtonDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twoButtonDialog.dismiss();
                // The loading dialog is dismissed in both onSuccess and onError. It therefore
                // closes whether the request succeeds, returns a non-200 code or fails.
                activity.showLoadingDialog();
                HttpService shopService = new HttpService(context);
                ApiService apiService = shopService.getApiService();
                HashMap<String, String> params = new HashMap<>();
                params.put("uni",selfOrder.getOrder_id());
                shopService.getHttpData(apiService.take_order(SpUtil.getUserToken(context), params), new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean httpBean) {
                        activity.dismissLoadingDialog();
                        // Only code 200 removes the order. Any other code leaves the list
                        // unchanged, and no message is shown here.
                        if (httpBean.getCode() == 200) {
                            // List.remove(Object) drops the first element equal to the bound
                            // order. notifyDataSetChanged then rebinds every row, because the
                            // positions after it have shifted.
                            getDatas().remove(selfOrder);
                            notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onError() {
                        activity.dismissLoadingDialog();
                    }
                });
            }
        });
        twoButtonDialog.show();
    }

    /**
     * Sends the cancel request without its own dialog; the caller shows the confirmation first.
     * Unlike take_order, it shows no loading dialog, and the button view is handed to HttpService.
     */
    void cancelOrder(SelfOrder selfOrder, TextView textView) {//取消订单
        HttpService shopService = new HttpService(context, textView);
        ApiService apiService = shopService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id",selfOrder.getOrder_id());
        shopService.getHttpData(apiService.cancel_order(SpUtil.getUserToken(context), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                if (httpBean.getCode() == 200) {
                    getDatas().remove(selfOrder);
                    notifyDataSetChanged();
                }
            }
            // A failed request leaves the order in the list.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Deletes a completed order after its own confirmation dialog. It uses the same request and
     * removal steps as cancelOrder, but calls the remove_order endpoint.
     */
    void remove_order(SelfOrder selfOrder,TextView tv) {//删除订单
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context, "确定删除订单？", "取消", "确定");
        twoButtonDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoButtonDialog.dismiss();
            }
        });
        twoButtonDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoButtonDialog.dismiss();
                HttpService shopService = new HttpService(context, tv);
                ApiService apiService = shopService.getApiService();
                HashMap<String, String> params = new HashMap<>();
                params.put("order_id",selfOrder.getOrder_id());
                shopService.getHttpData(apiService.remove_order(SpUtil.getUserToken(context), params), new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean httpBean) {
                        if (httpBean.getCode() == 200) {
                            getDatas().remove(selfOrder);
                            notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onError() {

                    }
                });


            }
        });
        twoButtonDialog.show();
    }

    /**
     * Fields are package-private so the binding class in the same package can assign them.
     * ButterKnife.bind in the constructor fills them once per inflated row.
     */
    class MyHolder extends Holder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_orderstate)
        TextView tvOrderstate;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.rv_goods)
        RecyclerView rvGoods;
        @BindView(R.id.rl_main)
        RelativeLayout rlMain;
        @BindView(R.id.line2)
        View line2;
        @BindView(R.id.id_pay)
        TextView idPay;
        @BindView(R.id.tv_paymoney)
        TextView tvPaymoney;
        @BindView(R.id.tv_total_num)
        TextView tvTotalNum;
        @BindView(R.id.tv_total_price)
        TextView tvTotalPrice;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_pay)
        TextView tvPay;
        @BindView(R.id.ll_main)
        LinearLayout llMain;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }

}
