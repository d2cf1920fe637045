/*
 * Fragment form of a four-tab order screen. Its pager holds MineOrderAllFragment pages from
 * another package, built with codes 0 to 3 under the same four tab titles. ButterKnife binds the
 * views in onCreateView and releases them in onDestroyView. The refresh and load callbacks do no
 * work of their own.
 */
package com.alvevia.shop.ui.mine.order.pdd;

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

public class MinePddOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {


    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Kept from onCreateView so that onDestroyView can release the bound views.
     */
    Unbinder bind;
    MineOrderAdapter mAdapter;
    LoadingView loadingView;


    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void PullLoad() {

    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tb_order, container, false);
        // Binding has to come before init, since init uses tablayout and viewpager.
        bind = ButterKnife.bind(this, view);


        init();
        return view;
    }


    void init() {

        ArrayList<Fragment> list = new ArrayList<>();
        ArrayList<String> list1 = new ArrayList<>();
        list1.add("全部订单");
        list1.add("待结算");
        list1.add("已结算");
        list1.add("已失效");
        list.add(new MineOrderAllFragment(0));
        list.add(new MineOrderAllFragment(1));
        list.add(new MineOrderAllFragment(2));
        list.add(new MineOrderAllFragment(3));
        viewpager.setOffscreenPageLimit(3);
        // Pages nested in a fragment use the child fragment manager, which ties them to this
        // fragment's lifecycle.
        viewpager.setAdapter(new MineCollectionPageAdapter(getChildFragmentManager(), getActivity(), list, list1));
        tablayout.setViewPager(viewpager);
        viewpager.setCurrentItem(0);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After onDestroyView the view tree is gone, so the bound fields are cleared to drop their
        // references.
        bind.unbind();
    }



}
