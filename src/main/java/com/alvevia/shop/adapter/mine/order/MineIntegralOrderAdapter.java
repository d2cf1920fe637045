/*
 * Shows a list of integral orders for one order status. Each row has its date, a price in money
 * plus 铜板, a nested goods list and two action buttons whose labels and behavior depend on the
 * status index given at construction. onBind fills the row, builds a fresh goods adapter and
 * attaches listeners. These open detail, payment, store-pickup or product screens, show a pickup
 * QR code, or confirm and send take or remove requests. A successful request removes the order
 * from the adapter's data and redraws the list, while the QR dialog is held in one field so the
 * screen can close it through hideCodeDialog.
 */
package com.alvevia.shop.adapter.mine.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.alvevia.shop.dialog.CenterDialog;
import com.alvevia.shop.dialog.TwoButtonDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.cart.OrderPayActivity;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.ui.mine.order.MineIntegralOrderDetailActivity;
import com.alvevia.shop.ui.mine.order.OrderGetStoreActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class MineIntegralOrderAdapter extends BaseRecyclerAdapter<SelfOrder> {
    /**
     * Status index, fixed for this adapter, that picks the button labels in onBind and what each
     * button does when clicked. For a value outside 0 to 4 the labels stay as the layout sets them
     * and both buttons do nothing.
     */
    int type;
    /**
     * The context cast to BaseActivity, so construction throws ClassCastException for any other
     * context. It is used only for the loading dialog in take_order.
     */
    BaseActivity activity;

    public MineIntegralOrderAdapter(Context context, int type) {
        super(context);
        this.type = type;
        activity = (BaseActivity) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_order, parent, false);
        // Every row uses the same layout and holder, so viewType is not read.
        RecyclerView.ViewHolder myHolder = new MyHolder(inflate);
        return myHolder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int i, SelfOrder selfOrder) {
        // The instanceof check guards the cast. Rows are reused for different orders, so every
        // listener is set again on each bind to capture this row's order.
        if (viewHolder instanceof MyHolder) {
            MyHolder holder = (MyHolder) viewHolder;
            //处理数据
            holder.tvDate.setText("" + selfOrder.getAdd_time());
            // The total reads money, then the 铜板 amount. For example, if formatString gives "9.90"
            // and "100", the text is ¥9.90+100铜板.
            holder.tvTotalPrice.setText("¥" + NumberFormat.formatString(selfOrder.getPay_price()) + "+" + NumberFormat.formatString(selfOrder.getIntegral()) + "铜板");

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            holder.rvGoods.setLayoutManager(linearLayoutManager);
            // A new goods adapter is made on each bind, so the nested list holds only this order's
            // cart items. A null cart leaves it empty.
            MineIntegralOrderGoodsAdapter goodsAdapter = new MineIntegralOrderGoodsAdapter(context);
            holder.rvGoods.setAdapter(goodsAdapter);
            if (selfOrder.getCartInfo() != null) {
                goodsAdapter.addDatas(selfOrder.getCartInfo());
            }
            // This empty listener is replaced by the one set on tvCancel further down in the same
            // bind.
            holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Tapping the row opens the detail screen with the status index and the order id under
            // the key cartNo.
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MineIntegralOrderDetailActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("cartNo", selfOrder.getOrder_id());
                    context.startActivity(intent);
                }
            });


            // Labels per status are as follows. 0 is awaiting payment (cancel, pay now). 1 is
            // awaiting shipment (store pickup, pickup QR). 2 is awaiting receipt with the left
            // button hidden. 3 is completed with both buttons hidden. 4 is completed (delete, buy
            // again).
            switch (type) {
                case 0:
                    holder.tvCancel.setText("取消订单");
                    holder.tvPay.setText("立即付款");
                    holder.tvOrderstate.setText("待付款");
                    break;
                case 1:
                    holder.tvCancel.setVisibility(View.VISIBLE);
                    holder.tvCancel.setText("到店自取");
                    holder.tvPay.setText("取货二维码");
                    holder.tvOrderstate.setText("待发货");
                    // In status 1 both buttons show only when the delivery type is the string "2";
                    // otherwise the row has no action buttons.
                    if ("2".equals(selfOrder.getDelivery_type())) {
                        holder.tvCancel.setVisibility(View.VISIBLE);
                        holder.tvPay.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvCancel.setVisibility(View.GONE);
                        holder.tvPay.setVisibility(View.GONE);
                    }


                    break;
                case 2:
                    holder.tvCancel.setText("查看物流");
                    holder.tvCancel.setVisibility(View.GONE);
                    holder.tvPay.setText("确认收货");
                    holder.tvOrderstate.setText("待收货");
                    break;
                case 3://已完成
                    holder.tvCancel.setText("删除订单");
                    holder.tvPay.setText("去评价");
                    holder.tvOrderstate.setText("已完成");
                    holder.tvCancel.setVisibility(View.GONE);
                    holder.tvPay.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.tvCancel.setText("删除订单");
                    holder.tvPay.setText("再次购买");
                    holder.tvOrderstate.setText("已完成");
                    break;

            }
            // The right button acts per status. 0 opens payment with the price, the order id under
            // cardNo, an integral flag of 1 and the integral as text. 1 shows the pickup QR, and 2
            // asks to confirm receipt. 3 opens the detail screen, and 4 opens the first cart
            // item's product.
            holder.tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (type) {
                        case 0:
                            Intent intent = new Intent(context, OrderPayActivity.class);
                            intent.putExtra("payPrice", selfOrder.getPay_price());
                            intent.putExtra("cardNo", selfOrder.getOrder_id());
                            intent.putExtra("isInteral", 1);
                            intent.putExtra("interal", selfOrder.getIntegral() + "");
                            context.startActivity(intent);
                            break;
                        case 1:
                            showerCode(selfOrder);

                            break;
                        case 2:
                            take_order(selfOrder);
                            break;
                        case 3:
                            Intent intent3 = new Intent(context, MineIntegralOrderDetailActivity.class);
                            intent3.putExtra("type", type);
                            intent3.putExtra("cartNo", selfOrder.getOrder_id());
                            context.startActivity(intent3);
                            break;
                        case 4:
                            //再次购买
                            if (selfOrder.getCartInfo() == null || selfOrder.getCartInfo().isEmpty()) {
                                break;
                            }
                            // Only the first cart item's product id is sent, and the check above
                            // makes an empty or null cart do nothing.
                            Intent intent4 = new Intent(context, FxSelftProductDetailActivity.class);
                            intent4.putExtra("id", selfOrder.getCartInfo().get(0).getProductInfo().getId());
                            context.startActivity(intent4);
                            break;

                    }

                }
            });

            // The left button acts per status. 0 asks for confirmation, then cancels. 1 opens the
            // store-pickup screen with the order id under orderId. 4 asks to delete, while 2 and 3
            // do nothing.
            holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (type) {
                        case 0:
                            TwoButtonDialog alertDialog = new TwoButtonDialog(context, "确定取消订单？", "取消", "确定");
                            alertDialog.setLeftClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.setRightClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    // The dialog is dismissed before the request starts, and the
                                    // clicked button is handed to cancelOrder for its HttpService.
                                    cancelOrder(selfOrder, holder.tvCancel);
                                }
                            });
                            alertDialog.show();
                            break;
                        case 1:
                            //到店自取
                            Intent intent1 = new Intent(context, OrderGetStoreActivity.class);
                            intent1.putExtra("orderId", selfOrder.getOrder_id());
                            context.startActivity(intent1);
                            break;
                        case 2:

                            break;
                        case 3:

                            break;
                        case 4:
                            //已完成
                            remove_order(selfOrder, holder.tvCancel);

                            break;

                    }

                }
            });

            // Tapping any goods item opens the same order detail as tapping the row; the tapped
            // bean itself is not read.
            goodsAdapter.setOnItemClickListener(new OnItemClickListener<SelfOrder.CartInfoBean>() {
                @Override
                public void onItemClick(int position, SelfOrder.CartInfoBean bean) {
                    Intent intent = new Intent(context, MineIntegralOrderDetailActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("cartNo", selfOrder.getOrder_id());
                    context.startActivity(intent);
                }
            });

        }

    }


    /**
     * Row views, filled by ButterKnife.bind in the constructor through the binding class. onBind
     * never sets idPay, tvPaymoney, tvTotalNum, rlMain or the two lines.
     */
    class MyHolder extends BaseRecyclerAdapter<SelfOrder>.Holder {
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

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Latest pickup QR dialog. Each showerCode call replaces it, and hideCodeDialog dismisses and
     * clears it.
     */
    CenterDialog codeDialog;

    /**
     * Does nothing when no dialog is held, so it may be called any number of times.
     */
    public void hideCodeDialog() {
        if (codeDialog != null) {
            codeDialog.dismiss();
            codeDialog = null;
        }
    }

    /**
     * Builds a dialog from the QR layout, stores it in codeDialog, and only then fills it and
     * shows it. The save button in the dialog only dismisses it.
     */
    void showerCode(SelfOrder selfOrder) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_ercode, null);
        codeDialog = new CenterDialog(context, view, true, true);
        ImageView iv = view.findViewById(R.id.iv_dia_ercode);
        int width = iv.getWidth();
        int height = iv.getHeight();
        // The QR encodes the order's getId value followed by &type=self_pick at 200dp square with
        // the white border trimmed. If encoding fails, generateBitmap returns null and the image
        // is left empty.
        iv.setImageBitmap(generateBitmap("id=" + selfOrder.getId() + "&type=self_pick", CommonUtil.dp2px(context, 200), CommonUtil.dp2px(context, 200), true));
        Log.e("ercode==url", "id=" + selfOrder.getOrder_id() + "&type=self_pick");
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeDialog.dismiss();
            }
        });
        codeDialog.show();


    }


    /**
     * Encodes content as a QR of the given size with UTF-8 and default error correction and
     * margin. It maps set modules to black and the rest to white in an RGB_565 bitmap.
     */
    private Bitmap zxing(int width, int height, String content) {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> map = new HashMap<>();
        map.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //生成一个二维矩阵,0,0为起点
        BitMatrix matrix = null;
        try {
            matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, map);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        //width 和 height均为400,则matrix.get(x,y)的范围都应该在[0,399]之内
        int[] pixels = new int[width * height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (matrix.get(x, y)) {
                    pixels[x * width + y] = 0xff000000;
                } else {
                    pixels[x * width + y] = 0xffffffff;
                }
            }
        }

        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
    }

    /**
     * Encodes content into a QR matrix with high (H) error correction, UTF-8 and a one-module
     * margin, and can crop it to the dark area. It then writes the pixels: set modules black,
     * others white. Any exception, from encoding or cropping, makes it return null.
     */
    public static Bitmap generateBitmap(String content, int width, int height, boolean deleteWhite) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            if (deleteWhite) {// 删除白边
                bitMatrix = deleteWhite(bitMatrix);
            }
            // After cropping, the matrix is only as large as the enclosing rectangle, so the pixel
            // buffer and bitmap use these sizes and may be smaller than requested.
            width = bitMatrix.getWidth();
            height = bitMatrix.getHeight();

            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // The index is row-major, y * width + x, matching setPixels with stride
                        // width. For example, with width 5 a module at x=2, y=1 lands at index 7.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            bmp.setPixels(pixels, 0, width, 0, 0, width, height);
            return bmp;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 删除二位码的白边。
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // getEnclosingRectangle gives the left, top, width and height of the set modules. For
        // example, {10, 12, 180, 180} yields a 180x180 matrix where (i, j) copies (i+10, j+12).
        // With no set module it returns null, the indexing throws, and generateBitmap turns that
        // into a null bitmap.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2];
        int resHeight = rec[3];

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    {
                        resMatrix.set(i, j);
                    }
                }
            }
        }
        return resMatrix;
    }

    //确认取货
    void take_order(SelfOrder selfOrder) {

        // Receipt is confirmed only after the user accepts the dialog. The loading dialog covers
        // the request and is closed on both success and error. Code 200 removes the order and
        // redraws the list; any other code keeps the row.
        TwoButtonDialog alertDialog = new TwoButtonDialog(context, "请确认在收到商品后操作哦~", "取消", "确定");
        alertDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                activity.showLoadingDialog();
                HttpService httpService = new HttpService(context);
                ApiService apiService = httpService.getApiService();
                HashMap<String, String> request = new HashMap<>();
                request.put("order_id", selfOrder.getOrder_id());
                // The request carries the user token from SpUtil and the order id under order_id.
                httpService.getHttpData(apiService.integral_take_order(SpUtil.getUserToken(context), request), new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean httpBean) {
                        activity.dismissLoadingDialog();
                        if (httpBean.getCode() == 200) {
                            getDatas().remove(selfOrder);
                            MineIntegralOrderAdapter.this.notifyDataSetChanged();

                        }
                    }


                    @Override
                    public void onError() {
                        activity.dismissLoadingDialog();
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the order id without its own dialog, since the status 0 cancel button already asks for
     * confirmation. On code 200 the order leaves the list, and errors or other codes change
     * nothing.
     */
    void cancelOrder(SelfOrder selfOrder, TextView mloading) {
        HttpService httpService = new HttpService(context, mloading);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> request = new HashMap<>();
        request.put("order_id", selfOrder.getOrder_id());
        httpService.getHttpData(apiService.integral_remove_order(SpUtil.getUserToken(context), request), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                if (httpBean.getCode() == 200) {
                    getDatas().remove(selfOrder);
                    MineIntegralOrderAdapter.this.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Sends the same request and applies the same removal as cancelOrder, wrapped in a delete
     * confirmation dialog whose left button only closes it.
     */
    void remove_order(SelfOrder selfOrder, TextView mloading) {
        TwoButtonDialog alertDialog = new TwoButtonDialog(context, "确定删除订单？", "取消", "确定");
        alertDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                HttpService httpService = new HttpService(context, mloading);
                ApiService apiService = httpService.getApiService();
                HashMap<String, String> request = new HashMap<>();
                request.put("order_id", selfOrder.getOrder_id());
                httpService.getHttpData(apiService.integral_remove_order(SpUtil.getUserToken(context), request), new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean httpBean) {
                        if (httpBean.getCode() == 200) {
                            // Removal is by object, not by position, so it drops the first order
                            // in the data equal to this one, and the whole list is redrawn.
                            getDatas().remove(selfOrder);
                            MineIntegralOrderAdapter.this.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
        alertDialog.show();
    }

}
