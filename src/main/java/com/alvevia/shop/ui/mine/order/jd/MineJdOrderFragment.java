/*
 * A fragment form of the tabbed order screen: four MineOrderAllFragment pages from the parent
 * order package, with statuses 0 to 3, are paged by a ViewPager and shown in a SlidingTabLayout.
 * onCreateView binds views with ButterKnife before init builds the pages, and onDestroyView
 * releases the binding; the refresh and load callbacks do nothing.
 */
package com.alvevia.shop.ui.mine.order.jd;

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
import com.alvevia.shop.ui.mine.order.MineOrderAllFragment;
import com.alvevia.shop.widget.LoadingView;
import com.alvevia.shop.widget.RefreshListView;

import java.util.ArrayList;

public class MineJdOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {

    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Kept so onDestroyView can clear the bound view fields.
     */
    Unbinder bind;
    LoadingView loadingView;
    MineOrderAdapter mAdapter;

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void PullLoad() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tb_order, container, false);
        // Must run before init, which uses tablayout and viewpager.
        bind = ButterKnife.bind(this, view);

        init();

        return view;
    }

    void init() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> tabs = new ArrayList<>();

        tabs.add("全部订单");
        tabs.add("待结算");
        tabs.add("已结算");
        tabs.add("已失效");

        // These are the parent package's MineOrderAllFragment, not this package's class, and its
        // status values run 0 to 3 rather than -1 to 2.
        fragments.add(new MineOrderAllFragment(0));
        fragments.add(new MineOrderAllFragment(1));
        fragments.add(new MineOrderAllFragment(2));
        fragments.add(new MineOrderAllFragment(3));

        viewpager.setOffscreenPageLimit(3);
        // The child fragment manager ties the nested pages to this fragment's lifecycle rather
        // than the activity's.
        viewpager.setAdapter(new MineCollectionPageAdapter(getChildFragmentManager(), getActivity(), fragments, tabs));
        tablayout.setViewPager(viewpager);

        viewpager.setCurrentItem(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views once the view is gone; binding again happens in the next
        // onCreateView.
        bind.unbind();
    }
}
