package com.alvevia.shop.ui.home;

import android.os.Bundle;

/**
 * 飞猪旅行: the travel channel of the categories, a goods web page on the Fliggy home page. Its
 * callers pass no extras, so it sets the page and title the goods web screen reads.
 */
public class FeizhuActivity extends GoodsWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", "https://h5.m.taobao.com/trip/home/index.html");
        getIntent().putExtra("title", "飞猪旅行");
        super.onCreate(savedInstanceState);
    }
}
