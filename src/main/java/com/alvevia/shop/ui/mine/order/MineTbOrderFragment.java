/*
 * Shows the user's orders as four tabbed pages. onCreateView inflates and binds the view, then
 * init builds the pages and links them to a sliding tab strip through a pager. Each page is a
 * MineOrderAllFragment built with its tab index, and the tab titles come from a parallel list in
 * the same order. A swipe refresh is routed into loadData, and the bindings made in onCreateView
 * are released in onDestroyView.
 */
package com.alvevia.shop.ui.mine.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.mine.collection.MineCollectionPageAdapter;
import com.alvevia.shop.adapter.mine.order.MineOrderAdapter;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.widget.LoadingView;
import com.alvevia.shop.widget.RefreshListView;

import java.util.ArrayList;

public class MineTbOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {

    Unbinder bind;
    LoadingView loadingView;
    MineOrderAdapter mAdapter;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    public void PullLoad() {

    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tb_order, container, false);
        // The unbinder is kept so onDestroyView can clear the bound fields. init has to run after
        // this line because it uses tablayout and viewpager.
        bind = ButterKnife.bind(this, view);
        init();
        return view;
    }

    void init() {
        // Both lists match by index: position 2 gets the third title and the fragment built with
        // 2, so adding a tab needs an entry in each list.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("全部订单");
        titleList.add("待结算");
        titleList.add("已结算");
        titleList.add("已失效");
        fragmentList.add(new MineOrderAllFragment(0));
        fragmentList.add(new MineOrderAllFragment(1));
        fragmentList.add(new MineOrderAllFragment(2));
        fragmentList.add(new MineOrderAllFragment(3));
        // With four pages, a limit of 3 keeps every other page alive. All four fragments are
        // therefore created up front, and none is destroyed while swiping.
        viewpager.setOffscreenPageLimit(3);
        MineCollectionPageAdapter adapter = new MineCollectionPageAdapter(getChildFragmentManager(), getActivity(), fragmentList, titleList);
        viewpager.setAdapter(adapter);
        // setViewPager reads the page titles from the pager's adapter, so the adapter has to be
        // set before this call.
        tablayout.setViewPager(viewpager);
        viewpager.setCurrentItem(0);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears tablayout and viewpager. A second unbind throws, so this
        // must pair with exactly one bind in onCreateView.
        bind.unbind();
    }
}
