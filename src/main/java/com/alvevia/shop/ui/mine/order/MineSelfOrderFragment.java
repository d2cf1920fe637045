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
 * Self-run orders under five status tabs, one MineOrderListFragment each; the tab index is the
 * order status. item is the tab shown first. MineIntegralOrderFragment is the same for coin
 * orders.
 */
public class MineSelfOrderFragment extends BaseFragment {
    SlidingTabLayout tablayout;
    ViewPager viewpager;
    int item;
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
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int type = 0; type < titleList.size(); type++) {
            fragmentList.add(new MineOrderListFragment(type, integral));
        }
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(new MineCollectionPageAdapter(getChildFragmentManager(), getActivity(), fragmentList, titleList));
        tablayout.setViewPager(viewpager);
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
