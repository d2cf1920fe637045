/*
 * Second step of store opening: an agreement check image, a link to the agreement page, and a
 * button that moves on to the third step. Like the first step, it holds itself in a static
 * IntentUtil field from onCreate until onDestroy. The check state decides whether the next-step
 * button responds.
 */
package com.alvevia.shop.ui.store.open;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;

public class StoreOpen2Activity extends BaseActivity {
    @BindView(R.id.iv_agrees)
    ImageView ivAgrees;
    @BindView(R.id.tv_open)
    TextView tvOpen;

    /**
     * Starts true, so the first tap on ivAgrees unchecks the agreement.
     */
    boolean isAgrees = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_store_open2);
        ButterKnife.bind(this);
        IntentUtil.open2Activity=this;
        init();
    }

    void init() {
        setTitle("示例商城入驻");
        bindBackClose(this);
        // tv_open is the same view as tvOpen, so the setClickable calls below decide whether this
        // listener fires.
        findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(StoreOpen2Activity.this, StoreOpen3Activity.class);
            }
        });
        findViewById(R.id.tv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToLWebviewAcitivity(StoreOpen2Activity.this,300);
            }
        });
        ivAgrees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking greys tvOpen and makes it unclickable. Checking again restores the
                // white-on-active style and makes it clickable.
                if (isAgrees) {
                    ivAgrees.setImageResource(R.drawable.ic_store_unchecked);
                    isAgrees = false;
                    tvOpen.setBackgroundResource(R.drawable.bg_common_store_unable);
                    tvOpen.setTextColor(Color.parseColor("#9c9c9c"));
                    tvOpen.setClickable(false);
                } else {
                    isAgrees = true;
                    ivAgrees.setImageResource(R.drawable.ic_store_checked);
                    tvOpen.setBackgroundResource(R.drawable.bg_whell_select);
                    tvOpen.setTextColor(Color.parseColor("#FFFFFF"));
                    tvOpen.setClickable(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IntentUtil.open2Activity=null;
    }
}
