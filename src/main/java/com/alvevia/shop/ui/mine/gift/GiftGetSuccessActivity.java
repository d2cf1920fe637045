package com.alvevia.shop.ui.mine.gift;

import android.os.Bundle;
import android.view.View;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.mine.newgift.GiftNewGetSuccessActivity;
import com.alvevia.shop.util.IntentUtil;

/**
 * Shown after a gift is redeemed: the success page of the new gift flow, whose "finish" button
 * here also closes the gift detail screen the redeem came from.
 */
public class GiftGetSuccessActivity extends GiftNewGetSuccessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                if (IntentUtil.giftDetailActivity != null) {
                    IntentUtil.giftDetailActivity.finish();
                    IntentUtil.giftDetailActivity = null;
                }
            }
        });
    }
}
