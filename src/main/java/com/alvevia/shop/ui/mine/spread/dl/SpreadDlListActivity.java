/*
 * Hosts two switchable fragments inside ll_content behind a pair of tab buttons. init attaches
 * click listeners, reuses any fragments the FragmentManager already holds, reads the starting tab
 * from the "selectTab" extra (default 1) and calls tabSelect. Clicks on tv_tb and tv_self call
 * tabSelect with 1 and 2. tabSelect hides the other fragment, adds the requested one on first use
 * or shows it otherwise, commits, then swaps the red and white backgrounds and text colours of the
 * two buttons.
 */
package com.alvevia.shop.ui.mine.spread.dl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

public class SpreadDlListActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private FragmentManager fManager;
    SpreadDlStoreFragment storeFragment;
    SpreadDlMemberFragment memberFragment;

    /**
     * The value 1 selects the member fragment and any other value the store fragment. Only the
     * initial tab is stored here; clicks do not update this field.
     */
    int tabSelect = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_spread);
        ButterKnife.bind(this);

        init();
    }

    void init() {
        bindBackClose(this);
        tvTitle.setText("区域团队");
        tvSelf.setOnClickListener(this);
        tvTb.setOnClickListener(this);

        fManager = getSupportFragmentManager();
        // After the activity is recreated, the manager may already hold these fragments. Picking
        // them up here keeps tabSelect from adding duplicate copies on top of the restored ones.
        for (Fragment f : fManager.getFragments()) {
            if (f instanceof SpreadDlStoreFragment) storeFragment = (SpreadDlStoreFragment) f;
            else if (f instanceof SpreadDlMemberFragment) memberFragment = (SpreadDlMemberFragment) f;
        }
        tabSelect = getIntent().getIntExtra("selectTab", 1);
        tabSelect(tabSelect);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tb:
                tabSelect(1);
                break;
            case R.id.tv_self:
                tabSelect(2);
                break;
        }
    }

    void tabSelect(int tab) {
        FragmentTransaction transaction = fManager.beginTransaction();
        // Tab 1 (tv_tb) pairs with memberFragment, and tab 2 (tv_self) pairs with storeFragment.
        if (tab == 1) {
            if (storeFragment != null) transaction.hide(storeFragment);
            // Each fragment is added only once and afterwards just hidden or shown, so its state
            // survives tab switches.
            if (memberFragment == null) {
                memberFragment = new SpreadDlMemberFragment();
                transaction.add(R.id.ll_content, memberFragment);
            } else transaction.show(memberFragment);
            transaction.commit();

            // The selected button gets the red background with white text; the other button gets
            // the white background with #2C2C2C text.
            tvSelf.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvSelf.setTextColor(Color.parseColor("#2C2C2C"));
            tvTb.setBackgroundResource(R.drawable.bg_common_red_ellipse);
            tvTb.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            // Any value other than 1 lands here. For example, a selectTab extra of 3 shows the
            // store fragment.
            if (memberFragment != null) transaction.hide(memberFragment);
            if (storeFragment == null) {
                storeFragment = new SpreadDlStoreFragment();
                transaction.add(R.id.ll_content, storeFragment);
            } else transaction.show(storeFragment);
            transaction.commit();

            tvSelf.setBackgroundResource(R.drawable.bg_common_red_ellipse);
            tvSelf.setTextColor(Color.parseColor("#FFFFFF"));
            tvTb.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvTb.setTextColor(Color.parseColor("#2C2C2C"));
        }
    }
}
