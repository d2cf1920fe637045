package com.alvevia.shop;

import android.app.Application;

import com.alvevia.shop.util.ZoomImageLoader;
import com.previewlibrary.ZoomMediaLoader;

/**
 * The application. It keeps itself reachable for code that has no Context of its own at hand
 * (BaseActivity's clipboard read, ImageUtil's cache folder), and gives the image preview its
 * loader for every screen that opens one.
 */
public class MyApplication extends Application {
    private static MyApplication myApplication;

    public static MyApplication getMyApplication() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        ZoomMediaLoader.getInstance().init(new ZoomImageLoader());
    }
}
