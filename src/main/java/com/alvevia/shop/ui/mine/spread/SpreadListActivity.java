/*
 * Hosts two fragments in ll_content behind a two-button toggle: tv_tb (tab 1) shows
 * SpreadMemberFragment and tv_self (tab 2) shows SpreadStoreFragment. init first recovers any
 * fragments the FragmentManager already holds, then opens the tab given by the "selectTab" intent
 * extra, defaulting to 1. tabSelect hides the other fragment, adds the chosen one on first use or
 * shows it afterwards, and restyles both buttons so the chosen one is red with white text.
 */
package com.alvevia.shop.ui.mine.spread;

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

public class SpreadListActivity extends BaseActivity implements View.OnClickListener {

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
    SpreadStoreFragment storeFragment;
    SpreadMemberFragment memberFragment;
    /**
     * Holds the starting tab read from the intent; clicks switch tabs without updating it.
     */
    int tabSelect = 1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_spread);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        bindBackClose(this);
        tvSelf.setOnClickListener(this);
        tvTb.setOnClickListener(this);
        fManager = getSupportFragmentManager();
        // After the activity is recreated the manager still holds the earlier fragments. Picking
        // them up here makes tabSelect show them instead of adding second copies on top.
        for (Fragment f : fManager.getFragments()) {
            if (f instanceof SpreadStoreFragment) {
                storeFragment = (SpreadStoreFragment) f;
            } else if (f instanceof SpreadMemberFragment) {
                memberFragment = (SpreadMemberFragment) f;
            }
        }
        tabSelect=getIntent().getIntExtra("selectTab",1);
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

    /**
     * Any value other than 1 selects tab 2. A fragment is created and added only the first time
     * its tab is chosen, and the hide and show in one committed transaction leave only the chosen
     * fragment visible.
     */
    void tabSelect(int button) {
        FragmentTransaction transaction = fManager.beginTransaction();
        if (button == 1) {
            if (storeFragment != null) {
                transaction.hide(storeFragment);
            }
            if (memberFragment == null) {
                memberFragment = new SpreadMemberFragment();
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
            if (memberFragment != null) {
                transaction.hide(memberFragment);
            }
            if (storeFragment == null) {
                storeFragment = new SpreadStoreFragment();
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
