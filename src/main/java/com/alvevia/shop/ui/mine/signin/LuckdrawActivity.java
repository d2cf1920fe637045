/*
 * Hosts the lucky-draw web page in a WebView, loading Urls.LUCK_DRAW with the user token appended.
 * It exposes three JavaScript bridge objects through which the page opens native screens. Links
 * whose scheme is http or https and whose host matches the LUCK_DRAW host stay in the WebView. Any
 * other link goes to the system as an ACTION_VIEW intent.
 */
package com.alvevia.shop.ui.mine.signin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;

public class LuckdrawActivity extends BaseActivity {
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_luckdraw);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        bindBackClose(this);
        setTitle("欧家福袋");
        webview = (WebView) findViewById(R.id.webview);
        // Clears the WebView cache before the first load, so the page's resources are fetched anew
        // each time the activity starts.
        webview.clearCache(true);
        webview.getSettings().setJavaScriptEnabled(true);
        WebSettings setting = webview.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true); // 打开 DOM 本地存储
        // The token string is appended as-is to LUCK_DRAW, with no separator added here.
        webview.loadUrl(Urls.LUCK_DRAW + SpUtil.getUserToken(this));
        // Bridge names become the global object names the page's script calls, such as
        // transferhistory.TransferHistoryClickToTransactions(id). Renaming any of them breaks
        // those calls.
        webview.addJavascriptInterface(new ClickTransferHistory(), "transferhistory");
        webview.addJavascriptInterface(new TestClick(), "testClick");
        webview.addJavascriptInterface(new DrawClick(), "drawClick");

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Both branches return true, so the WebView never navigates on its own. Matching
                // pages are loaded explicitly, and other links leave the app; if no app can handle
                // the intent, the error is logged and ignored.
                if (isLuckDrawPage(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
    }

    /**
     * Compares only scheme and host, ignoring port and path. A null url, a non-web scheme or a
     * missing host all count as outside the draw page.
     */
    private boolean isLuckDrawPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String baseHost = Uri.parse(Urls.LUCK_DRAW).getHost();
        return scheme != null
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(baseHost);
    }

    public class ClickTransferHistory {
        @JavascriptInterface
        public void TransferHistoryClickToTransactions(String id) {
            try {
                Intent intent = new Intent(LuckdrawActivity.this, DrawGoodsDetailActivity.class);
                intent.putExtra("id", Integer.parseInt(id));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    public class TestClick {
        @JavascriptInterface
        public void onClickJoinRecord() {
            Intent intent = new Intent(LuckdrawActivity.this, DrawRecordActivity.class);
            // Tab 0 opens DrawRecordActivity on its LuckDrawFragment tab, while DrawClick passes 1
            // for the DrawFragment tab.
            intent.putExtra("tab", 0);
            startActivity(intent);
        }
    }
    public class DrawClick {
        @JavascriptInterface
        public void onClickDrawRecord() {
            Intent intent = new Intent(LuckdrawActivity.this, DrawRecordActivity.class);
            intent.putExtra("tab", 1);
            startActivity(intent);
        }
    }


}
