/*
 * Feeds a RecyclerView of community posts and turns taps on a row into actions. Each row shows an
 * author, text, pictures and a linked product with its prices. The actions save the grid pictures,
 * copy promo text or a product code to the clipboard, open the product detail page, preview
 * pictures, and share. Tapping the collect icon stores that row's item in goodsDetail and opens a
 * share sheet. The sheet either copies the item's text or asks the server for a share image,
 * downloads it on a worker thread, then sends it to WeChat as an image or saves it to the gallery,
 * with the save toast routed through mHandler. Other helpers build a mini-program share card, a QR
 * code bitmap, a promotion-code dialog, JPEG thumbnails and collect or uncollect requests that
 * update the item and its icon.
 */
package com.alvevia.shop.adapter.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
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
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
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

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Rows come from BaseRecyclerAdapter, which calls onCreate to make a row and onBind with each
 * row's CommunityListData. context is the field inherited from that base.
 */
public class CommunitySourceItemAdapter extends BaseRecyclerAdapter<CommunityListData> {
    public CommunitySourceItemAdapter(Context context) {
        super(context);
        listener = listener;
    }

    /**
     * Inflates item_community_source with attachToRoot false, because the RecyclerView adds the
     * row itself. The new MyHolder binds all its views at once.
     */
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_community_source, parent, false);
        return new MyHolder(itemView);
    }

    /**
     * Fills every view of the row from item and installs fresh click listeners on each bind, so a
     * recycled row always acts on the item it now shows. Holders of any other type are left
     * untouched.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, CommunityListData item) {
        if (holder instanceof MyHolder) {
            final MyHolder myHolder = (MyHolder) holder;
            ImageUtil.loadImageCrossFade(context, myHolder.iv_header, item.getAvatar(), R.drawable.ic_fx_com_logo);
            myHolder.tv_nickname.setText(item.getAuthor());
            myHolder.tv_synopsis.setText(item.getContent());

            // Exactly one picture shows it in ivSingle and hides the grid. Zero pictures, or two
            // or more, show the grid instead, so an empty list yields an empty grid. getPics()
            // must not be null.
            if (item.getPics().size() == 1) {
                myHolder.gv_img.setVisibility(View.GONE);
                myHolder.ivSingle.setVisibility(View.VISIBLE);
                ImageUtil.loadImageFullCrossFadeRound(context, myHolder.ivSingle, item.getPics().get(0), R.drawable.ic_lsit_default);
            } else {
                myHolder.gv_img.setVisibility(View.VISIBLE);
                myHolder.ivSingle.setVisibility(View.GONE);
                // The grid adapter casts context to Activity, so this adapter must be created with
                // an Activity context. The preview below relies on the same cast.
                myHolder.gv_img.setAdapter(new StoreDtailImgAdapter((Activity) context, item.getPics()));
            }

            myHolder.tv_title.setText(item.getTitle());
            // The actual price is shown as given, and tvQhj shows it again. The original price,
            // coupon and brokerage on tvYj, tvYhq and tvBtnXb pass through
            // NumberFormat.formatStringToString2 first. tv_profit shows the raw brokerage.
            myHolder.tv_coupon_m.setText("¥" + item.getActualPrice());
            myHolder.tv_profit.setText(item.getBrokerage());

            myHolder.tvYj.setText("原价¥" + NumberFormat.formatStringToString2(item.getOriginalPrice()));
            myHolder.tvYhq.setText("¥" + NumberFormat.formatStringToString2(item.getCouponPrice()));
            myHolder.tvBtnIntegral.setText("返" + item.getIntegral() + "铜板");
            myHolder.tvQhj.setText("¥" + item.getActualPrice());
            myHolder.tvBtnXb.setText("赚¥" + NumberFormat.formatStringToString2(item.getBrokerage()));

            ImageUtil.loadImageCirclee(context, myHolder.iv_goods_img, item.getMainPic(), R.drawable.ic_lsit_default);

            // Despite its id, this icon opens the share sheet. It records the goods id in the
            // static GoodsUtil.goodsId and the item in goodsDetail before calling share(). The
            // order matters because share() and getShareImage read goodsDetail rather than taking
            // the item as a parameter. When isLogin returns false, the sheet does not open.
            myHolder.iv_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsUtil.goodsId = item.getGoods_id();
                    goodsDetail = item;
                    if (UserUtil.isLogin(context)) {
                        share();
                    }
                }
            });

            // Saves the bitmaps of the child views the grid currently holds, which need not match
            // item.getPics(). With no children nothing is saved and no toast appears. Example:
            // with three children all saved, the success toast shows at i = 2. If only the last
            // child renders to null, the loop reports no failure but also shows no success toast.
            myHolder.ll_savepic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GridView gridView = myHolder.gv_img;
                    boolean allSaved = true;
                    for (int i = 0; i < gridView.getChildCount(); i++) {//getChildCount()得到 gridView放的子控件个数，item的个数
                        try {
                            // Each cell is expected to hold a view with id img. Any exception from
                            // the lookup, the conversion or the save is caught below and counted
                            // as a failure.
                            ImageView iv_img = gridView.getChildAt(i).findViewById(R.id.img);
                            Bitmap bmp = ImageUtil.convertViewToBitmap(iv_img);
                            if (bmp != null) {
                                boolean isSave = ImageUtil.saveImageToGallery(context, bmp, System.currentTimeMillis() + ".jpg");
                                allSaved = allSaved && isSave;
                                // The toast appears only when every child saved. A child that
                                // fails or throws is reported after the loop.
                                if (allSaved && i == gridView.getChildCount() - 1) {
                                    ToastUtil.showToast(context, "图片已保存到相册");
                                }
                            }
                        } catch (Exception e) {
                            allSaved = false;
                        }
                    }
                    if (!allSaved) {
                        ToastUtil.showToast(context, "保存失败");
                    }
                }
            });

            myHolder.ll_copywriting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the promo text in this order: the goods title, a dashed rule, the
                    // original price and the after-coupon price in yuan, another rule, then a line
                    // that wraps the goods link with a fixed suffix.
                    String msg = item.getGoods_title() + "\n";
                    msg += "-----------------";
                    msg += "\n";
                    msg += "【原价】" + item.getOriginalPrice() + "元";
                    msg += "\n";
                    msg += "【券后价】" + item.getActualPrice() + "元";
                    msg += "\n";
                    msg += "-----------------";
                    msg += "\n";
                    msg += "復製评论(" + item.getGoods_link() + "VXmgYBt7tQV),去【tao寳】下单";

                    boolean isCopy = CommonUtil.copy(context, msg);
                    ToastUtil.showToast(context, "文案已复制到剪切板");
                }
            });

            myHolder.ll_keyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies only the goods link as the code, unlike the promo text above.
                    boolean isCopy = CommonUtil.copy(context, item.getGoods_link());
                    ToastUtil.showToast(context, "口令已复制到剪切板");
                }
            });

            // The buy area and the detail area both open FxSelftProductDetailActivity, passing the
            // product id under the extra key id.
            myHolder.llBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FxSelftProductDetailActivity.class);
                    intent.putExtra("id", item.getProduct_id());
                    context.startActivity(intent);
                }
            });

            myHolder.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            myHolder.ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FxSelftProductDetailActivity.class);
                    intent.putExtra("id", item.getProduct_id());
                    context.startActivity(intent);
                }
            });

            // Builds one ThumbViewInfo per picture in list order, so the tapped grid position is
            // the same index in the preview. Each entry gets an empty Rect rather than the cell's
            // screen bounds.
            myHolder.gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<ThumbViewInfo> list = new ArrayList<>();
                    list.clear();
                    for (int i = 0; i < item.getPics().size(); i++) {
                        Rect bounds = new Rect();
                        ThumbViewInfo info = new ThumbViewInfo(item.getPics().get(i));
                        info.setBounds(bounds);
                        list.add(info);
                    }
                    // Opens ImageLookActivity at the tapped picture with a number indicator. The
                    // cast again requires an Activity context.
                    GPreviewBuilder.from((Activity) context)
                            .to(ImageLookActivity.class)
                            .setData(list)
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });
        }
    }


    class MyHolder extends Holder {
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
        @BindView(R.id.iv_single)
        ImageView ivSingle;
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

        public final ImageView iv_header;
        public final TextView tv_nickname;
        public final TextView tv_synopsis;
        public final TextView tv_title;
        public final GridView gv_img;
        public final ImageView iv_collect;
        public final LinearLayout ll_savepic;
        public final LinearLayout ll_copywriting;
        public final LinearLayout ll_keyword;
        public final TextView tv_coupon_m;
        public final ImageView iv_share;
        public final TextView tv_profit;
        public final TextView tv_buy;
        public final ImageView iv_goods_img;
        public final LinearLayout ll_detail;

        public MyHolder(View view) {
            super(view);
            // bind throws if any @BindView id is missing from the layout or has the wrong view
            // type. It runs before the findViewById lookups.
            ButterKnife.bind(this, view);
            iv_header = view.findViewById(R.id.iv_header);
            tv_nickname = view.findViewById(R.id.tv_nickname);
            tv_synopsis = view.findViewById(R.id.tv_synopsis);
            tv_title = view.findViewById(R.id.tv_title);
            gv_img = view.findViewById(R.id.gv_img);
            iv_collect = view.findViewById(R.id.iv_collect);
            ll_savepic = view.findViewById(R.id.ll_savepic);
            ll_copywriting = view.findViewById(R.id.ll_copywriting);
            ll_keyword = view.findViewById(R.id.ll_keyword);
            tv_coupon_m = view.findViewById(R.id.tv_coupon_m);
            iv_share = view.findViewById(R.id.iv_share);
            tv_profit = view.findViewById(R.id.tv_profit);
            tv_buy = view.findViewById(R.id.tv_buy);
            iv_goods_img = view.findViewById(R.id.iv_goods_img);
            ll_detail = view.findViewById(R.id.ll_detail);
        }
    }


    CommunityItemFragment.CollectListener listener;


    /**
     * The item last picked through the collect icon, null until the first tap, and replaced by
     * every later tap. share() and getShareImage dereference it, so they may only run after
     * onBind's click handler has set it.
     */
    CommunityListData goodsDetail;

    /**
     * Shows a bottom sheet from dialog_source_share with four actions, and each action dismisses
     * the sheet. They are: cancel; share the server image to a WeChat chat (type 1); copy
     * goodsDetail's text with a success or failure toast; and save the server image to the gallery
     * (type 2).
     */
    void share() {

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_source_share, null);
        BottomDialog dialogView = new BottomDialog(context, inflate, true, true);
        dialogView.show();

        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });

        inflate.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is asynchronous, so the sheet closes before the image arrives.
                getShareImage(1);
                dialogView.dismiss();
            }
        });

        inflate.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies goodsDetail's content, which is the post text, not the promo text built
                // by the row's copy button.
                if (CommonUtil.copy(context, goodsDetail.getContent())) {
                    ToastUtil.showToast(context, "已复制文本");
                } else {
                    ToastUtil.showToast(context, "复制失败");
                }
                dialogView.dismiss();
            }
        });

        inflate.findViewById(R.id.ll_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareImage(2);
                dialogView.dismiss();
            }
        });
    }

    /**
     * Sends the request with the user token and passes the image URL on with the same type when
     * the reply code is 200. Any other code shows the server's msg, and onError does nothing.
     */
    public void getShareImage(int type) {
        HttpService httpService = new HttpService(context);
        ApiService apiService = httpService.getApiService();
        Map<String, String> params = new HashMap<>();
        // Sends the post id from getId(), not the getProduct_id() value that the detail screens
        // use.
        params.put("id", goodsDetail.getId() + "");
        Call<String> call = apiService.material_share_post(SpUtil.getUserToken(context), params);
        httpService.getHttpData(call, new HttpCallback<String>() {
            @Override
            public void onSuccess(HttpBean<String> data) {
                if (200 == data.getCode()) {
                    try {
                        // The payload is a JSON array as text, and only its first element, the
                        // image URL, is used. An empty array or non-array text raises
                        // JSONException, which is logged and reported with a toast.
                        JSONArray arr = new JSONArray(data.getData());
                        String d = arr.getString(0);
                        // Type 1 goes on as 1. Every other value is sent as 2, so it saves the
                        // image rather than sharing it.
                        if (type == 1) {
                            getBitmap(1, d);
                        } else {
                            getBitmap(2, d);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(context, "获取分享图片失败");
                    }
                } else {
                    ToastUtil.showToast(context, data.getMsg());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Sends bmp as a WeChat image message. flag true picks a chat (session) and false the
     * timeline. The transaction id is str followed by the current time in milliseconds.
     */
    public void WXsharePic(String str, boolean flag, Bitmap bmp) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, CommonUtil.APP_ID, true);
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //压缩后进行分享
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        // bmp is recycled only after both the image object and the 200x200 thumbnail have been
        // made from it, so those two steps must stay above this call.
        bmp.recycle();
        // bmpToByteArray crops the thumbnail to its top-left square (already 200x200 here),
        // encodes it as JPEG and recycles it.
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = str + Long.toString(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Downloads the image on a new thread, because Android forbids network access on the main
     * thread. A malformed URL, an IOException or undecodable data ends the thread with no message
     * to the user; only the two exceptions print a stack trace.
     */
    public void getBitmap(int type, String imgageUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(imgageUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                HttpURLConnection connection = null;
                InputStream input = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    // getInputStream throws IOException for an error status, and that ends up in
                    // the catch below.
                    connection.setDoInput(true);
                    connection.connect();
                    input = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    if (bitmap == null) {
                        return;
                    }
                    // Type 1 shares to a WeChat chat and any other type saves to the gallery. Both
                    // run on this worker thread.
                    if (type == 1) {
                        WXsharePic("fx" + System.currentTimeMillis(), true, bitmap);
                    } else {
                        saveImage(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Shows the save toast for any message it receives. The no-argument Handler runs on the looper
     * of the thread that created the adapter, so saveImage posts here from the download thread
     * rather than showing the toast itself.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.showToast(context, "已保存到相册");
        }
    };

    /**
     * Runs on the download thread. A false result gives no toast, and an exception gives only a
     * stack trace.
     */
    void saveImage(Bitmap bmp) {
        try {
            boolean isSave = ImageUtil.saveImageToGallery(context, bmp, System.currentTimeMillis() + ".jpg");
            // The message is sent only when saveImageToGallery reports success.
            if (isSave) {
                mHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads only the first picture on a new thread and hands it to shareToWx as the card
     * thumbnail. An empty picture list returns before any thread starts.
     */
    public void getBitmap(CommunityListData listData) {
        final List<String> list_path = listData.getPics();
        if (list_path.size() == 0) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(list_path.get(0));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    shareToWx(bitmap, listData);

                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends a WeChat mini-program card to a chat. The release-type page path carries the product
     * id and the current user's id as spid, and the title and description come from the item. The
     * fallback web page address is fixed. bitmap is recycled here, so the caller must not use it
     * afterwards.
     */
    void shareToWx(Bitmap bitmap, CommunityListData data) {

        IWXAPI api = WXAPIFactory.createWXAPI(context, CommonUtil.APP_ID, true);

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://app.example/html/down/index.html";
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = CommonUtil.WX_PRO;        // 小程序原始id
        // Example: product id 42 and user id 7 give /pages/goods_details/index?id=42&spid=7.
        miniProgramObj.path = "/pages/goods_details/index?id=" + data.getProduct_id() + "&spid=" + SpUtil.getUserId(context);            //小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = data.getTitle();                    // 小程序消息title
        msg.description = data.getContent();               // 小程序消息desc

        // The 120x150 thumbnail is taller than it is wide, so bmpToByteArray keeps only its top
        // 120x120 square.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    /**
     * Builds a centered poster dialog with the title, the first picture, the price and a promotion
     * QR image loaded by getUrl, then shows it. data must have at least one picture, because
     * get(0) throws on an empty list.
     */
    void shareToErCode(CommunityListData data) {
        View dia = LayoutInflater.from(context).inflate(R.layout.dialog_com_share2, null);
        CenterDialog dialogView = new CenterDialog(context, dia, true, true);

        ImageView iv_logo = dia.findViewById(R.id.iv_dia_logo);
        TextView tv_price = dia.findViewById(R.id.tv_dia_price);
        ImageView iv_ercode = dia.findViewById(R.id.iv_dia_ercode);
        TextView tv_title = dia.findViewById(R.id.tv_dia_title);
        LinearLayout ll_main = dia.findViewById(R.id.ll_main);

        tv_title.setText(data.getTitle());
        ImageUtil.loadImageFullCrossFadeRound(context, iv_logo, data.getPics().get(0), R.drawable.ic_lsit_default);
        tv_price.setText("¥" + data.getActualPrice());
        // getUrl fills the code image asynchronously, so it may still be loading when the dialog
        // first appears.
        getUrl(iv_ercode, data);

        // Renders the whole ll_main poster, not only the QR image, into one bitmap and saves it.
        // If an exception is thrown, the failure toast appears and the dialog stays open.
        dia.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bitmap bmp = ImageUtil.convertViewToBitmap(ll_main);
                    ImageUtil.saveImageToGallery(context, bmp, System.currentTimeMillis() + ".jpg");
                    ToastUtil.showToast(context, "已保存到相册");
                    dialogView.dismiss();
                } catch (Exception e) {
                    ToastUtil.showToast(context, "保存失败");
                }
            }
        });

        dialogView.show();
    }

    /**
     * Requests product_promotion_code for the product id with the user token. On success the
     * reply's msg, with every double quote removed, is loaded as an image URL into iv_dia_ercode.
     * Example: a msg of "abc.png" in quotes becomes abc.png. onError does nothing.
     */
    void getUrl(ImageView iv_dia_ercode, CommunityListData data) {
        HttpService httpService = new HttpService(context);
        ApiService apiService = httpService.getApiService();

        HashMap<String, String> params = new HashMap<>();
        params.put("id", data.getProduct_id() + "");
        Call<String> call = apiService.product_promotion_code(SpUtil.getUserToken(context), params);
        httpService.getHttpData(call, new HttpCallback<String>() {
            @Override
            public void onSuccess(HttpBean<String> data) {
                try {
                    int width = iv_dia_ercode.getWidth();
                    int height = iv_dia_ercode.getHeight();
                    ImageUtil.loadImageCrossFade(context, iv_dia_ercode, data.getMsg().replace("\"", ""), R.drawable.ic_lsit_default);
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
     * Crops a QR matrix to the area of its set modules. getEnclosingRectangle returns left, top,
     * width and height, and the copy is one larger in each size, read from the same offset.
     * Example: rec {4, 4, 21, 21} gives a 22x22 matrix copying source cells 4 to 25 on each axis.
     * An all-white matrix yields no rectangle, and the resulting exception is caught in
     * generateBitmap.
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
     * 生成二维码
     *
     * @param content    内容
     * @param widthPix   宽
     * @param heightPix  高
     * @param needCrop   是否需要剪切
     * @return 二维码图片，失败时为 null
     */
    public static Bitmap generateBitmap(String content, int widthPix, int heightPix, boolean needCrop) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");//使用utf-8编码
            //纠错级别，使用最高级别 H
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置二维码四周白色区域的大小
            hints.put(EncodeHintType.MARGIN, 1);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            if (needCrop) {
                matrix = deleteWhite(matrix);            //删除白边
            }
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            // Fills the pixels row by row: set cells become opaque black and all others opaque
            // white. Example with width 5: cell x = 2, y = 3 lands at index 3 * 5 + 2 = 17.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else if (!matrix.get(x, y)) {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Encodes the top-left square of bmp, sized to its shorter side, as a JPEG at quality 100
     * through an RGB_565 copy, so transparency is lost. Example: 300x200 keeps the left 200x200,
     * and 120x150 keeps the top 120x120. needRecycle true recycles bmp, so the caller must not
     * reuse it. The square copy is always recycled.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, final boolean needRecycle) {
        int width = 0, height = 0;
        if (bmp.getHeight() > bmp.getWidth()) {
            width = bmp.getWidth();
            height = bmp.getWidth();
        } else {
            width = bmp.getHeight();
            height = bmp.getHeight();
        }
        Bitmap bmp_100 = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bmp_100);
        canvas.drawBitmap(bmp, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
        if (needRecycle) {
            bmp.recycle();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp_100.compress(Bitmap.CompressFormat.JPEG, 100, output);
        bmp_100.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Appends the current time in milliseconds to type to tag the request. A null type yields the
     * time alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Marks listData as collected on the server. A logged-out user is sent to login with the value
     * 14 and nothing is sent. Each call builds a new OkHttpClient and Retrofit with the scalars
     * converter, so the body arrives as raw text and is parsed by hand below.
     */
    void collect(ImageView iv_collect, CommunityListData listData) {
        boolean isLogin = UserUtil.isLogin(context);
        if (!isLogin) {
            IntentUtil.jumpToLoginAcitivity(context, 14);
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService networkService = retrofit.create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        // The request sends type 3 and item_id set to the item's id. delCollect sends the same
        // type with the id under the key id.
        map.put("type", "3");
        map.put("item_id", "" + listData.getId());
        Call<String> call = networkService.collect(SpUtil.getUserToken(context), map);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit gives a null body for a non-2xx reply, and that case returns without a
                // toast.
                if (response.body() == null) {
                    return;
                }
                JsonParser jp = new JsonParser();  //创建JsonParser
                JsonElement je = jp.parse(response.body().toString());
                String data = je.getAsJsonObject().get("data").toString();
                // code is compared as its JSON text, so a numeric 200 prints as 200 and matches. A
                // quoted "200" prints with its quotes and falls to the else branch. msg must be
                // present, or reading it throws.
                String code = je.getAsJsonObject().get("code").toString();
                String msg = je.getAsJsonObject().get("msg").getAsString();
                if ("200".equals(code)) {
                    // The item's flag and the icon change together, so the row matches the server
                    // until the next bind.
                    listData.setIs_collect(1);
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
     * Works like collect but calls cancelPostCollection with the item id and type 3. On code 200
     * it sets is_collect to 0 and shows the uncollected icon.
     */
    void delCollect(ImageView iv_collect, CommunityListData listData) {
        boolean isLogin = UserUtil.isLogin(context);
        if (!isLogin) {
            IntentUtil.jumpToLoginAcitivity(context, 14);
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService networkService = retrofit.create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + listData.getId());
        map.put("type", "3");
        Call<String> call = networkService.cancelPostCollection(SpUtil.getUserToken(context), map);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    return;
                }
                JsonParser jp = new JsonParser();  //创建JsonParser
                JsonElement je = jp.parse(response.body().toString());
                String data = je.getAsJsonObject().get("data").toString();
                String code = je.getAsJsonObject().get("code").toString();
                String msg = je.getAsJsonObject().get("msg").getAsString();
                if ("200".equals(code)) {
                    listData.setIs_collect(0);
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
}
