/*
 * Presents goods under eleven category tabs, each backed by its own HomeNineFragment in a
 * swipeable pager. init builds two lists, tab titles and fragments, in matching order and hands
 * both to the pager adapter. The TabLayout then takes its tabs from the pager. A search icon opens
 * the search screen.
 */
package com.alvevia.shop.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.community.CommunityPagerAdapter;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 9.9包邮
 */

public class HomeNineActivity extends BaseActivity {

    ViewPager viewpager;
    TabLayout tablayout;

    /**
     * fragments and listTitle are matched by index, so the title at position i labels the page of
     * fragment i. Adding a category means adding to both lists.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> listTitle = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将状态栏字体颜色改有变为黑色（默认字体为白色），一般在状态栏为浅色时使用
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_home_night);
        ButterKnife.bind(this);

        init();

        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(HomeNineActivity.this, HomeSearchActivity.class);
            }
        });
    }

    void init() {
        bindBackClose(this);
        setTitle("9.9元包邮");

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        // Scrollable mode lets all eleven tabs keep their width and scroll sideways, instead of
        // squeezing them into the screen.
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        listTitle.add("精选");
        listTitle.add("居家百货");
        listTitle.add("美食");
        listTitle.add("服饰");
        listTitle.add("配饰");
        listTitle.add("美妆");
        listTitle.add("内衣");
        listTitle.add("母婴");
        listTitle.add("箱包");
        listTitle.add("数码配件");
        listTitle.add("文娱车品");

        // The loop runs i from 0 through 10, giving 11 fragments to match the 11 titles above.
        // Each fragment receives its tab index i.
        for (int i = 0; i <= 10; i++) {
            HomeNineFragment homeNineFragment = new HomeNineFragment(i);
            fragments.add(homeNineFragment);
        }

        viewpager.setAdapter(new CommunityPagerAdapter(getSupportFragmentManager(), this, fragments, listTitle));

        // Called after the adapter is set, so the tabs are built from the pager's pages and follow
        // the pager as it is swiped.
        tablayout.setupWithViewPager(viewpager);

    }

}
