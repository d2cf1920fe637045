/*
 * Shows a screen with four tabs over a ViewPager, each page an order list fragment from this
 * package filtered by a status code. onCreate sets the status bar, inflates the layout and binds
 * the views, then calls init, which uses the bound tab layout and pager to build the pages.
 */
package com.alvevia.shop.ui.mine.order.pdd;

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

public class MinePddOrderActivity extends BaseActivity {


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
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_self_order);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and init must come after binding because it uses them.
        ButterKnife.bind(this);
        init();
    }


    void init(){
        setTitle("拼多多订单");
        bindBackClose(this);

        // Titles and fragments are added in the same order, so tab N matches page N: -1 (no status
        // filter), then 0, 1 and 2.
        ArrayList<Fragment> list = new ArrayList<>();
        ArrayList<String> list1 = new ArrayList<>();
        list1.add("全部订单");
        list1.add("待结算");
        list1.add("已结算");
        list1.add("已失效");

        list.add(new MinePddOrderAllFragment(-1));
        list.add(new MinePddOrderAllFragment(0));
        list.add(new MinePddOrderAllFragment(1));
        list.add(new MinePddOrderAllFragment(2));



        // With four pages, a limit of 3 keeps every page alive, so switching tabs does not rebuild
        // a list.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new MineCollectionPageAdapter(getSupportFragmentManager(), this, list, list1));
        // The tab strip is built from the pager's adapter, so the adapter has to be set before
        // this call.
        tablayout.setViewPager(viewpager);
        viewpager.setCurrentItem(0);



    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
