package com.alvevia.shop.ui.tuanu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * The page's "czb" object. The page hands over an extra request header (key and value) that later
 * page loads carry, and asks for navigation to a place, which opens a map app.
 */
public class WebPageNavigationJsObject {

    private final Activity activity;
    private String key;
    private String value;

    public WebPageNavigationJsObject(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void setExtraInfoHead(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Opens a map app on the destination; the start is where the user is.
     */
    @JavascriptInterface
    public void startNavigate(String startLat, String startLng, final String endLat, final String endLng) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + endLat + "," + endLng + "?q=" + endLat + "," + endLng));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "未安装地图应用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
