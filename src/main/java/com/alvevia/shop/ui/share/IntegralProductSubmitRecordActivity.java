package com.alvevia.shop.ui.share;

import android.os.Bundle;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.widget.LoadingView;

/**
 * 提交记录 of the screenshots sent to customer service. The screenshot screen keeps its draft on
 * the phone and has no call that submits it, so there is no record to list.
 */
public class IntegralProductSubmitRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_share_submit_record);
        setTitle("提交记录");
        bindBackClose(this);
        ((LoadingView) findViewById(R.id.loadingView)).showEmpty(3, "暂无提交记录~");
    }
}
