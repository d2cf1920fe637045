/*
 * Shown after a successful exchange, with two exits. "Continue" closes only this screen. "Finish"
 * closes it and also the detail activity that GiftNewDetailActivity stored in
 * IntentUtil.giftNewDetailActivity, then clears that slot.
 */
package com.alvevia.shop.ui.mine.newgift;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.IntentUtil;

public class GiftNewGetSuccessActivity extends BaseActivity {
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_get_success);
        ButterKnife.bind(this);
        init();
    }

    void init() {

        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes only this activity; the stored detail activity stays as it is.
                finish();
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The slot is null if this screen was reached without a stored detail activity, or
                // if that activity's onDestroy already cleared it.
                if (IntentUtil.giftNewDetailActivity != null) {
                    IntentUtil.giftNewDetailActivity.finish();
                    // Cleared here as well, so a repeated tap does not finish the same activity
                    // twice.
                    IntentUtil.giftNewDetailActivity = null;
                }
            }
        });
    }

}
