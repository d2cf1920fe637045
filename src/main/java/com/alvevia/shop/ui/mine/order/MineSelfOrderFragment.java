/*
 * Builds a swipeable tab bar of order lists. onCreateView makes matching title and status lists
 * and adds the refund tab for self-run orders. It then creates one MineOrderListFragment per
 * status with the same integral flag and gives them to a ViewPager linked to the SlidingTabLayout.
 */
package com.alvevia.shop.ui.mine.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.mine.collection.MineCollectionPageAdapter;
import com.alvevia.shop.ui.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Self-run orders under status tabs, one MineOrderListFragment each: 待付款 to 待评价 (status 0-3),
 * 退款/售后 (type -3, the refund and after-sales orders) and 已完成 (4). item is the tab shown first.
 * MineIntegralOrderFragment is the same for coin orders, without 退款/售后.
 */
public class MineSelfOrderFragment extends BaseFragment {
    SlidingTabLayout tablayout;
    ViewPager viewpager;
    int item;
    /**
     * MineIntegralOrderFragment's constructors set this to true, which removes the refund tab.
     */
    boolean integral;

    public MineSelfOrderFragment() {
    }

    public MineSelfOrderFragment(int item) {
        this.item = item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tb_order, container, false);
        tablayout = view.findViewById(R.id.tablayout);
        viewpager = view.findViewById(R.id.viewpager);
        ArrayList<String> titleList = new ArrayList<>(Arrays.asList("待付款", "待发货", "待收货", "待评价", "已完成"));
        ArrayList<Integer> typeList = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4));
        // Inserting at index 4 in both lists keeps titles and statuses aligned and puts 退款/售后
        // before 已完成. Self-run types become 0, 1, 2, 3, -3, 4.
        if (!integral) {
            titleList.add(4, "退款/售后");
            typeList.add(4, -3);
        }
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int type : typeList) {
            fragmentList.add(new MineOrderListFragment(type, integral));
        }
        // A limit of size minus one keeps every other page alive: five for self-run orders, four
        // for coin orders. So no list is destroyed while switching tabs.
        viewpager.setOffscreenPageLimit(titleList.size() - 1);
        viewpager.setAdapter(new MineCollectionPageAdapter(getChildFragmentManager(), getActivity(), fragmentList, titleList));
        tablayout.setViewPager(viewpager);
        // item is a page index, so for self-run orders item 4 opens 退款/售后 and item 5 opens 已完成.
        viewpager.setCurrentItem(item);
        return view;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }
}
