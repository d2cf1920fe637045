/*
 * Opens a store authorization flow for the signed-in user and then opens a product link through
 * the Alibc trade SDK. getUserData reads the user profile. A special_id that is null or "0" leads
 * through the SDK login, getSqUrl and auth, which loads an authorization page into this activity's
 * WebView; any other value goes straight to getPrivilegeLink. On that page, the element
 * "return-btn" calls back into getPrivilegeLink through a JavaScript bridge, and "false-btn"
 * closes the activity. The url field carries the address from getSqUrl to auth. Most failures show
 * a toast and finish the activity.
 */
package com.alvevia.shop.ui.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.alvevia.shop.R;
import com.alvevia.shop.bean.mine.UserData;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.GoodsUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Stays on screen only while the flow runs: every successful path ends in getPrivilegeLink, which
 * finishes the activity once the link has been handed to the SDK.
 */
public class MineAuthActivity extends BaseActivity {
    WebView webview;
    /**
     * Written by getSqUrl's response handler and read by auth, so auth is only meaningful after
     * that assignment.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_auth);
        // The login callbacks, the trade callbacks in getPrivilegeLink and the failure paths
        // dismiss this dialog.
        showLoadingDialog();
        // Everything after this runs from network and SDK callbacks; onCreate returns at once.
        getUserData();
    }

    void getUserData() {
        String token = SpUtil.getUserToken(this);
        // A default client is built for each call, and the token goes in as an explicit argument
        // to the service method.
        OkHttpClient client = new OkHttpClient.Builder().build();
        // The scalars converter hands the body over as a raw String, which is why each handler
        // parses the JSON by hand.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).client(client)
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        ApiService service = retrofit.create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        service.getUserData(token, params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JsonParser parser = new JsonParser();
                    // Retrofit gives a null body on a non-2xx response. That failure, and any
                    // parse failure below, lands in the catch, which closes the dialog and the
                    // activity.
                    JsonObject json = parser.parse(response.body().toString()).getAsJsonObject();
                    // The "data" element is turned back into JSON text so Gson can map it onto
                    // UserData; a missing key gives null here and ends in the catch.
                    String dataString = json.get("data").toString();
                    Gson g = new Gson();
                    UserData data = g.fromJson(dataString, new TypeToken<UserData>() {
                    }.getType());
                    // For example, special_id "0" or null opens the SDK login, and a value such as
                    // "57" skips straight to getPrivilegeLink.
                    if (data.getSpecial_id() == null || "0".equals(data.getSpecial_id())) {
                        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int loginResult, String openId, String userNick) {
                                //登陆成功
                                dismissLoadingDialog();
                                // The authorization URL is only requested after the SDK login has
                                // succeeded.
                                getSqUrl();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                dismissLoadingDialog();
                                // 授权失败
                                ToastUtil.showToast(MineAuthActivity.this, "授权失败");
                                finish();
                            }
                        });

                    } else {
                        getPrivilegeLink();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                    ToastUtil.showToast(MineAuthActivity.this, "授权失败");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Closes the dialog and the activity.
                dismissLoadingDialog();
                ToastUtil.showToast(MineAuthActivity.this, "授权失败");
                finish();
            }
        });
    }

    /**
     * Sends the given code to bindTaobaoAccount through HttpService with the user token, and
     * requests the privilege link when the call succeeds.
     */
    void cleintAuth(String code) {
        HttpService httpService = new HttpService(MineAuthActivity.this);
        ApiService service = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        httpService.getHttpData(service.bindTaobaoAccount(SpUtil.getUserToken(MineAuthActivity.this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                getPrivilegeLink();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Needs the app's own login. Without it, the user is sent to the login screen and this
     * activity stays open without a dialog or a further request.
     */
    void getSqUrl() {
        if (!UserUtil.isLogin(MineAuthActivity.this)) {
            IntentUtil.jumpToLoginAcitivity(this, 10);
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).client(client)
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        ApiService service = retrofit.create(ApiService.class);
        service.getTBOathUrl(SpUtil.getUserToken(MineAuthActivity.this)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                JsonParser parser = new JsonParser();
                // A null body or a missing "data" key throws inside the try and is caught there.
                JSONObject jo;
                try {
                    JsonObject json = parser.parse(response.body().toString()).getAsJsonObject();
                    String dataString = json.get("data").toString();
                    jo = new JSONObject(dataString);
                    // The activity field takes the address, not a local, because auth reads it
                    // from there.
                    url = jo.getString("url");
                    auth();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(MineAuthActivity.this, "授权失败");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.showToast(MineAuthActivity.this, "授权失败");
                finish();
            }
        });
    }

    /**
     * Binds the WebView only now. The two bridge objects are registered before the page loads, so
     * the scripts injected in onPageFinished can reach them by name.
     */
    void auth() {
        webview = (WebView) findViewById(R.id.webview);
        // The names "android" and "rtnFalse" must match the object names used in the injected
        // scripts below.
        webview.addJavascriptInterface(new JavaScriptinterface(this),"android");
        webview.addJavascriptInterface(new JavaScriptinterface2(this),"rtnFalse");
        // OpenType.Auto lets the SDK choose how to open the page; the failure mode given is the
        // SDK's download option.
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("alisdk://");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
        try {
            Map<String, String> exParams = new HashMap<>();
            // Empty taoke values and an empty exParams map are passed as the SDK expects non-null
            // arguments here.
            AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
            // Unlike getPrivilegeLink, this call passes the layout's WebView, so the authorization
            // page renders inside this activity.
            AlibcTrade.openByUrl(this, "", url, webview, new WebViewClient() {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                    super.onPageStarted(webView, url, bitmap);
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    // Runs after every page load. It rebinds the "return-btn" click to
                    // android.showToast, so a redirect to a new page gets the handler again; if
                    // the element is absent, the script fails in the page and nothing reaches
                    // Java.
                    String s1="document.getElementById(\"return-btn\").onclick=function(){android.showToast();}";
                    webView.loadUrl("javascript:"+s1);
                    // Same pattern for "false-btn", routed to rtnFalse.showFalse, which closes the
                    // activity.
                    String s2="document.getElementById(\"false-btn\").onclick=function(){rtnFalse.showFalse();}";
                    webView.loadUrl("javascript:"+s2);
                }


            }, new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);
                }
            }, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
                // Both trade callbacks here only log; the flow continues through the page's
                // buttons instead.
                @Override
                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    AlibcLogger.i("WebViewActivity", "request success");
                    Log.e("WebViewActivity", "auth-onTradeSuccess");
                }

                @Override
                public void onFailure(int code, String msg) {
                    Log.e("WebViewActivity", "code=" + code + ", msg=" + msg);
                    Log.e("WebViewActivity", "auth-onTradeFailure");

                }
            });

        }
        catch (Exception e) {
            e.printStackTrace();

        }


    }


    /**
     * Asks the server for a link for the goods id and opens it through the SDK. It then finishes
     * this activity whatever the trade outcome. No token is sent with this request.
     */
    void getPrivilegeLink() {
        Log.e("WebViewActivity", "getPrivilegeLink");
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).client(client)
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        ApiService service = retrofit.create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        // Reads the static GoodsUtil.goodsId at call time, so the value set before this activity
        // started decides which item is opened.
        params.put("goodsId", GoodsUtil.goodsId);

        service.getPrivilegeLink(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("WebViewActivity", "onResponse");
                JsonParser parser = new JsonParser();

                AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto);
                alibcShowParams.setClientType("taobao");
                alibcShowParams.setBackUrl("alisdk://");
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);

                JSONObject jo;
                try {
                    JsonObject json = parser.parse(response.body().toString()).getAsJsonObject();
                    String dataString = json.get("data").toString();
                    jo = new JSONObject(dataString);
                    // getString throws if either key is missing, so both keys must be present even
                    // though only one is used.
                    String couponClickUrl = jo.getString("couponClickUrl");
                    String itemUrl = jo.getString("itemUrl");

                    String url = "";

                    // Example: couponClickUrl "" and itemUrl "u1" opens "u1"; any non-empty coupon
                    // URL is preferred over the item URL.
                    if ("".equals(couponClickUrl)) {
                        url = itemUrl;
                    } else {
                        url = couponClickUrl;
                    }
                    Log.e("WebViewActivity", "taokeParams");
                    Map<String, String> exParams = new HashMap<>();
                    AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");

                    Log.e("WebViewActivity", "openByUrl");
                    // Passes no WebView, so the SDK opens the link itself and not inside this
                    // activity's layout.
                    AlibcTrade.openByUrl(MineAuthActivity.this, "", url, null, new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                            dismissLoadingDialog();
                            Log.e("WebViewActivity", "onTradeSuccess");
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            dismissLoadingDialog();
                            Log.e("WebViewActivity", "onTradeFailure");
                            Log.e("code", code + "=================");
                            Log.e("msg", msg + "=================");

                            AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);

                            // Only code -1 shows the SDK's message to the user; other failure
                            // codes are only logged.
                            if(code == -1) {
                                Toast.makeText(MineAuthActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Runs as soon as openByUrl returns, before either trade callback fires.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoadingDialog();
                ToastUtil.showToast(MineAuthActivity.this, "授权失败");
                finish();
            }
        });
    }

    /**
     * Bridge object exposed to the page as "android". WebView calls its annotated methods on a
     * background thread, not the UI thread.
     */
    class JavaScriptinterface {
        Context context;
        public JavaScriptinterface(Context con) {
            this.context = con;
        }
        /**
         * Without this annotation, the method is not callable from JavaScript on API 17 and above.
         */
        @JavascriptInterface
        public void showToast() {
            // Stores 123 under the key "taobao" before requesting the link.
            SpUtil.put(MineAuthActivity.this, "taobao", 123);
            Log.e("WebViewActivity", "成功了");
            getPrivilegeLink();
        }
    }

    /**
     * Bridge object exposed to the page as "rtnFalse"; its only action is closing the activity.
     */
    class JavaScriptinterface2 {
        Context context;
        public JavaScriptinterface2(Context con) {
            this.context = con;
        }
        @JavascriptInterface
        public void showFalse() {
            MineAuthActivity.this.finish();
            Log.e("WebViewActivity", "失败了");
        }
    }

}
