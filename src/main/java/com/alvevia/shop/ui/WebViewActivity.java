/*
 * Builds a web screen in onCreate: it turns on JavaScript and DOM storage, keeps link navigation
 * inside the view, then picks by type between a passed url, titled by the loaded page, and a shop
 * page on the server, titled by title(type). The back key walks the page history before it closes
 * the screen.
 */
package com.alvevia.shop.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvevia.shop.R;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.util.CommonUtil;

/**
 * The web page IntentUtil.jumpToLWebviewAcitivity opens. The int extra "type" names the page:
 * 1, 2, 3 (欧家影视, 法务, 旅游), 100 (新手教程), 200 (常见问题), 300 (隐私政策), 500 (用户协议),
 * 700 (招商加盟) and 800 (合伙人招募) are the shop's own pages; 600 (a banner's link) and 900 (a
 * shop's website) load the String extra "url", titled by the page itself.
 */
public class WebViewActivity extends BaseActivity {
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_web_view);
        bindBackClose(this);
        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Without a WebViewClient, links would leave the app for an outside browser; this plain
        // one keeps them in the view.
        webview.setWebViewClient(new WebViewClient());
        int type = getIntent().getIntExtra("type", 0);
        // Only these two types read the url extra; any other value, including the default 0 for a
        // missing extra, loads a server page.
        if (type == 600 || type == 900) {
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    setTitle(title);
                }
            });
            String url = getIntent().getStringExtra("url");
            // A missing url leaves the view blank and the title unset.
            if (url != null) {
                webview.loadUrl(url);
            }
        } else {
            setTitle(title(type));
            // The page is chosen by the type query: type 300, for example, loads BASE_URL +
            // "h5/page?type=300" under the title 隐私政策.
            webview.loadUrl(Urls.BASE_URL + "h5/page?type=" + type);
        }
    }

    static String title(int type) {
        switch (type) {
            case 1:
                return "欧家影视";
            case 2:
                return "欧家法务";
            case 3:
                return "欧家旅游";
            case 100:
                return "新手教程";
            case 200:
                return "常见问题";
            case 300:
                return "隐私政策";
            case 500:
                return "用户协议";
            case 700:
                return "招商加盟";
            case 800:
                return "合伙人招募";
            // Unknown types, 0 among them, get an empty title but still load their server page.
            default:
                return "";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; only when there is no page to return to does
        // the screen handle the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
