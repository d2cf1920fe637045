/*
 * First step of store opening: it shows the intro text and a button that opens the second step.
 * From onCreate until onDestroy the activity is held in the static IntentUtil.open1Activity. The
 * reference is cleared on destroy so it does not outlive the activity.
 */
package com.alvevia.shop.ui.store.open;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;

public class StoreOpen1Activity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_store_open1);
        ButterKnife.bind(this);
        IntentUtil.open1Activity=this;
        init();
    }
    void init(){
        setTitle("示例商城-入驻申请");
        bindBackClose(this);
        // Html.fromHtml parses the string as HTML before display. The text has no tags, so it
        // shows as written.
        Spanned tv=Html.fromHtml("提交申请后，1~3个工作日内将会有客服审核相关店铺信息，如超时未处理，您可直接联系客服。");
        tvTime.setText(tv);
        findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(StoreOpen1Activity.this,StoreOpen2Activity.class);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IntentUtil.open1Activity=null;
    }
}
