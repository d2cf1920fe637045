/*
 * Static screen shown after a store application. Its finish button hands a fixed web address to
 * the system through an ACTION_VIEW intent, so a browser or another handler outside the app opens
 * it.
 */
package com.alvevia.shop.ui.store.open;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

public class StoreApplySuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_store_apply_success);
        init();
    }
    void init(){
        setTitle("示例商城入驻");
        bindBackClose(this);
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent names no component or package, so the system picks the handler. This
                // activity stays open behind it.
                Intent intent = new Intent();
                intent.setData(Uri.parse("https://downloads.example/html/down/index_shop_client.html"));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        });
    }
}
