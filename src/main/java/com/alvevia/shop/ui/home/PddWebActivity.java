/*
 * Shows a shopping web page in a WebView and turns goods pages into buy and share actions.
 * onCreate loads the intent's url with a fixed Referer header. Each navigation goes through
 * shouldOverrideUrlLoading, which hands payment and app-scheme links to other apps and reloads
 * http links itself, keeping the latest one in the url field. When a finished page's URL carries
 * goods_id, getDetailData parses its query and fetches goodsDetail. The share dialog, image fetch
 * and deep-link builders later read that field, so they depend on that fetch having succeeded.
 * Sharing downloads a server image on a background thread and either sends it through the WeChat
 * SDK or saves it to the gallery.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.home.GoodsDetail;
import com.alvevia.shop.bean.mine.UserData;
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

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PddWebActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.webview)
    WebView webview;

    /**
     * Current page address: set from the intent and overwritten on each http navigation, so the
     * buy handler reads the page the user is on.
     */
    String url;
    @BindView(R.id.btn_share)
    TextView btnShare;

    /**
     * Filled by getDetailData and null until then; share returns early while it is null, but
     * getShareImage, getUserData and getPrivilegeLink read it directly.
     */
    GoodsDetail goodsDetail;
    @BindView(R.id.tv_btn_xb)
    TextView tvBtnXb;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_btn_integral)
    TextView tvBtnIntegral;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;

    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    String goodsid;
    int index;

    /**
     * Created during activity construction, so it is tied to the main thread; saveImage posts an
     * empty message from the download thread to get the toast shown there. The message contents
     * are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.showToast(PddWebActivity.this, "已保存到相册");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_common_webview);
        ButterKnife.bind(this);

        // Title and start address come from the launching intent's title and url extras.
        setTitle(getIntent().getStringExtra("title"));
        bindBackClose(this);
        url = getIntent().getStringExtra("url");

        WebSettings settings = webview.getSettings();

        settings.setJavaScriptEnabled(true);
        //打开本地缓存提供JS调用
        settings.setDomStorageEnabled(true);

        // The same header map is passed to every loadUrl call here, so each page the WebView loads
        // itself carries this Referer.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "https://mobile.yangkeduo.com/transac_wechat_wapcallback.html");


        webview.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // Payment links are opened by whichever app handles them via ACTION_VIEW and are
                // never loaded in the WebView; startActivity throws ActivityNotFoundException if
                // no app handles the link.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                }

                // http and https links are reloaded by hand so the Referer header goes with them,
                // and the url field follows the navigation.
                if (url.startsWith("http")) {
                    PddWebActivity.this.url = url;
                    view.loadUrl(url, extraHeaders); //使用带referer的loadurl
                }
                // App-scheme links open the external app only when its package is installed;
                // otherwise a toast asks the user to install it.
                if (url.startsWith("pinduoduo")) {
                    boolean has = checkHasInstalledApp(PddWebActivity.this, "com.xunmeng.pinduoduo");
                    if (has) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(PddWebActivity.this, "请先安装拼多多");
                    }
                }
                Log.e("Url", "shouldOverrideUrlLoading: U" + url);
                // Returning true for every URL means the WebView never navigates on its own; a
                // link matching none of the branches above is simply not followed.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Example: a URL containing goods_id=123 and not containing login shows the button
                // bar and fetches details; a login page or a listing without goods_id hides the
                // bar.
                if (!url.contains("goods_id") || url.contains("login")) {
                    llBtn.setVisibility(View.GONE);
                } else {
                    llBtn.setVisibility(View.VISIBLE);
                    getDetailData(url);
                }
            }
        });
        webview.loadUrl(url, extraHeaders);


        findViewById(R.id.ll_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-out users go to the login screen with request code 10; signed-in users
                // with the app installed get a deep link built by getUserData.
                if (!UserUtil.isLogin(PddWebActivity.this)) {
                    IntentUtil.jumpToLoginAcitivity(PddWebActivity.this, 10);
                } else {
                    boolean has = checkHasInstalledApp(PddWebActivity.this, "com.xunmeng.pinduoduo");
                    if (has) {
                        urlSplit(url);
                        getUserData();
                    } else {
                        ToastUtil.showToast(PddWebActivity.this, "请先安装拼多多");
                    }
                }
            }
        });
        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs login (request code 33) and a non-empty share_url in the fetched
                // details; otherwise the click does nothing.
                if (!UserUtil.isLogin(PddWebActivity.this)) {
                    IntentUtil.jumpToLoginAcitivity(PddWebActivity.this, 33);
                } else {
                    if (goodsDetail != null && goodsDetail.getShare_url() != null && !"".equals(goodsDetail.getShare_url())) {
                        share(goodsDetail.getShare_url());
                    }

                }
            }
        });

    }

    /**
     * A package counts as installed when getPackageInfo returns normally; NameNotFoundException or
     * any runtime exception counts as not installed. GET_GIDS only changes what extra info is
     * returned, not the check.
     */
    public static boolean checkHasInstalledApp(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        boolean flag = true;
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Builds the share text (title, original price, price after coupon, then the link) and shows
     * it in a bottom dialog together with the commission. The dialog's buttons send the picture to
     * WeChat, copy the text or save the picture.
     */
    void share(String url) {
        if (goodsDetail == null) return;
        String goodsText = "";
        //标题
        goodsText += goodsDetail.getTitle() + "\n";
        goodsText += "----------------------------------";
        goodsText += "\n";
        //原价
        goodsText += "【原价】" + goodsDetail.getOriginalPrice() + "元";
        goodsText += "\n";
        goodsText += "【券后价】" + goodsDetail.getActualPrice() + "元";
        goodsText += "\n";
        goodsText += "----------------------------------";
        goodsText += "\n";
        goodsText += "【打开链接获取惊喜】";
        goodsText += "\n";
        goodsText += url;
        final String finalContent = goodsText;
        View h_dia = LayoutInflater.from(this).inflate(R.layout.dialog_jd_goods_share, null);
        BottomDialog dialogView = new BottomDialog(this, h_dia, true, true);
        dialogView.show();
        TextView tvCode = h_dia.findViewById(R.id.tv_tb_code);
        tvCode.setText(finalContent);


        TextView tvDiaMoney = h_dia.findViewById(R.id.tv_dia_money);
        TextView tvDiaDesc = h_dia.findViewById(R.id.tv_dia_desc);
        // The same formatted brokerage value fills both the amount and the hint line.
        tvDiaMoney.setText(NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));
        tvDiaDesc.setText("分享后好友购买至少赚¥" + NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));
        h_dia.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
            }
        });

        // The text is copied to the clipboard before the image fetch starts with type 1, so the
        // user can paste it next to the shared picture.
        h_dia.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //微信
                CommonUtil.copy(PddWebActivity.this, finalContent);
                getShareImage(1);
                dialogView.dismiss();

            }
        });
        h_dia.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //复制文本
                if (CommonUtil.copy(PddWebActivity.this, finalContent)) {
                    ToastUtil.showToast(PddWebActivity.this, "已复制文本");
                } else {
                    ToastUtil.showToast(PddWebActivity.this, "复制失败");
                }
                dialogView.dismiss();
            }
        });
        h_dia.findViewById(R.id.ll_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存相册
                getShareImage(2);
                dialogView.dismiss();
            }
        });


    }

    /**
     * @param bmp         获取的bitmap数据
     * @param needRecycle 是否回收原图
     * @return 裁成正方形后的JPEG字节数组
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int bourderLeft = 0;
        int bourderTop = 0;
        int bitmapWidth;
        int bitmapHeight;
        // Crops to a square whose side is the shorter edge, taken from the top-left corner: a
        // 200x300 bitmap gives a 200x200 square covering rows 0 to 199.
        if (bmp.getHeight() > bmp.getWidth()) {
            bitmapWidth = bmp.getWidth();
            bitmapHeight = bmp.getWidth();
        } else {
            bitmapWidth = bmp.getHeight();
            bitmapHeight = bmp.getHeight();
        }

        Bitmap output = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);
        Rect src = new Rect(bourderLeft, bourderTop, bitmapWidth, bitmapHeight);
        Rect dst = new Rect(0, 0, bitmapWidth, bitmapHeight);
        canvas.drawBitmap(bmp, src, dst, null);

        // With needRecycle set, the source bitmap must not be used after this call.
        if (needRecycle) {
            bmp.recycle();
        }

        ByteArrayOutputStream output1 = new ByteArrayOutputStream();
        // Compresses at quality 100 and recycles the square bitmap; only the byte array is
        // returned.
        output.compress(Bitmap.CompressFormat.JPEG, 100, output1);
        output.recycle();
        byte[] result = output1.toByteArray();
        try {
            output1.close();
        } catch (Exception e) {
            bitmapWidth = bmp.getHeight();
            bitmapHeight = bmp.getHeight();
        }

        return result;
    }

    /**
     * Sends the bitmap as an image message through the WeChat SDK; isSesson true picks the chat
     * scene and false the timeline.
     */
    public void WXsharePic(String imgObjId, boolean isSesson, Bitmap bitmap) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, CommonUtil.APP_ID, true);

        // 初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        // 初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap mbitmap = bitmap;
        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(mbitmap, 200, 200, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time in milliseconds gives repeated shares distinct transaction
        // ids.
        req.transaction = imgObjId + Long.toString(System.currentTimeMillis());
        req.message = msg;
        req.scene = isSesson == false ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * Downloads imageUrl on a new thread and passes the decoded bitmap to WXsharePic when type is
     * 1, or to saveImage for any other type. A malformed URL, an IO error or data that does not
     * decode ends the thread with only a log entry. Both consumers therefore run off the main
     * thread.
     */
    public void getBitmap(int type, String imageUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url;
                try {
                    url = new URL(imageUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                //创建一个流
                InputStream is = null;
                HttpURLConnection connection = null;
                try {
                    //使用URL 类中打开一个连接
                    connection = (HttpURLConnection) url.openConnection();
                    //文件输入流读进来数据
                    connection.setDoInput(true);
                    //进行连接
                    connection.connect();
                    is = connection.getInputStream();
                    //将字节流里的数据加到照片里面
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap == null) {
                        return;
                    }
                    if (type == 1) {
                        WXsharePic("fx" + System.currentTimeMillis(), true, bitmap);
                    } else {
                        saveImage(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Stream and connection are closed in finally on both the success path and the
                    // error paths.
                    if (is != null) {
                        try {
                            is.close();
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
     * Runs on the download thread, which is why the confirmation goes through mHandler. If saving
     * throws, the exception is only logged and no toast appears.
     */
    void saveImage(final Bitmap image) {

        try {
            ImageUtil.saveImageToGallery(this, image, System.currentTimeMillis() + ".jpg");
            mHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for a share image of the current goods using the user token. On success it
     * hands the URL in data.image to getBitmap with the same type. A non-200 code shows the server
     * message, and a JSON error is only logged.
     */
    public void getShareImage(int type) {
        HttpService httpService = new HttpService(PddWebActivity.this);
        ApiService service = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", "" + goodsDetail.getGoods_id());
        Call<String> dao = service.getPddShareImg(
                SpUtil.getUserToken(PddWebActivity.this), map);
        httpService.getHttpData(dao, new HttpCallback() {
            @Override
            public void onError() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(HttpBean bean) {
                dismissLoadingDialog();
                if (200 == bean.getCode()) {
                    try {
                        JSONObject json = new JSONObject(bean.getData());
                        //type=1 微信分享    type=2 保存相册
                        if (type == 1)
                            getBitmap(1, json.getString("image"));
                        else {
                            getBitmap(2, json.getString("image"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(PddWebActivity.this, bean.getMsg());
                }
            }
        });
    }

    /**
     * Fetches the user profile with its own Retrofit client and the scalars converter, so the body
     * arrives as a raw string and is parsed here. The uid is added to the app deep link as
     * customParameters along with the goods id. Any exception in parsing, including one from a
     * null body, is caught and logged, and a network failure does nothing.
     */
    void getUserData() {
        String token = SpUtil.getUserToken(this);
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService selectService = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();

        Call<String> dao = selectService.getUserData(token, map);
        dao.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Takes the data member of the JSON body as text and maps it to UserData with
                    // Gson.
                    String json = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                    UserData userData = new Gson().fromJson(json, new TypeToken<UserData>() {
                    }.getType());
                    String url = "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=" + goodsDetail.getGoods_id() + "&pid=YOUR_PDD_PID&cpsSign=YOUR_PDD_CPS_SIGN&duoduo_type=2&customParameters=" + userData.getUid();
                    Log.e("pdd============url", url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("pdd============url", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                //请求失败

            }
        });
    }

    /**
     * 获取拼多多转链
     */
    void getPrivilegeLink() {
        // Requests a converted link for the current goods; a null body or a network failure shows
        // a copy-failed toast.
        showLoadingDialog();
        OkHttpClient client = new OkHttpClient.Builder().build();
        ApiService selectService = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goodsDetail.getGoodsId());

        Call<String> dao = selectService.getPrivilegeLink(map);
        dao.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                //response.body()有返回值
                dismissLoadingDialog();
                if (response.body() == null) {
                    ToastUtil.showToast(PddWebActivity.this, "复制失败");
                    return;
                }
                String json = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                try {
                    JSONObject jsontpwd = new JSONObject(json);
                    // A missing tpwd member throws JSONException, which the catch below only logs.
                    String tpwd = jsontpwd.getString("tpwd");
                    String goodsText = "";
                    //标题
                    goodsText += goodsDetail.getTitle() + "\n";
                    goodsText += "----------------------------------";
                    goodsText += "\n";
                    //原价
                    goodsText += "【原价】" + goodsDetail.getOriginalPrice() + "元";
                    goodsText += "\n";
                    goodsText += "【券后价】" + goodsDetail.getActualPrice() + "元";
                    goodsText += "\n";
                    goodsText += "----------------------------------";
                    goodsText += "\n";
                    goodsText += "【打开链接获取惊喜】";
                    goodsText += "\n";

                    goodsText += goodsDetail.getShare_url();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                //请求失败
                dismissLoadingDialog();
                ToastUtil.showToast(PddWebActivity.this, "复制失败");
            }
        });
    }

    /**
     * 截取url中?之后的参数部分（去掉首尾空格并转小写），没有参数时返回null
     */
    private static String TruncateUrlPage(String strURL) {
        String tmpurl = strURL.trim().toLowerCase();//去掉空格并转小写
        String[] arrSplit = tmpurl.split("[?]");//分割开url参数列表和主url

        if (tmpurl.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    return arrSplit[1];
                }
            }
        }
        return null;
    }

    /**
     * 将url的参数部分按&和=拆分成键值对
     */
    public static Map<String, String> urlSplit(String url) {
        // Example: "goods_id=5&flag&a=b=c" gives goods_id to 5, flag to "" and a to b. Text after
        // a second '=' is dropped, and a repeated key keeps its last value. With no query the
        // result is an empty map, never null.
        Map<String, String> mapRequest = new HashMap<String, String>();
        String[] arrSplit = null;
        //每个键值为一组
        String strUrlParam = TruncateUrlPage(url);
        if (strUrlParam == null) {
            return mapRequest;
        }

        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");

            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            } else {
                if (arrSplitEqual[0] != "") {
                    //只有参数没有值，值记为空字符串
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }

        }
        return mapRequest;
    }

    /**
     * 获取商品详情
     */
    void getDetailData(String url) {
        // The value is concatenated onto "", so a page without goods_id in its query sends the
        // text "null".
        Map<String, String> map = PddWebActivity.urlSplit(url);

        HashMap<String, String> myParam = new HashMap<>();
        myParam.put("goods_id", "" + map.get("goods_id"));

        HttpService httpService = new HttpService(this);
        Call<String> call = httpService.getApiService().getDDKGoodsDetail(SpUtil.getUserToken(PddWebActivity.this), myParam);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onError() {
                dismissLoadingDialog();
                llBtn.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(HttpBean bean) {
                dismissLoadingDialog();
                try {
                    Gson gSon = new Gson();
                    // goodsDetail is replaced whatever the response code is, and the labels and
                    // GoodsUtil.goodsId are updated whenever the parsed data is non-null. The
                    // button bar itself is shown only for code 200.
                    goodsDetail = gSon.fromJson(bean.getData(), new TypeToken<GoodsDetail>() {
                    }.getType());
                    if (goodsDetail != null) {
                        tvBtnXb.setText("赚¥" + NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));
                        tvBtnIntegral.setText("返" + goodsDetail.getIntegral() + "铜板");
                        GoodsUtil.goodsId = goodsDetail.getGoodsId();
                    }

                    if (bean.getCode() == 200) {
                        llBtn.setVisibility(View.VISIBLE);
                    } else {
                        llBtn.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    llBtn.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through WebView history before it closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
