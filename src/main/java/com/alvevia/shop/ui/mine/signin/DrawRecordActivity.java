package com.alvevia.shop.ui.mine.signin;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

/*
* 参与记录
* */
public class DrawRecordActivity extends BaseActivity {
    ViewPager viewpager;
    private FragmentManager fManager;

    /**
     * 0 means the tv_boutique tab showing LuckDrawFragment, and 1 means the tv_self tab showing
     * DrawFragment.
     */
    int currentTab = 0;
    TextView tv_boutique;
    View line_boutique;
    TextView tv_self;
    View line_self;
    DrawFragment storeImageFragment;
    LuckDrawFragment storeSelfFragment;
    private FragmentManager fragmentManager;
    FragmentTransaction beginTransaction;
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_draw_record);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        bindBackClose(this);
        setTitle("参与记录");
        tv_boutique = (TextView) findViewById(R.id.tv_boutique);
        line_boutique = findViewById(R.id.line_boutique);
        tv_self = (TextView) findViewById(R.id.tv_self);
        line_self = findViewById(R.id.line_self);
        fragmentManager = this.getSupportFragmentManager();
        beginTransaction = fragmentManager.beginTransaction();
        // Fragments restored after recreation are reused instead of adding second copies.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof LuckDrawFragment) {
                storeSelfFragment = (LuckDrawFragment) f;
            } else if (f instanceof DrawFragment) {
                storeImageFragment = (DrawFragment) f;
            }
        }
        // A missing "tab" extra counts as 0. Any value other than 0 opens the DrawFragment tab.
        // Only the opening tab's fragment is created now; the other is created on its first click.
        if (getIntent().getIntExtra("tab", 0) == 0) {
            if (storeImageFragment != null) {
                beginTransaction.hide(storeImageFragment);
            }
            if (storeSelfFragment == null) {
                storeSelfFragment = new LuckDrawFragment();
                beginTransaction.add(R.id.ll_content, storeSelfFragment);
            } else {
                beginTransaction.show(storeSelfFragment);
            }
            beginTransaction.commit();
            currentTab = 0;
            tv_boutique.setTextColor(Color.parseColor("#FF4B33"));
            line_boutique.setVisibility(View.VISIBLE);
            tv_self.setTextColor(Color.parseColor("#2C2C2C"));
            line_self.setVisibility(View.GONE);
        } else {
            if (storeSelfFragment != null) {
                beginTransaction.hide(storeSelfFragment);
            }
            if (storeImageFragment == null) {
                storeImageFragment = new DrawFragment();
                beginTransaction.add(R.id.ll_content, storeImageFragment);
            } else {
                beginTransaction.show(storeImageFragment);
            }
            beginTransaction.commit();
            currentTab = 1;
            FragmentTransaction beginTransaction1 = fragmentManager.beginTransaction();
            tv_self.setTextColor(Color.parseColor("#FF4B33"));
            line_self.setVisibility(View.VISIBLE);
            tv_boutique.setTextColor(Color.parseColor("#2C2C2C"));
            line_boutique.setVisibility(View.GONE);
        }
        // Each click needs a new transaction because a committed one cannot be reused. The other
        // fragment is hidden, not removed, so both stay in ll_content and keep their state across
        // switches.
        tv_boutique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction beginTransaction1 = fragmentManager.beginTransaction();
                currentTab = 0;
                tv_boutique.setTextColor(Color.parseColor("#FF4B33"));
                line_boutique.setVisibility(View.VISIBLE);
                tv_self.setTextColor(Color.parseColor("#2C2C2C"));
                line_self.setVisibility(View.GONE);
                if (storeImageFragment != null) {
                    beginTransaction1.hide(storeImageFragment);
                }
                // A fragment is added the first time its tab is picked and only shown after that.
                // This stops a second copy from stacking in the container.
                if (storeSelfFragment == null) {
                    storeSelfFragment = new LuckDrawFragment();
                    beginTransaction1.add(R.id.ll_content, storeSelfFragment);
                } else {
                    beginTransaction1.show(storeSelfFragment);
                }
                beginTransaction1.commit();
            }
        });
        tv_self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = 1;
                FragmentTransaction beginTransaction1 = fragmentManager.beginTransaction();
                tv_self.setTextColor(Color.parseColor("#FF4B33"));
                line_self.setVisibility(View.VISIBLE);
                tv_boutique.setTextColor(Color.parseColor("#2C2C2C"));
                line_boutique.setVisibility(View.GONE);
                if (storeSelfFragment != null) {
                    beginTransaction1.hide(storeSelfFragment);
                }
                if (storeImageFragment == null) {
                    storeImageFragment = new DrawFragment();
                    beginTransaction1.add(R.id.ll_content, storeImageFragment);
                } else {
                    beginTransaction1.show(storeImageFragment);
                }
                beginTransaction1.commit();
            }
        });
    }

}
