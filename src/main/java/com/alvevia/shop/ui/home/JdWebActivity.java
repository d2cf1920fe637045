/*
 * Shows product web pages in a WebView and, for any page whose URL contains "product", asks the
 * backend for that page's goods detail and fills a bottom bar with its commission and points. The
 * WebViewClient keeps the url, detailUrl and goodsDetail fields current, and the buy and share
 * buttons read them later. Buy trims the query from detailUrl, requests a promotion link and opens
 * it through the Kepler SDK. Share builds a text block in a bottom dialog whose options copy it or
 * fetch a share image, which a worker thread downloads and then sends through the WeChat SDK or
 * saves to the gallery. Back presses step through WebView history before leaving.
 */
package com.alvevia.shop.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.home.GoodsDetail;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.GoodsUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class JdWebActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_btn_xb)
    TextView tvBtnXb;
    @BindView(R.id.btn_share)
    TextView btnShare;
    @BindView(R.id.tv_btn_integral)
    TextView tvBtnIntegral;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    /**
     * Page currently shown; starts as the "url" intent extra and is overwritten each time
     * shouldOverrideUrlLoading loads a page itself.
     */
    String url;
    String goodsid;
    int index;
    /**
     * Last parsed goods detail, replaced by every successful detail reply; share and
     * getPrivilegeLink read its fields, so it must be non-null before they run.
     */
    GoodsDetail goodsDetail;
    /**
     * URL the current goodsDetail was fetched for, set only when a detail reply parses to a
     * non-null GoodsDetail; buy and getShareImage send it to the backend.
     */
    String detailUrl;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Built in a field initializer, so it is bound to the main thread's looper, and worker threads
     * can use it to reach the UI; every message it handles shows the "saved to album" toast
     * whatever its what value.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.showToast(JdWebActivity.this, "已保存到相册");
        }
    };
    /**
     * One attach-parameter instance, reused for every Kepler page opened by getJDPromotionUrl.
     */
    private KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_common_webview);
        ButterKnife.bind(this);
        // Title and start URL both come from intent extras, so the caller must supply "title" and
        // "url".
        setTitle(getIntent().getStringExtra("title"));
        bindBackClose(this);
        url = getIntent().getStringExtra("url");


        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("Referer", "https://mobile.yangkeduo.com/transac_wechat_wapcallback.html");

        webview.setWebViewClient(new WebViewClient() {

            // Returning true stops the WebView from loading the URL itself; this method then loads
            // it by hand so it can also record it in the url field. System schemes and
            // "openapp.jdpingou" links go to an ACTION_VIEW intent. If no app can take one,
            // startActivity throws, the catch returns false, and the WebView tries the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("tel://") //电话
                            || url.contains("openapp.jdpingou") //京东
                    ) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // "openapp.jdpingou" also contains "openapp.jd", but those links were handled
                // above. Any other "openapp.jd" link is consumed with nothing loaded, so the
                // current page stays.
                if (url.contains("openapp.jd")){
                    return true;
                }else {
                    // For product URLs the load waits for the detail reply. Every outcome (detail
                    // parsed, null detail, non-200 code, error) still loads the page and updates
                    // the url field; only the bar's visibility differs.
                    if (url.contains("product")){
                        HttpService httpService = new HttpService(JdWebActivity.this);
                        ApiService service = httpService.getApiService();


                        Map<String, String> params = new HashMap<>();
                        params.put("materialUrl", url);

                        httpService.getHttpData(service.getGoodsDetail(SpUtil.getUserToken(JdWebActivity.this), params), new HttpCallback() {
                            @Override
                            public void onSuccess(HttpBean httpBean) {

                                // The success test reads the code inside the reply body, not the
                                // HTTP status.
                                if (200 == httpBean.getCode()) {
                                    /**
                                     * 解析返回的json字符串
                                     */
                                    Gson gson = new Gson();

                                    goodsDetail = gson.fromJson(httpBean.getData(),
                                            new TypeToken<GoodsDetail>() {
                                            }.getType());

                                    if (goodsDetail != null) {
                                        // The assignment stores the URL in the field and passes
                                        // the same string to loadUrl in one step.
                                        view.loadUrl(JdWebActivity.this.url=url);
                                        llBtn.setVisibility(View.VISIBLE);
                                        tvBtnXb.setText("赚" + "¥" + NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));
                                        tvBtnIntegral.setText("返" + goodsDetail.getIntegral() + "铜板");
                                        detailUrl = url;
                                        // GoodsUtil.goodsId is static, so the value outlives this
                                        // activity and any other code reading it sees the last
                                        // product shown here.
                                        GoodsUtil.goodsId = goodsDetail.getGoodsId();
                                    } else {
                                        view.loadUrl(JdWebActivity.this.url=url);
                                        llBtn.setVisibility(View.GONE);
                                    }
                                } else {

                                    view.loadUrl(JdWebActivity.this.url=url);
                                    llBtn.setVisibility(View.GONE);
                                }

                            }

                            @Override
                            public void onError() {
                                view.loadUrl(JdWebActivity.this.url=url);
                                llBtn.setVisibility(View.GONE);

                            }
                        });

                    }else {
                        view.loadUrl(JdWebActivity.this.url=url);
                        llBtn.setVisibility(View.GONE);
                    }
                    Log.e("Url","shouldOverrideUrlLoading: U"+url);

                    // True in both branches, because the load was either started above or is
                    // started by the detail callback.
                    return true;
                }
            }

            // Called after every finished load, including the first loadUrl below, which never
            // passes through shouldOverrideUrlLoading. A product page loaded by
            // shouldOverrideUrlLoading therefore gets a second detail request for the same URL.
            // This one only refreshes the bar and fields and never loads anything.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


                if (url.contains("product")){
                    HttpService httpService = new HttpService(JdWebActivity.this);
                    ApiService service = httpService.getApiService();


                    Map<String, String> params = new HashMap<>();
                    params.put("materialUrl", url);

                    httpService.getHttpData(service.getGoodsDetail(SpUtil.getUserToken(JdWebActivity.this), params), new HttpCallback() {
                        @Override
                        public void onSuccess(HttpBean httpBean) {

                            if (200 == httpBean.getCode()) {
                                /**
                                 * 解析返回的json字符串
                                 */
                                Gson gson = new Gson();

                                goodsDetail = gson.fromJson(httpBean.getData(),
                                        new TypeToken<GoodsDetail>() {
                                        }.getType());

                                if (goodsDetail != null) {
                                    // Here detailUrl takes the URL the WebView reports as
                                    // finished.
                                    detailUrl = url;
                                    llBtn.setVisibility(View.VISIBLE);
                                    tvBtnXb.setText("赚" + "¥" + NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));
                                    tvBtnIntegral.setText("返" + goodsDetail.getIntegral() + "铜板");
                                    GoodsUtil.goodsId = goodsDetail.getGoodsId();
                                } else {
                                    llBtn.setVisibility(View.GONE);
                                }
                            } else {
                                llBtn.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onError() {

                            // On a network error the bar is hidden, so buy and share are not
                            // offered for a page without detail.
                            llBtn.setVisibility(View.GONE);
                        }
                    });

                }else {
                    llBtn.setVisibility(View.GONE);
                }

            }
        });
        // Starts the first page. Its detail comes only from onPageFinished.
        webview.loadUrl(url);
        findViewById(R.id.ll_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtil.isLogin(JdWebActivity.this)) {
                    IntentUtil.jumpToLoginAcitivity(JdWebActivity.this, 10);
                } else {
                    int queryStart = detailUrl.indexOf("?");
                    if (queryStart >= 0) {
                        detailUrl = detailUrl.substring(0, queryStart);
                    }
                    Log.e("detailUrl",detailUrl);

                    Map<String, String> parssMap = urlSplit(url);

                    getJDPromotionUrl(detailUrl);

                }
            }

        });
        // Share needs login (request code 33). The dialog opens only when a goods detail exists
        // and its share_url is non-empty; otherwise the tap does nothing.
        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtil.isLogin(JdWebActivity.this)) {
                    IntentUtil.jumpToLoginAcitivity(JdWebActivity.this, 33);
                } else {
                    if (goodsDetail != null) {
                        if (goodsDetail.getShare_url() != null && !"".equals(goodsDetail.getShare_url())) {
                            share(goodsDetail.getShare_url());
                        }
                    }
                }
            }
        });

    }

    /**
     * Asks the PackageManager for the package's info. A NameNotFoundException or any
     * RuntimeException yields false, so an unknown or empty package name gives false rather than
     * an error.
     */
    public static boolean checkHasInstalledApp(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_GIDS);
            installed = true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Builds the share text: title, divider, original price, coupon price, divider, a prompt line,
     * then tbCode (the share URL) last. It shows the text and the formatted brokerage in a bottom
     * dialog whose options copy or share it.
     */
    void share(final String tbCode) {

        String shareContent = goodsDetail.getTitle() + "\n";
        shareContent += "----------------------------------" + "\n";
        shareContent += "【原价】" + goodsDetail.getOriginalPrice()+ "元" + "\n";
        shareContent += "【券后价】" + goodsDetail.getActualPrice() + "元" + "\n";

        shareContent += "----------------------------------" + "\n";
        shareContent += "【打开链接获取惊喜】" + "\n";
        shareContent += tbCode;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_jd_goods_share, null);
        final BottomDialog dialog = new BottomDialog(this, view, true, true);
        dialog.show();
        // The text is put in a final variable so the anonymous click listeners below can capture
        // it.
        final String finalShareContent = shareContent;
        ((TextView) view.findViewById(R.id.tv_tb_code)).setText(finalShareContent);

        TextView tvDiaMoney = view.findViewById(R.id.tv_dia_money);

        TextView tvDiaDesc = view.findViewById(R.id.tv_dia_desc);
        tvDiaMoney.setText("￥" + NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));
        tvDiaDesc.setText("分享后好友购买至少赚￥" + NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The WeChat option copies the text to the clipboard and then fetches the share image with
        // type 1, which getBitmap sends to a WeChat chat.
        view.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.copy(JdWebActivity.this, finalShareContent);
                getShareImage(1);
                dialog.dismiss();
            }
        });

        // Copy-only option; the toast follows the boolean CommonUtil.copy returns.
        view.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.copy(JdWebActivity.this, finalShareContent)) {
                    ToastUtil.showToast(JdWebActivity.this, "已复制文本");
                } else {
                    ToastUtil.showToast(JdWebActivity.this, "复制失败");
                }
                dialog.dismiss();
            }
        });

        // The save option fetches the same share image with type 2, which getBitmap writes to the
        // gallery.
        view.findViewById(R.id.ll_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getShareImage(2);
                dialog.dismiss();
            }
        });
    }

    // 从左上角裁出正方形并压缩为 JPEG
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Both sides take the shorter dimension, so a 200x300 bitmap gives a 200x200 square.
        // WXsharePic always passes a 200x200 thumbnail, which is kept whole.
        int i;
        int j;
        if (bmp.getHeight() > bmp.getWidth()) {
            i = bmp.getWidth();
            j = bmp.getWidth();
        } else {
            i = bmp.getHeight();
            j = bmp.getHeight();
        }

        // RGB_565 has no alpha channel, which JPEG cannot store anyway.
        Bitmap localBitmap = Bitmap.createBitmap(i, j,
                Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(localBitmap);


        while (true) {
            localCanvas.drawBitmap(bmp, new Rect(0, 0, i, j),
                    new Rect(0, 0, i, j), null);
            // With needRecycle set, the source bitmap is recycled once it has been drawn, so the
            // caller must not touch it afterwards.
            if (needRecycle) {
                bmp.recycle();
            }

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // The JPEG bytes are already in the stream, so the square bitmap can be freed before
            // returning.
            localBitmap.recycle();
            byte[] result = output.toByteArray();
            try {
                output.close();

                return result;
            } catch (Exception e) {
                i = bmp.getHeight();
                j = bmp.getHeight();
            }
        }
    }

    /**
     * Sends the bitmap as a WeChat image message with a 200x200 JPEG thumbnail. toSession picks a
     * chat (true) or the timeline (false). The transaction is type plus the current milliseconds,
     * and getBitmap's type already holds a timestamp.
     */
    public void WXsharePic(String type, boolean toSession, Bitmap bitmap) {
        // The API object is created per call from CommonUtil.APP_ID with signature checking on.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, CommonUtil.APP_ID, true);
        // 图片对象
        WXImageObject imageObj = new WXImageObject(bitmap);
        // 消息对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;

        // The thumbnail must be scaled before the original is recycled on the next line; the
        // thumbnail itself is recycled inside bmpToByteArray.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        // 请求对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + Long.toString(System.currentTimeMillis());
        req.message = msg;
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // Called from getBitmap's worker thread, not the main thread.
        msgApi.sendReq(req);
    }

    /**
     * Downloads the image on a new thread, because Android forbids network I/O on the main thread.
     * type 1 sends it to a WeChat chat; any other type saves it. A malformed URL, an I/O error or
     * an undecodable stream ends the thread with no message to the user.
     */
    public void getBitmap(final int type, final String imgageUrl) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                URL fileUrl = null;
                try {
                    fileUrl = new URL(imgageUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                HttpURLConnection conne = null;
                InputStream is = null;
                try {
                    conne = (HttpURLConnection) fileUrl.openConnection();
                    conne.setDoInput(true);
                    conne.connect();
                    is = conne.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // BitmapFactory returns null when the bytes are not a decodable image. The
                    // finally block still closes the stream and disconnects.
                    if (bitmap == null) {
                        return;
                    }
                    if (type == 1) {
                        WXsharePic("fx" + System.currentTimeMillis(), true, bitmap);
                    } else {
                        saveImage(bitmap);
                    }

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
                    if (conne != null) {
                        conne.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Runs on the download thread. The file is named after the current milliseconds, for example
     * "1234.jpg". The toast is sent through mHandler so it shows on the main thread, and it
     * appears only if the save did not throw.
     */
    void saveImage(Bitmap bitmap) {

        try {
            ImageUtil.saveImageToGallery(JdWebActivity.this,
                    bitmap,
                    System.currentTimeMillis() + ".jpg");

            mHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the backend for a share image for detailUrl. On code 200 it reads the "image" URL from
     * the reply data and hands it with type (1 WeChat, 2 save) to getBitmap. A missing "image"
     * field gives a failure toast, and any other code shows the server's message.
     */
    public void getShareImage(final int type) {

        HttpService httpService = new HttpService(this);
        ApiService service = httpService.getApiService();

        Map<String, String> params = new HashMap<>();
        params.put("materialUrl", detailUrl);

        httpService.getHttpData(service.getJDShareImg(SpUtil.getUserToken(JdWebActivity.this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {

                dismissLoadingDialog();

                if (200 == httpBean.getCode()) {
                    try {
                        JSONObject jsonObject = new JSONObject(httpBean.getData());

                        if (type == 1) {
                            getBitmap(1, jsonObject.getString("image"));
                        } else {
                            getBitmap(2, jsonObject.getString("image"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(JdWebActivity.this, "获取图片失败");
                    }

                } else {
                    ToastUtil.showToast(JdWebActivity.this, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Gets a promotion link for the trimmed product URL, sent under the key "materialId", and
     * opens it in the Kepler web page. A separate Retrofit with the scalars converter delivers the
     * body as a raw String. Gson pulls out "data", and org.json reads "clickURL" from it.
     */
    void getJDPromotionUrl(String materialUrl) {
        String token = SpUtil.getUserToken(this);
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit customerRetrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService service = customerRetrofit.create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();

        params.put("materialId", materialUrl);
        retrofit2.Call<String> call = service.getJDPromotionUrl(token, params);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                try {
                    JsonParser parser = new JsonParser();
                    String data = parser.parse(response.body().toString()).getAsJsonObject().get("data").toString();
                    JSONObject jsonObject = new JSONObject(data);
                    String clickUrl = jsonObject.getString("clickURL");
                    // The SDK's status callback may arrive off the main thread, so it posts to
                    // mHandler. Status 3 shows the install-JD toast.
                    OpenAppAction mOpenAppAction = new OpenAppAction() { //初始化回调
                        @Override
                        public void onStatus(final int status, String msg) {
                            // post runs this Runnable directly and bypasses handleMessage, so the
                            // album toast is not shown here.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (status == 3) {
                                        ToastUtil.showToast(JdWebActivity.this, "请先安装京东");
                                    }
                                }
                            });
                        }

                    };
                    Log.e("clickURL",clickUrl);
                    KeplerApiManager.getWebViewService().openAppWebViewPage(
                            JdWebActivity.this,
                            clickUrl,//此处传过来的url就是您需要跳转的京东商品页面.
                            mKeplerAttachParameter,
                            mOpenAppAction);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Reads goodsDetail.getGoodsId() before any request, so goodsDetail must be non-null. It shows
     * a loading dialog that every path of the callback dismisses. A null body or a network failure
     * gives the copy-failed toast. Otherwise it reads "tpwd" from the reply data and lays out the
     * same text as share(), with share_url as the link.
     */
    void getPrivilegeLink() {
        showLoadingDialog();
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit customerRetrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService service = customerRetrofit.create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsDetail.getGoodsId());
        retrofit2.Call<String> call = service.getPrivilegeLink(params);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                if (response.body() == null) {
                    ToastUtil.showToast(JdWebActivity.this, "复制失败");
                    return;
                }
                JsonParser parser = new JsonParser();
                String data = parser.parse(response.body().toString()).getAsJsonObject().get("data").toString();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String tpwd = jsonObject.getString("tpwd");

                    String shareContent = goodsDetail.getTitle() + "\n";
                    shareContent += "----------------------------------" + "\n";
                    shareContent += "【原价】" + goodsDetail.getOriginalPrice() + "元" + "\n";
                    shareContent += "【券后价】" + goodsDetail.getActualPrice() + "元" + "\n";

                    shareContent += "----------------------------------" + "\n";
                    shareContent += "【打开链接获取惊喜】" + "\n";
                    shareContent += goodsDetail.getShare_url();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                dismissLoadingDialog();
                ToastUtil.showToast(JdWebActivity.this, "复制失败");
            }
        });
    }

    /**
     * Turns a URL's query into a map of keys and values, both lowercased. For example "H?X=1&y&z="
     * gives x→1, y→"" and z→"", because split drops the trailing empty piece of "z=". "k=a=b"
     * keeps only "a", and empty pieces from "&&" are skipped. A repeated key keeps its last value.
     * No query gives an empty map.
     */
    public static Map<String, String> urlSplit(String url) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String[] arrSplit = null;
        String strUrlParam = TruncateUrlPage(url);
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");
            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                if (!"".equals(arrSplitEqual[0])) {
                    //只有参数没有值
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }


    /**
     * Trims and lowercases the URL, then returns the text between the first '?' and the next '?',
     * or the end. "a?b?c" gives "b". It returns null when there is no '?' or nothing follows it.
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;
        strURL = strURL.trim().toLowerCase();
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }

    /**
     * Refreshes goodsDetail and the bar text from the backend, sending the detailUrl field as
     * materialUrl. It changes neither the bar's visibility nor detailUrl. A null body or a missing
     * "data" raises an exception inside the try, which is printed and leaves the previous detail
     * in place.
     */
    void getDetailData(String url) {
        Map<String, String> parssMap = urlSplit(url);
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit customerRetrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService service = customerRetrofit.create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();

        params.put("materialUrl", detailUrl);
        retrofit2.Call<String> call = service.getGoodsDetail(SpUtil.getUserToken(this), params);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                try {
                    JsonParser parser = new JsonParser();
                    String data = parser.parse(response.body().toString()).getAsJsonObject().get("data").toString();

                        /**
                         * 解析返回的json字符串
                         */
                        Gson gson = new Gson();

                        // A successful parse replaces goodsDetail, which share and buy read
                        // afterwards.
                        goodsDetail = gson.fromJson(data,
                                new TypeToken<GoodsDetail>() {
                                }.getType());
                        if (goodsDetail != null) {
                            tvBtnXb.setText("赚" + "¥" + NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));
                            tvBtnIntegral.setText("返" + goodsDetail.getIntegral() + "铜板");
                            GoodsUtil.goodsId = goodsDetail.getGoodsId();
                        }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                dismissLoadingDialog();
            }
        });

    }

    /**
     * With WebView history, back goes to the previous page and hides the bar. The bar returns only
     * if that page's onPageFinished detail request succeeds. Without history the key goes to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Webview返回上一页

        if (keyCode == KeyEvent.KEYCODE_BACK && this.webview.canGoBack()) {
            webview.goBack();
            llBtn.setVisibility(View.GONE);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
