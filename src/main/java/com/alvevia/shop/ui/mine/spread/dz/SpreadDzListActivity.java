/*
 * Switches between a member fragment and a store fragment inside ll_content, using two tab labels.
 * init picks up any fragments the fragment manager already holds, reads the starting tab from the
 * intent and shows it. Clicks on the labels call tabSelect with 1 or 2. Fragments are created once
 * and then only hidden or shown, never removed, so each keeps its state across tab switches.
 */
package com.alvevia.shop.ui.mine.spread.dz;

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

public class SpreadDzListActivity extends BaseActivity implements View.OnClickListener {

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
    private FragmentManager fManager;

    SpreadDzMemberFragment memberFragment;
    SpreadDzStoreFragment storeFragment;
    /**
     * 1 selects the member fragment and highlights tvTb; any other value selects the store
     * fragment and highlights tvSelf.
     */
    int tabSelect = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_mine_spread);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        bindBackClose(this);
        tvSelf.setOnClickListener(this);
        tvTb.setOnClickListener(this);
        // fManager must be assigned before tabSelect, which opens a transaction on it.
        fManager = getSupportFragmentManager();
        // After the activity is recreated, the manager may already hold restored fragments.
        // Reusing them here stops tabSelect from adding a second copy into ll_content.
        for (Fragment f : fManager.getFragments()) {
            if (f instanceof SpreadDzStoreFragment) {
                storeFragment = (SpreadDzStoreFragment) f;
            } else if (f instanceof SpreadDzMemberFragment) {
                memberFragment = (SpreadDzMemberFragment) f;
            }
        }
        // A missing extra defaults to 1. For example, selectTab 2 opens the store tab first, and
        // so do 0 or 5, since only 1 picks the member tab.
        tabSelect = getIntent().getIntExtra("selectTab", 1);
        tabSelect(tabSelect);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
        // Hides the other fragment first, then adds the chosen one on first use or shows it, all
        // in one committed transaction. The label colours then swap so the chosen tab is red with
        // white text.
        if (tab == 1) {
            if (null != storeFragment) {
                transaction.hide(storeFragment);
            }
            if (memberFragment == null) {
                memberFragment = new SpreadDzMemberFragment();
                transaction.add(R.id.ll_content, memberFragment);
            } else {
                transaction.show(memberFragment);
            }
            transaction.commit();
            tvSelf.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvSelf.setTextColor(Color.parseColor("#2C2C2C"));
            tvTb.setBackgroundResource(R.drawable.bg_common_red_ellipse);
            tvTb.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            if (null != memberFragment) {
                transaction.hide(memberFragment);
            }
            if (storeFragment == null) {
                storeFragment = new SpreadDzStoreFragment();
                transaction.add(R.id.ll_content, storeFragment);
            } else {
                transaction.show(storeFragment);
            }
            transaction.commit();
            tvSelf.setBackgroundResource(R.drawable.bg_common_red_ellipse);
            tvSelf.setTextColor(Color.parseColor("#FFFFFF"));
            tvTb.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvTb.setTextColor(Color.parseColor("#2C2C2C"));
        }
    }

}
