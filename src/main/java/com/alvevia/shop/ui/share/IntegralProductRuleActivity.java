/*
 * Static rules screen: it sets a light status bar, the rule layout, the title and the back
 * handler, and requests nothing.
 */
package com.alvevia.shop.ui.share;

import android.os.Bundle;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

/**
 * 分享规则: the rules of sharing products for coins, as text.
 */
public class IntegralProductRuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_share_rule);
        setTitle("分享规则");
        bindBackClose(this);
    }
}
