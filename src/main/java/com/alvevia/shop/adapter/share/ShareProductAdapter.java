/*
 * Lists ShareProduct items as cards and lets the user share one to a WeChat chat as a mini-program
 * message. Tapping a card opens FxSelftProductDetailActivity. Tapping the share button runs share,
 * whose WeChat choice calls getBitmap. getBitmap downloads the product image on a new thread and
 * hands it to shareToWx, which scales it, turns it into thumbnail bytes with bmpToByteArray and
 * sends the request. A poster route, shareToErCode, fetches a promotion QR code through getUrl and
 * lets the user save the poster to the gallery. shareToWx also stores the product id in the static
 * IntentUtil.shareIntegral.
 */
package com.alvevia.shop.adapter.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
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
import com.alvevia.shop.bean.share.ShareProduct;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.dialog.CenterDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class ShareProductAdapter extends BaseRecyclerAdapter<ShareProduct> {


    public ShareProductAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_product, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, final ShareProduct bean) {

        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            myHolder.tvInteTitle.setText(bean.getStore_name());
            ImageUtil.loadImageCrossFade(context,myHolder.ivInteLogo,bean.getImage(),R.drawable.bg_common_list_item);
            // The button shows the reward the product pays for sharing, and its listener captures
            // the bean of this bind, so a reused row shares its current product.
            myHolder.tvGet.setText("立即分享+"+(NumberFormat.formatString(bean.getShare_gain_integral())));
            myHolder.tvGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(bean);
                }
            });

            // Opens the detail screen with this row's product id in the "id" extra.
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
        @BindView(R.id.iv_advance)
        ImageView ivAdvance;
        @BindView(R.id.tv_inte_title)
        TextView tvInteTitle;
        @BindView(R.id.tv_store_distance)
        TextView tvStoreDistance;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_get)
        TextView tvGet;
        @BindView(R.id.rl_main)
        RelativeLayout rlMain;
        @BindView(R.id.rl_logo)
        RelativeLayout rlLogo;

        /**
         * ButterKnife.bind fills the annotated fields through
         * ShareProductAdapter$MyHolder_ViewBinding before onBind uses them.
         */
        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Builds the share sheet from dialog_com_share1 with the reward amount in its heading and
     * description and shows it as a BottomDialog; each choice dismisses the dialog before acting.
     */
    void share(final ShareProduct shareProduct){
        View   view = LayoutInflater.from(context).inflate(R.layout.dialog_com_share1, null);
        TextView tv_dia_money = (TextView) view.findViewById(R.id.tv_dia_money);
        TextView tv_dia_desc = (TextView) view.findViewById(R.id.tv_dia_desc);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_dia_money.setText(NumberFormat.formatString(shareProduct.getShare_gain_integral()));
        tv_dia_desc.setText("分享后好友购买至少赚"+NumberFormat.formatString(shareProduct.getShare_gain_integral())+"铜板");
        tv_text.setText("铜板");


        final BottomDialog dialog = new BottomDialog(context,view, true, true);
        dialog.show();

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        view.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes at once; the download and the WeChat request then run later on
                // getBitmap's thread.
                dialog.dismiss();

                getBitmap(shareProduct);
            }
        });
        view.findViewById(R.id.ll_ercode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                shareToErCode(shareProduct);
            }
        });
        // The poster entry is hidden right after its listener is attached, so the sheet shows only
        // the WeChat choice and cancel.
        view.findViewById(R.id.ll_ercode).setVisibility(View.GONE);
    }

    /**
     * Android forbids network access on the main thread, so the image is fetched on a new Thread,
     * and shareToWx is also called from that thread. A malformed address, an I/O error or
     * undecodable data ends the thread without sending anything and without telling the user.
     */
    public void getBitmap(final ShareProduct shareProduct){
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                Bitmap bmp;
                try {
                    // A null or malformed image string throws MalformedURLException here, and the
                    // thread stops after printing the trace.
                    url = new URL(shareProduct.getImage());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    bmp = BitmapFactory.decodeStream(is);
                    // decodeStream returns null for data it cannot decode; the share is then
                    // skipped and the finally block still runs.
                    if (bmp == null) {
                        return;
                    }
                    shareToWx(shareProduct,bmp);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
    /**
     * Builds a WeChat mini-program message for the goods detail page, carrying the product id and
     * the current user's id as spid, and sends it to a chat.
     */
    void shareToWx(ShareProduct shareProduct, Bitmap bmp){
        // The product id is kept as a string in the static IntentUtil.shareIntegral before the
        // request goes out.
        IntentUtil.shareIntegral = shareProduct.getId()+"";
        Log.e("shareUrl", "/pages/goods_details/index?id=" + shareProduct.getId()+"&spid="+ SpUtil.getUserId(context));
        // The API object is created with CommonUtil.APP_ID and signature checking switched on.
        IWXAPI api = WXAPIFactory.createWXAPI(context, CommonUtil.APP_ID, true);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://download.example/html/down/index.html";// 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = CommonUtil.WX_PRO;     // 小程序原始id
        // For product id 12 and user id 34 the path is /pages/goods_details/index?id=12&spid=34.
        miniProgramObj.path ="/pages/goods_details/index?id=" + shareProduct.getId()+"&spid="+ SpUtil.getUserId(context);
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareProduct.getStore_name();                    // 小程序消息title
        msg.description = shareProduct.getStore_name();               // 小程序消息desc


        // The download is scaled to 120 by 150 and then recycled because only the thumbnail is
        // used. bmpToByteArray then keeps the thumbnail's top-left 120 by 120 square and recycles
        // the thumbnail as well.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 120, 150, true);
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumb, true);  // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // WXSceneSession sends the message to a single chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }
    /**
     * Labels the request with the type followed by the current time in milliseconds, such as
     * "miniProgram" plus the millis; a null type yields the millis alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }



    /**
     * 把位图bitmap保存到byte数组
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // The square side is the smaller of width and height, so a 120 by 150 bitmap gives 120 and
        // a 200 by 100 one gives 100.
        int i;
        int j;
        if (bmp.getHeight() > bmp.getWidth()) {
            i = bmp.getWidth();
            j = bmp.getWidth();
        } else {
            i = bmp.getHeight();
            j = bmp.getHeight();
        }

        // RGB_565 stores no alpha channel, so any transparency in the source is lost in the copy.
        Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(localBitmap);

        while (true) {
            // Source and destination rectangles are equal, so the top-left square is copied pixel
            // for pixel without scaling.
            localCanvas.drawBitmap(bmp, new Rect(0, 0, i, j), new Rect(0, 0, i, j), null);
            // With needRecycle set, the source is recycled right after drawing, and callers must
            // not use it afterwards.
            if (needRecycle)
                bmp.recycle();
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            // The square is written as JPEG at quality 100, and the working bitmap is recycled
            // once its bytes are in the stream.
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    localByteArrayOutputStream);
            localBitmap.recycle();
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            // ByteArrayOutputStream.close does nothing to its data, so the method returns the
            // bytes here on the first pass through the loop.
            try {
                localByteArrayOutputStream.close();
                return arrayOfByte;
            } catch (Exception e) {
            }
            i = bmp.getHeight();
            j = bmp.getHeight();
        }
    }
    /**
     * Builds the poster dialog from dialog_com_share2 with the product image, its price and a QR
     * code that getUrl fills in. The save button captures ll_main as a bitmap and writes it to the
     * gallery under the current millis plus ".jpg". It then shows a toast and closes the dialog.
     */
    void shareToErCode(final ShareProduct shareProduct){
        View   view = LayoutInflater.from(context).inflate(R.layout.dialog_com_share2, null);
        final CenterDialog dialog = new CenterDialog(context,view, true, true);

        final ImageView iv_dia_logo = (ImageView) view.findViewById(R.id.iv_dia_logo);
        TextView tv_dia_price = (TextView) view.findViewById(R.id.tv_dia_price);
        final ImageView iv_dia_ercode = (ImageView) view.findViewById(R.id.iv_dia_ercode);
        final LinearLayout ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = ImageUtil.convertViewToBitmap(ll_main);
                //View转Bitmap
                //保存Bitmap到图库
                ImageUtil.saveImageToGallery(context, bitmap, System.currentTimeMillis() + ".jpg");
                ToastUtil.showToast(context,"已保存到相册");
                dialog.dismiss();
            }
        });
        ImageUtil.loadImageFullCrossFadeRound(context, iv_dia_logo, shareProduct.getImage(), R.drawable.ic_lsit_default);
        tv_dia_price.setText("¥" + NumberFormat.formatString(shareProduct.getPrice()));

        // The code request starts before dialog.show, and iv_dia_ercode is filled only when the
        // callback reports success.
        getUrl(shareProduct, iv_dia_ercode);


        dialog.show();
    }
    /**
     * Sends the product id under the key "id", with the user's token, to product_promotion_code.
     * On success the reply's message text is loaded as the QR image address.
     */
    void getUrl(final ShareProduct shareProduct, final ImageView iv_dia_ercode){
        HttpService httpService = new HttpService(context);
        ApiService apiService = httpService.getApiService();

        HashMap<String, String> maps = new HashMap<>();
        maps.put("id", shareProduct.getId()+"");


        httpService.getHttpData(apiService.product_promotion_code(SpUtil.getUserToken(context),maps), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {

                try {

                    int width = iv_dia_ercode.getWidth();
                    int height = iv_dia_ercode.getHeight();
                    // Every double-quote character is removed from the message first, so a message
                    // of abc wrapped in quotes loads as abc.
                    ImageUtil.loadImageCrossFade(context,iv_dia_ercode,bean.getMsg().replace("\"",""),R.drawable.ic_lsit_default);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
