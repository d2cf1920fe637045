/*
 * Shows a static store-application screen: it switches the status bar to its light style, sets the
 * layout, then sets the title and the base class's back handling in init.
 */
package com.alvevia.shop.ui.store.open;

import android.os.Bundle;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

public class StoreApplyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_store_apply);
        init();
    }
    void init(){
        setTitle("审核进度");
        bindBackClose(this);
    }
}
