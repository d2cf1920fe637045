/*
 * Shows a tabbed order list: four MineJdOrderAllFragment pages, each with its own status filter,
 * are paged by a ViewPager and mirrored by a SlidingTabLayout. onCreate sets a light status bar,
 * inflates the layout and binds the two views with ButterKnife, and only then calls init, which
 * needs those views to build the pages and the tab strip.
 */
package com.alvevia.shop.ui.mine.order.jd;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.mine.collection.MineCollectionPageAdapter;
import com.alvevia.shop.adapter.mine.order.MineOrderAdapter;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

import java.util.ArrayList;

public class MineJdOrderActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    MineOrderAdapter mAdapter;
    int pageIndex = 2;
    int item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_self_order);
        // Must follow setContentView and precede init: init dereferences tablayout and viewpager,
        // which stay null until this binding fills them.
        ButterKnife.bind(this);

        init();
    }


    void init() {
        setTitle("京东订单");
        bindBackClose(this);
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> tabs = new ArrayList<>();

        tabs.add("全部订单");
        tabs.add("待结算");
        tabs.add("已结算");
        tabs.add("已失效");

        // The constructor argument is the status filter: -1 sends no status parameter (every
        // order), while 0, 1 and 2 are sent as the status value; fragment index matches the tab
        // title at the same index.
        fragments.add(new MineJdOrderAllFragment(-1));
        fragments.add(new MineJdOrderAllFragment(0));
        fragments.add(new MineJdOrderAllFragment(1));
        fragments.add(new MineJdOrderAllFragment(2));

        // With four pages, a limit of 3 keeps every page alive from any position (from page 0,
        // pages 1 to 3 are retained), so swiping never destroys a fragment and makes it refetch.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new MineCollectionPageAdapter(getSupportFragmentManager(), this, fragments, tabs));
        // The adapter is set first so the tab strip has pages to build its tabs from.
        tablayout.setViewPager(viewpager);

        viewpager.setCurrentItem(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
