/*
 * Runs a two-step third-party authorization inside a WebView. onCreate shows a loading dialog and
 * opens the AlibcLogin login. Only on login success does getSqUrl ask the app server, using the
 * user token, for an authorization page address. auth loads that page with JavaScript enabled,
 * keeps navigation inside the WebView and, after each page finishes, hooks the page's return-btn
 * to call back into JavaScriptinterface. That callback posts a BusMsg on the default EventBus and
 * closes the screen.
 */
package com.alvevia.shop.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alvevia.shop.R;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MineTBAuthActivity extends BaseActivity {

    String url;
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_auth);
        showLoadingDialog();
        init();
    }

    void init() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {

            @Override
            public void onSuccess(int loginResult, String openId, String nickName) {
                //登录成功
                dismissLoadingDialog();
                getSqUrl();
            }

            // On login failure the message is shown but the screen stays open with nothing loaded.
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                ToastUtil.showToast(MineTBAuthActivity.this, msg);
            }
        });
    }

    /**
     * Without an app login it opens the login screen with request code 10 and stops. Otherwise it
     * calls getTBOathUrl through a Retrofit instance that returns the raw body string, reads
     * data.url and hands off to auth. Any exception while parsing, including one from a null body,
     * shows the failure toast and finishes; a transport failure does the same.
     */
    void getSqUrl() {
        if (!UserUtil.isLogin(this)) {
            IntentUtil.jumpToLoginAcitivity(this, 10);
            return;
        }

        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService1 = retrofit.create(ApiService.class);
        Call<String> call1 = apiService1.getTBOathUrl(SpUtil.getUserToken(this));
        call1.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JsonElement jsonElement = new JsonParser().parse(response.body().toString());
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    // data is re-serialized to text so org.json can read its url field.
                    String data = jsonObject.get("data").toString();
                    JSONObject jsonObject1 = new JSONObject(data);
                    url = jsonObject1.getString("url");
                    auth();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(MineTBAuthActivity.this, "授权失败");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.showToast(MineTBAuthActivity.this, "授权失败");
                finish();
            }
        });
    }

    void auth(){
        // The WebView is looked up only here, so webview stays null until a URL has been fetched.
        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(url);
        webview.addJavascriptInterface(new JavaScriptinterface(this), "android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Writes "taobao" = 123 to preferences on every finished page, not only the last
                // one.
                SpUtil.put(MineTBAuthActivity.this, "taobao", 123);
                // The injected script replaces return-btn's click handler with a call to showToast
                // on the object registered as "android". If the page lacks that element,
                // getElementById returns null and the script stops with an error inside the page.
                String t = "document.getElementById(\"return-btn\").onclick=function(){android.showToast();}";
                String b = "";
                b = b + t;
                view.loadUrl("javascript:" + b);
            }
        });

    }


    class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context context) {
            this.context = context;
        }

        /**
         * It shows no toast: it posts BusMsg(2, 200) on the default EventBus and finishes the
         * activity.
         */
        @JavascriptInterface
        public void showToast() {
            BusMsg msg = new BusMsg(2, 200);
            EventBus.getDefault().post(msg);
            MineTBAuthActivity.this.finish();
        }
    }
}
