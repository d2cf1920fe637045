/*
 * Shows a web page from the url intent extra in an X5 web view, under a title bar whose text comes
 * from the title extra, with a progress bar that hides at 100 percent. shouldOverrideUrlLoading
 * handles every link the page opens. WeChat and Alipay app links go to an external app, some map
 * links are loaded or dropped, and the rest load in place, with an extra header when the czb
 * script object holds a key. The back key and the back icon both go through goBack, which walks
 * web history before closing the activity.
 */
package com.alvevia.shop.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.tuanu.WebPageNavigationJsObject;
import com.alvevia.shop.ui.tuanu.X5WebView;
import com.alvevia.shop.util.CommonUtil;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class HomeTuanUWebViewActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.x5Webview)
    X5WebView x5webView;
    @BindView(R.id.progress)
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_tuanu_webview);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        setWebViewListener();
    }

    private void setWebViewListener() {
        final String base_url = getIntent().getStringExtra("url");
        x5webView.loadUrl(base_url);
        // The same object is exposed to pages and read again on every link, so whatever key and
        // value it holds at that moment decide the extra header.
        final WebPageNavigationJsObject webPageNavigationJsObject = new WebPageNavigationJsObject(this);
        // 添加一个JS全局对象，这样就可以在html里通过window.czb来获取到了
        x5webView.addJavascriptInterface(webPageNavigationJsObject, "czb");
        x5webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Page titles are only logged; the title bar keeps the text from the intent.
                Log.e("TUANU", "标题:" + title);
            }

        });
        x5webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.e("TUANU", "url:" + url);
                if (url.startsWith("weixin://") //微信客户端内跳转
                        || url.contains("alipays://platformapi")) { //支付宝客户端跳转
                    // Steps the web view back one history entry before handing the link to another
                    // app. If no installed app handles the link, startActivity throws and the
                    // toast is shown instead. Returning true keeps the web view from loading the
                    // link itself.
                    x5webView.goBack();
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(HomeTuanUWebViewActivity.this, "未安装相应的客户端", Toast.LENGTH_LONG).show();
                    }
                    return true;
                } else if (url.startsWith("http://m.amap.com")) {
                    // Map pages on this host load in this same web view, and goBack later skips
                    // over them.
                    webView.loadUrl(url);
                    return true;
                } else if (url.startsWith("androidamap://route")) {
                    //需要处理导航问题,暂未处理
                    return true;
                } else if (url.startsWith("http://ditu.amap.com")
                        || url.startsWith("https://ditu.amap.com")) {
                    //地图交互问题,暂未处理
                    return true;
                } else {
                    // Other links load in place. When the script object has a key, that key and
                    // its value go with the request as an extra HTTP header.
                    if (webPageNavigationJsObject != null && webPageNavigationJsObject.getKey() != null) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put(webPageNavigationJsObject.getKey(), webPageNavigationJsObject.getValue());
                        Log.e("TUANU", "key:" + webPageNavigationJsObject.getKey());
                        webView.loadUrl(url, maps);
                    } else {
                        webView.loadUrl(url);
                    }
                    return true;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that it walks web history through goBack instead of closing
        // the activity at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Looks one entry back in the history. If that entry is a map page and two steps back exist,
     * it jumps two entries. For example, with history [list, map, detail] at index 2, the entry at
     * index 1 is the map page, so the view returns straight to list. Otherwise it goes back one
     * entry, and with no history left the activity finishes.
     */
    public void goBack() {
        if (x5webView.canGoBack()) {
            WebBackForwardList history = x5webView.copyBackForwardList();
            WebHistoryItem target = history == null ? null : history.getItemAtIndex(history.getCurrentIndex() - 1);
            String targetUrl = target == null ? null : target.getUrl();
            if (targetUrl != null && (targetUrl.startsWith("http://m.amap.com") ||
                    targetUrl.startsWith("http://ditu.amap.com/") ||
                    targetUrl.startsWith("https://m.amap.com") ||
                    targetUrl.startsWith("https://ditu.amap.com/"))
                    && x5webView.canGoBackOrForward(-2)) { //如果是跳转到高德地图页面拦截
                x5webView.goBackOrForward(-2);
            } else {
                x5webView.goBack();
            }
        } else {
            this.finish();
        }
    }


}
