/*
 * Feeds a RecyclerView of community posts. Each CommunityListData row shows the author, the text,
 * a picture grid and a linked product with its prices, and onBind wires every button in the row
 * with that item captured. The collect icon toggles through collect or delCollect. Each one calls
 * the server and, on success, updates the item's is_collect flag and the icon, so the next tap
 * picks the opposite call. Sharing needs a login and opens a bottom sheet with two paths:
 * getBitmap then shareToWx, which sends a WeChat mini-program card built from the first picture,
 * or shareToErCode, whose poster fetches its QR image through getUrl. Static helpers turn text
 * into a QR bitmap and a bitmap into square JPEG bytes.
 */
package com.alvevia.shop.adapter.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.store.StoreDtailImgAdapter;
import com.alvevia.shop.bean.community.CommunityListData;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.dialog.CenterDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.ImageLookActivity;
import com.alvevia.shop.ui.community.CommunityItemFragment;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.GoodsUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.XGridView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CommunityShareItemAdapter extends BaseRecyclerAdapter<CommunityListData> {
    CommunityItemFragment.CollectListener listener;

    public CommunityShareItemAdapter(Context context) {
        super(context);
        this.listener = listener;
    }

    /**
     * Every row uses item_community_post whatever the viewType. MyHolder resolves its views once
     * here, so onBind only sets content.
     */
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_post, parent, false);
        return new MyHolder(view);
    }

    /**
     * Rows whose holder is not a MyHolder get nothing bound. Every listener is set again on each
     * bind and closes over this item, so a recycled holder acts on the row it currently shows.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, CommunityListData item) {
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            // The avatar loads with a cross-fade and falls back to the logo drawable. The goods
            // image further down uses the rounded loader with the list default image.
            ImageUtil.loadImageCrossFade(context, myHolder.iv_header, item.getAvatar(), R.drawable.ic_fx_com_logo);
            myHolder.tv_nickname.setText(item.getAuthor());
            myHolder.tv_synopsis.setText(item.getContent());
            // A new StoreDtailImgAdapter is made on every bind. The cast requires the adapter's
            // context to be an Activity, or it throws ClassCastException.
            myHolder.gv_img.setAdapter(new StoreDtailImgAdapter((Activity) context, item.getPics()));
            myHolder.tv_title.setText(item.getTitle());
            // The actual price is shown raw in tv_coupon_m and tvQhj. The original price, coupon
            // price and earn button go through NumberFormat.formatStringToString2 first.
            myHolder.tv_coupon_m.setText("¥" + item.getActualPrice());
            myHolder.tv_profit.setText(item.getBrokerage());
            myHolder.tvYj.setText("原价¥" + NumberFormat.formatStringToString2(item.getOriginalPrice()));
            myHolder.tvYhq.setText("¥" + NumberFormat.formatStringToString2(item.getCouponPrice()));
            myHolder.tvBtnIntegral.setText("返" + item.getIntegral() + "铜板");
            myHolder.tvQhj.setText("¥" + item.getActualPrice());
            myHolder.tvBtnXb.setText("赚¥" + NumberFormat.formatStringToString2(item.getBrokerage()));
            ImageUtil.loadImageCirclee(context, myHolder.iv_goods_img, item.getMainPic(), R.drawable.ic_lsit_default);
            // An is_collect of 1 means collected, and any other value shows the uncollected icon.
            if (item.getIs_collect() == 1) {
                myHolder.iv_collect.setImageResource(R.drawable.ic_post_collected);
            } else {
                myHolder.iv_collect.setImageResource(R.drawable.ic_com_collection);
            }
            myHolder.iv_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read at tap time, not bind time. After a successful collect sets
                    // it to 1, the next tap on the same row calls delCollect.
                    if (item.getIs_collect() == 1) {
                        delCollect(myHolder.iv_collect, item);
                    } else {
                        collect(myHolder.iv_collect, item);
                    }
                }
            });
            // Saves the pictures currently laid out as grid children, one file per picture named
            // by the current millis. Each child is tried separately, so one failure does not stop
            // the rest. The saved toast appears only if every child saved, else a failure toast.
            myHolder.ll_savepic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GridView gv_img = myHolder.gv_img;
                    boolean allSaved = true;
                    for (int i = 0; i < gv_img.getChildCount(); i++) {
                        try {
                            // Only the grid's current child views are read, not item.getPics().
                            // Each cell must hold a view with id img.
                            ImageView child = gv_img.getChildAt(i).findViewById(R.id.img);
                            Bitmap bitmap = ImageUtil.convertViewToBitmap(child);
                            if (bitmap != null) {
                                boolean b = ImageUtil.saveImageToGallery(context, bitmap, System.currentTimeMillis() + ".jpg");
                                allSaved = allSaved && b;
                                // The success toast is tied to the last index, so it shows at most
                                // once, after the final child, and only if no earlier child
                                // failed.
                                if (allSaved && i == gv_img.getChildCount() - 1) {
                                    ToastUtil.showToast(context, "图片已保存到相册");
                                }
                            }
                        } catch (Exception e) {
                            allSaved = false;
                        }
                    }
                    if (!allSaved) {
                        ToastUtil.showToast(context, "图片保存失败");
                    }
                }
            });
            myHolder.ll_copywriting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is built in a fixed order: goods title, a dashed rule, the original
                    // price and the after-coupon price on separate lines, another rule, then the
                    // goods link inside a fixed sentence. Prices are used unformatted here.
                    String content = "";
                    content += item.getGoods_title() + "\n";
                    content += "-----------------";
                    content += "\n";
                    content += "【原价】" + item.getOriginalPrice() + "元";
                    content += "\n";
                    content += "【券后价】" + item.getActualPrice() + "元";
                    content += "\n";
                    content += "-----------------";
                    content += "\n";
                    content += "復製评论(" + item.getGoods_link() + "VXmgYBt7tQV),去【tao寳】下单";
                    CommonUtil.copy(context, content);
                    ToastUtil.showToast(context, "文案已复制到剪切板");
                }
            });
            myHolder.ll_keyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies only the goods link, without the surrounding text that the
                    // copywriting button adds.
                    CommonUtil.copy(context, item.getGoods_link());
                    ToastUtil.showToast(context, "口令已复制到剪切板");
                }
            });
            myHolder.llBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Buy and detail both open the same product page, keyed by product_id rather
                    // than by the post id.
                    Intent intent = new Intent(context, FxSelftProductDetailActivity.class);
                    intent.putExtra("id", item.getProduct_id());
                    context.startActivity(intent);
                }
            });
            myHolder.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The goods id is written to the shared GoodsUtil field before the login
                    // check, so it changes even when the share sheet does not open.
                    GoodsUtil.goodsId = item.getGoods_id();
                    if (UserUtil.isLogin(context)) {
                        share(item);
                    }
                }
            });
            myHolder.ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FxSelftProductDetailActivity.class);
                    intent.putExtra("id", item.getProduct_id());
                    context.startActivity(intent);
                }
            });
            myHolder.gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The preview list covers every picture in item.getPics(), each with an empty
                    // Rect as its bounds. The tapped grid position becomes the starting index, so
                    // tapping the third cell opens at index 2. The cast below again requires an
                    // Activity context.
                    ArrayList<ThumbViewInfo> info = new ArrayList<>();
                    info.clear();
                    for (int i = 0; i < item.getPics().size(); i++) {
                        Rect rect = new Rect();
                        ThumbViewInfo thumbViewInfo = new ThumbViewInfo(item.getPics().get(i));
                        thumbViewInfo.setBounds(rect);
                        info.add(thumbViewInfo);
                    }
                    GPreviewBuilder.from((Activity) context)
                            .to(ImageLookActivity.class)
                            .setData(info)
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number).start();
                }
            });
        }
    }

    /**
     * Shows the share sheet with the brokerage amount filled in twice. Both options dismiss the
     * sheet before starting their work, so the download or request runs after the sheet is gone.
     */
    void share(CommunityListData item) {
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_com_share1, null);
        BottomDialog dialogView = new BottomDialog(context, dialog, true, true);
        dialogView.show();
        ((TextView) dialog.findViewById(R.id.tv_dia_money)).setText("￥" + item.getBrokerage());
        ((TextView) dialog.findViewById(R.id.tv_dia_desc)).setText("分享后好友购买至少赚￥" + item.getBrokerage() + "");
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
                getBitmap(item);
            }
        });
        dialog.findViewById(R.id.ll_ercode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
                shareToErCode(item);
            }
        });
    }

    /**
     * Starts the WeChat path. With no pictures it returns at once and nothing is sent. Otherwise a
     * new thread downloads only the first picture and, if it decodes, calls shareToWx on that same
     * worker thread.
     */
    public void getBitmap(CommunityListData item) {
        List<String> list_path = item.getPics();
        if (list_path.size() == 0)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL fileUrl = null;
                try {
                    fileUrl = new URL(list_path.get(0));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) fileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        // A stream that does not decode gives a null bitmap, and then no share
                        // request is sent.
                        if (bitmap != null)
                            shareToWx(bitmap, item);
                    } finally {
                        // The stream is closed and the connection released once shareToWx ends.
                        is.close();
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    // Connection and read failures are printed and dropped without any message to
                    // the user.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds a WeChat mini-program message and sends it to a chat session. The path carries the
     * product id and the current user id: product 42 and user 7 give
     * /pages/goods_details/index?id=42&spid=7. For the thumbnail, the passed bitmap is scaled to
     * 120 by 150 and then recycled. bmpToByteArray crops the scaled copy to 120 by 120 and
     * recycles it as well, so neither bitmap can be used afterwards.
     */
    void shareToWx(Bitmap bitmap, CommunityListData item) {
        String userName = CommonUtil.WX_PRO;
        // The API object is created on every call from CommonUtil.APP_ID, with signature checking
        // turned on.
        IWXAPI api = WXAPIFactory.createWXAPI(context, CommonUtil.APP_ID, true);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://download.example/html/down/index.html"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;
        miniProgramObj.userName = userName;
        miniProgramObj.path = "/pages/goods_details/index?id=" + item.getProduct_id() + "&spid=" + SpUtil.getUserId(context);
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = item.getTitle();
        msg.description = item.getContent();
        Bitmap bitmapTmp = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(bitmapTmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Builds the QR poster dialog. pics.get(0) becomes the poster image; with no pictures the
     * placeholder shows. The QR image arrives later through getUrl, so saving before it loads
     * captures the placeholder.
     */
    void shareToErCode(CommunityListData item) {
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_com_share2, null);
        // The center dialog holds the poster. ll_main is the part rendered when saving, so only
        // its contents end up in the saved image.
        CenterDialog dialogView = new CenterDialog(context, dialog, true, true);
        ImageView iv_dia_logo = (ImageView) dialog.findViewById(R.id.iv_dia_logo);
        TextView tv_dia_price = (TextView) dialog.findViewById(R.id.tv_dia_price);
        ImageView iv_dia_ercode = (ImageView) dialog.findViewById(R.id.iv_dia_ercode);
        TextView tv_dia_title = (TextView) dialog.findViewById(R.id.tv_dia_title);
        LinearLayout ll_main = dialog.findViewById(R.id.ll_main);
        tv_dia_title.setText(item.getTitle());
        ImageUtil.loadImageFullCrossFadeRound(context, iv_dia_logo, item.getPics().isEmpty() ? null : item.getPics().get(0), R.drawable.ic_lsit_default);
        tv_dia_price.setText("¥" + item.getActualPrice());
        getUrl(iv_dia_ercode, item);
        dialog.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders the whole ll_main poster and saves it. On success the dialog closes. A
                // failed save or any exception leaves it open with no message.
                try {
                    Bitmap bitmap = ImageUtil.convertViewToBitmap(ll_main);
                    boolean saved = ImageUtil.saveImageToGallery(context, bitmap, System.currentTimeMillis() + ".jpg");
                    if (saved) {
                        ToastUtil.showToast(context, "已保存到相册");
                        dialogView.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        });
        dialogView.show();
    }

    /**
     * Asks the server for the product's promotion code image, sending the user token and the
     * product id. On success every double quote is stripped from the response msg and the rest is
     * used as the image address, so a msg of abc wrapped in quotes loads abc. onError does
     * nothing, so the placeholder stays.
     */
    void getUrl(ImageView iv_dia_ercode, CommunityListData item) {
        HttpService httpService = new HttpService(context);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("id", item.getProduct_id() + "");
        httpService.getHttpData(apiService.product_promotion_code(SpUtil.getUserToken(context), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    iv_dia_ercode.getWidth();
                    iv_dia_ercode.getHeight();
                    ImageUtil.loadImageCrossFade(context, iv_dia_ercode, httpBean.getMsg().replace("\"", ""), R.drawable.ic_lsit_default);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Crops a QR matrix to its dark area. getEnclosingRectangle gives left, top, width and height.
     * The new matrix is width+1 by height+1, and each bit is copied from the offset position. A
     * rectangle of 4, 4, 25, 25 gives a 26 by 26 matrix whose (0,0) is the source's (4,4).
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    /**
     * Encodes content as a UTF-8 QR code with error correction level H, the highest, and a
     * one-module margin. It can crop the result with deleteWhite and paints it into an ARGB_8888
     * bitmap. Any exception from encoding or cropping returns null instead.
     */
    public static Bitmap generateBitmap(String content, int widthPix, int heightPix, boolean deleteWhite) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            if (deleteWhite) {
                matrix = deleteWhite(matrix);
            }
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];

            // Pixels are stored row by row, so (x, y) sits at y*width + x. In a 200-wide code, x 3
            // and y 2 land at index 403. Set bits become opaque black and clear bits opaque white.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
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
     * Turns a bitmap into JPEG bytes of a square taken from its top-left corner, sized by the
     * shorter side. A 120 by 150 input is taller than it is wide, so i and j are both 120 and the
     * bottom 30 rows are dropped. The square is drawn into an RGB_565 bitmap, so any alpha is
     * lost, and compressed at quality 100. When needRecycle is true the input is recycled and must
     * not be used afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int i;
        int j;
        if (bmp.getHeight() > bmp.getWidth()) {
            i = bmp.getWidth();
            j = bmp.getWidth();
        } else {
            i = bmp.getHeight();
            j = bmp.getHeight();
        }

        Bitmap bit = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bit);

        canvas.drawBitmap(bmp, new Rect(0, 0, i, j), new Rect(0, 0, i, j), null);
        if (needRecycle) {
            bmp.recycle();
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, output);
        bit.recycle();

        // The bytes are copied out before the stream is closed, so a failure in close does not
        // change the returned array.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Tags a WeChat request with the type followed by the current millis, so miniProgram at millis
     * 12345 gives miniProgram12345. A null type gives just the millis.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Marks the post as collected. Without a login it opens the login screen, passing 14, and
     * sends nothing. Each call builds its own OkHttp client and Retrofit instance with the scalars
     * converter, so the body arrives as a raw string that is parsed here with Gson.
     */
    void collect(ImageView iv_collect, CommunityListData item) {
        if (!UserUtil.isLogin(context)) {
            IntentUtil.jumpToLoginAcitivity(context, 14);
            return;
        }
        //1.OkHttpClient
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
//2.retrofit初始化
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
//3.接口
        ApiService apiService = retrofit.create(ApiService.class);
//4.返回Call，请求网络
        Map<String, String> map = new HashMap<>();
        // The post id is sent as item_id with type 3. delCollect sends the same id under the key
        // id instead.
        map.put("type", "3");
        map.put("item_id", item.getId() + "");
        Call<String> stringCall = apiService.collect(SpUtil.getUserToken(context), map);
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                JsonParser jsonParser = new JsonParser();
                // An empty body ends handling silently. onFailure also does nothing, so a network
                // error leaves the flag and the icon unchanged.
                if (response.body() == null)
                    return;
                JsonElement jsonElement = jsonParser.parse(response.body().toString());
                String data = jsonElement.getAsJsonObject().get("data").toString();
                // code is read with toString, which keeps the quotes of a JSON string, so only a
                // numeric 200 passes the check. msg is read with getAsString and comes without
                // quotes.
                String code = jsonElement.getAsJsonObject().get("code").toString();
                String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
                if ("200".equals(code)) {
                    // The flag and the icon change together, and only after the server accepts.
                    // This keeps the next tap's choice in step with the server.
                    item.setIs_collect(1);
                    iv_collect.setImageResource(R.drawable.ic_post_collected);
                    ToastUtil.showToast(context, "收藏成功");
                } else {
                    ToastUtil.showToast(context, msg);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Counterpart of collect that removes the collection through cancelPostCollection. It has the
     * same login gate, the same per-call client and the same response handling.
     */
    void delCollect(ImageView iv_collect, CommunityListData item) {
        if (!UserUtil.isLogin(context)) {
            IntentUtil.jumpToLoginAcitivity(context, 14);
            return;
        }
        //1.OkHttpClient
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
//2.retrofit初始化
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
//3.接口
        ApiService apiService = retrofit.create(ApiService.class);
//4.返回Call，请求网络
        Map<String, String> map = new HashMap<>();
        map.put("id", item.getId() + "");
        map.put("type", "3");
        Call<String> stringCall = apiService.cancelPostCollection(SpUtil.getUserToken(context), map);
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                JsonParser jsonParser = new JsonParser();
                if (response.body() == null)
                    return;
                JsonElement jsonElement = jsonParser.parse(response.body().toString());
                String data = jsonElement.getAsJsonObject().get("data").toString();
                String code = jsonElement.getAsJsonObject().get("code").toString();
                String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
                if ("200".equals(code)) {
                    // On success the flag drops to 0, so the row's next tap calls collect again.
                    item.setIs_collect(0);
                    iv_collect.setImageResource(R.drawable.ic_com_collection);
                    ToastUtil.showToast(context, "取消收藏");
                } else {
                    ToastUtil.showToast(context, msg);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Keeps two sets of references to the row's views: the camelCase fields filled by
     * ButterKnife.bind and the final snake_case fields found directly. Fields from both sets that
     * name the same id are looked up under the same itemView, so onBind can use either name for
     * such a view.
     */
    class MyHolder extends BaseRecyclerAdapter<CommunityListData>.Holder {
        @BindView(R.id.iv_header)
        CircleImageView ivHeader;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_synopsis)
        TextView tvSynopsis;
        @BindView(R.id.gv_img)
        XGridView gvImg;
        @BindView(R.id.iv_collect)
        ImageView ivCollect;
        @BindView(R.id.iv_goods_img)
        ImageView ivGoodsImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_qhj)
        TextView tvQhj;
        @BindView(R.id.tv_yj)
        TextView tvYj;
        @BindView(R.id.tv_yhq)
        TextView tvYhq;
        @BindView(R.id.tv_coupon_m)
        TextView tvCouponM;
        @BindView(R.id.tv_)
        TextView tv;
        @BindView(R.id.tv_profit)
        TextView tvProfit;
        @BindView(R.id.tv_buy)
        TextView tvBuy;
        @BindView(R.id.ll_detail)
        LinearLayout llDetail;
        @BindView(R.id.btn_share)
        TextView btnShare;
        @BindView(R.id.tv_btn_xb)
        TextView tvBtnXb;
        @BindView(R.id.ll_share)
        LinearLayout llShare;
        @BindView(R.id.tv_btn_integral)
        TextView tvBtnIntegral;
        @BindView(R.id.ll_buy)
        LinearLayout llBuy;
        @BindView(R.id.ll_savepic)
        LinearLayout llSavepic;
        @BindView(R.id.ll_copywriting)
        LinearLayout llCopywriting;
        @BindView(R.id.ll_keyword)
        LinearLayout llKeyword;
        /**
         * These are set once in the constructor and never reassigned, unlike the bound fields,
         * which the binding's unbind clears.
         */
        public final ImageView iv_header;
        public final TextView tv_nickname;
        public final TextView tv_synopsis;
        public final GridView gv_img;
        public final TextView tv_title;
        public final ImageView iv_collect;
        public final LinearLayout ll_savepic;
        public final LinearLayout ll_copywriting;
        public final LinearLayout ll_keyword;
        public final TextView tv_coupon_m;
        public final ImageView iv_share;
        public final TextView tv_buy;
        public final ImageView iv_goods_img;
        public final TextView tv_profit;
        public final LinearLayout ll_detail;

        public MyHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind runs first and throws if any bound id is missing, so a holder
            // cannot be built from a layout that lacks one.
            ButterKnife.bind(this, itemView);
            iv_header = (ImageView) itemView.findViewById(R.id.iv_header);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_synopsis = (TextView) itemView.findViewById(R.id.tv_synopsis);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            gv_img = (GridView) itemView.findViewById(R.id.gv_img);
            iv_collect = (ImageView) itemView.findViewById(R.id.iv_collect);
            ll_savepic = (LinearLayout) itemView.findViewById(R.id.ll_savepic);
            ll_copywriting = (LinearLayout) itemView.findViewById(R.id.ll_copywriting);
            ll_keyword = (LinearLayout) itemView.findViewById(R.id.ll_keyword);
            tv_coupon_m = (TextView) itemView.findViewById(R.id.tv_coupon_m);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            tv_profit = (TextView) itemView.findViewById(R.id.tv_profit);
            tv_buy = (TextView) itemView.findViewById(R.id.tv_buy);
            iv_goods_img = (ImageView) itemView.findViewById(R.id.iv_goods_img);
            ll_detail = (LinearLayout) itemView.findViewById(R.id.ll_detail);
        }
    }
}
