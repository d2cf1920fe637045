/*
 * Shows one of three order lists behind a row of three text tabs, swapping the matching fragment
 * into ll_content when a tab is chosen. onCreate binds the views, then init creates one instance
 * of each fragment, reads the starting tab from the "selectTab" intent extra (default 1) and shows
 * it through tabSelect. Clicks on tv_tb, tv_self and tv_integral map to tabs 1, 2 and 3 and go
 * through the same tabSelect, which both replaces the fragment and restyles all three tabs so that
 * only the chosen one is highlighted.
 */
package com.alvevia.shop.ui.mine.order;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

public class MineOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tb)
    TextView tvTb;
    @BindView(R.id.tv_self)
    TextView tvSelf;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;

    /**
     * Assigned in init and used by every tabSelect call, so tabSelect must not run before init.
     */
    private FragmentManager fManager;
    /**
     * Created once in init and reused, so switching tabs puts back the same instance instead of
     * building a new one.
     */
    MineTbOrderFragment tbOrderFragment;
    MineIntegralOrderFragment integralOrderFragment;
    MineSelfOrderFragment selfOrderFragment;
    /**
     * Set only from the intent in init; tab clicks call tabSelect directly and leave this field
     * unchanged.
     */
    int tabSelect = 1;// 选择 1---	淘宝订单 2---	自营订单 3---	积分订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_order);
        // Runs after setContentView so the ids can be found, and before init because init sets
        // listeners on these bound views.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        bindBackClose(this);
        tvSelf.setOnClickListener(this);
        tvTb.setOnClickListener(this);
        tvIntegral.setOnClickListener(this);
        fManager = getSupportFragmentManager();

        // The three fragments must exist before the tabSelect call below, which hands one of them
        // to the transaction.
        selfOrderFragment = new MineSelfOrderFragment();
        tbOrderFragment = new MineTbOrderFragment();
        integralOrderFragment = new MineIntegralOrderFragment();

        //订单状态 1---	淘宝订单 2---	自营订单 3---	积分订单
        tabSelect = getIntent().getIntExtra("selectTab", 1);
        // An extra outside 1 and 2 falls into tabSelect's last branch, so for example selectTab 5
        // opens the third tab.
        tabSelect(tabSelect);

    }

    @Override
    public void onClick(View v) {
        // Only the three tab views have this class as their listener, so ids not matched here are
        // ignored.
        switch (v.getId()) {
            case R.id.tv_integral:
                tabSelect(3);
                break;
            case R.id.tv_self:
                tabSelect(2);
                break;
            case R.id.tv_tb:
                tabSelect(1);
                break;
        }
    }

    /**
     * Each branch commits a replace on ll_content and then sets all three tabs, which clears the
     * previous highlight whatever it was.
     */
    void tabSelect(int type) {
        FragmentTransaction transaction = fManager.beginTransaction();
        if (type == 1) {
            // replace removes whatever fragment the container currently holds before adding this
            // one.
            transaction.replace(R.id.ll_content, tbOrderFragment);
            transaction.commit();

            // White ellipse with #2C2C2C text is the unselected style; red ellipse with white text
            // marks the selected tab.
            tvSelf.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvSelf.setTextColor(Color.parseColor("#2C2C2C"));

            tvIntegral.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvIntegral.setTextColor(Color.parseColor("#2C2C2C"));

            tvTb.setBackgroundResource(R.drawable.bg_common_red_ellipse);
            tvTb.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (type == 2) {
            transaction.replace(R.id.ll_content, selfOrderFragment);
            transaction.commit();

            tvSelf.setBackgroundResource(R.drawable.bg_common_red_ellipse);
            tvSelf.setTextColor(Color.parseColor("#FFFFFF"));

            tvTb.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvTb.setTextColor(Color.parseColor("#2C2C2C"));

            tvIntegral.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvIntegral.setTextColor(Color.parseColor("#2C2C2C"));
        } else {
            transaction.replace(R.id.ll_content, integralOrderFragment);
            transaction.commit();

            tvIntegral.setBackgroundResource(R.drawable.bg_common_red_ellipse);
            tvIntegral.setTextColor(Color.parseColor("#FFFFFF"));

            tvTb.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvTb.setTextColor(Color.parseColor("#2C2C2C"));

            tvSelf.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvSelf.setTextColor(Color.parseColor("#2C2C2C"));
        }
    }
}
