/*
 * Shows one of two record lists, a LuckDrawFragment or a DrawFragment, inside the ll_content
 * container, with two tab labels that switch between them. The starting tab comes from the "tab"
 * intent extra: 0 selects the LuckDrawFragment and any other value selects the DrawFragment. Each
 * switch hides the other fragment and either adds the selected one on first use or shows it again.
 * Switching therefore keeps each fragment's state instead of rebuilding it. currentTab mirrors the
 * selected tab, and the label colours and underline visibility are updated alongside it.
 */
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
     * 0 for the LuckDrawFragment tab and 1 for the DrawFragment tab; set at start and on every tab
     * click.
     */
    int currentTab = 0;
    TextView tv_boutique;
    View line_boutique;
    TextView tv_self;
    View line_self;
    DrawFragment drawFragment;
    LuckDrawFragment luckDrawFragment;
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

    /**
     * Must run after setContentView, because it looks up the tab views and the fragment container
     * by id.
     */
    void init() {
        bindBackClose(this);
        setTitle("参与记录");
        tv_boutique = (TextView) findViewById(R.id.tv_boutique);
        line_boutique = findViewById(R.id.line_boutique);
        tv_self = (TextView) findViewById(R.id.tv_self);
        line_self = findViewById(R.id.line_self);
        fragmentManager = this.getSupportFragmentManager();
        // This transaction serves only the initial tab choice and is committed once, in whichever
        // branch runs.
        beginTransaction = fragmentManager.beginTransaction();
        // Fragments restored after recreation are reused instead of adding second copies.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof LuckDrawFragment) {
                luckDrawFragment = (LuckDrawFragment) f;
            } else if (f instanceof DrawFragment) {
                drawFragment = (DrawFragment) f;
            }
        }
        // A missing extra defaults to 0, so a plain launch opens the LuckDrawFragment tab. For
        // example, LuckdrawActivity passes tab 1 from its draw-record bridge, which takes the else
        // branch.
        if (getIntent().getIntExtra("tab", 0) == 0) {
            if (drawFragment != null) {
                beginTransaction.hide(drawFragment);
            }
            if (luckDrawFragment == null) {
                luckDrawFragment = new LuckDrawFragment();
                beginTransaction.add(R.id.ll_content, luckDrawFragment);
            } else {
                beginTransaction.show(luckDrawFragment);
            }
            beginTransaction.commit();
            currentTab = 0;
            // The selected tab gets the #FF4B33 text colour and a visible underline, the other tab
            // #2C2C2C and a gone underline. Both click handlers set the same pairs.
            tv_boutique.setTextColor(Color.parseColor("#FF4B33"));
            line_boutique.setVisibility(View.VISIBLE);
            tv_self.setTextColor(Color.parseColor("#2C2C2C"));
            line_self.setVisibility(View.GONE);
        } else {
            if (luckDrawFragment != null) {
                beginTransaction.hide(luckDrawFragment);
            }
            if (drawFragment == null) {
                drawFragment = new DrawFragment();
                beginTransaction.add(R.id.ll_content, drawFragment);
            } else {
                beginTransaction.show(drawFragment);
            }
            beginTransaction.commit();
            currentTab = 1;
            FragmentTransaction beginTransaction1 = fragmentManager.beginTransaction();
            tv_self.setTextColor(Color.parseColor("#FF4B33"));
            line_self.setVisibility(View.VISIBLE);
            tv_boutique.setTextColor(Color.parseColor("#2C2C2C"));
            line_boutique.setVisibility(View.GONE);
        }
        // Each click builds a fresh transaction, because a FragmentTransaction can be committed
        // only once.
        tv_boutique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction beginTransaction1 = fragmentManager.beginTransaction();
                currentTab = 0;
                tv_boutique.setTextColor(Color.parseColor("#FF4B33"));
                line_boutique.setVisibility(View.VISIBLE);
                tv_self.setTextColor(Color.parseColor("#2C2C2C"));
                line_self.setVisibility(View.GONE);
                // Hiding is skipped while the other fragment has never been created, for example
                // on the first switch.
                if (drawFragment != null) {
                    beginTransaction1.hide(drawFragment);
                }
                // Creates the fragment on its first selection; later clicks only show the existing
                // instance, so repeated taps on the same tab add no duplicates.
                if (luckDrawFragment == null) {
                    luckDrawFragment = new LuckDrawFragment();
                    beginTransaction1.add(R.id.ll_content, luckDrawFragment);
                } else {
                    beginTransaction1.show(luckDrawFragment);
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
                if (luckDrawFragment != null) {
                    beginTransaction1.hide(luckDrawFragment);
                }
                if (drawFragment == null) {
                    drawFragment = new DrawFragment();
                    beginTransaction1.add(R.id.ll_content, drawFragment);
                } else {
                    beginTransaction1.show(drawFragment);
                }
                beginTransaction1.commit();
            }
        });
    }

}
