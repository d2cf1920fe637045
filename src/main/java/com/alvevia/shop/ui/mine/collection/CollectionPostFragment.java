/*
 * Hosts the collected-posts area as three tabs over a ViewPager, each tab a child fragment built
 * with its number 1, 2 or 3, the middle one using the share variant. ButterKnife binds the tab
 * strip, pager and loading view in onCreateView, and onDestroy releases those bindings.
 */
package com.alvevia.shop.ui.mine.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.mine.collection.MineCollectionPageAdapter;
import com.alvevia.shop.adapter.mine.collection.MineCollectionPostAdapter;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.widget.RefreshListView;

import java.util.ArrayList;

public class CollectionPostFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {
    @Override
    public void PullLoad() {

    }

    @Override
    public void onLoad() {

    }

    /**
     * Routes to loadData, which is empty here, so this refresh callback does nothing.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;
    MineCollectionPostAdapter mAdapter;
    int pageIndex=2;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_colloction_post, container, false);
        unbinder = ButterKnife.bind(this, view);


        // Titles and fragments are paired by position, so both lists must keep the same length and
        // order.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> tabList = new ArrayList<>();
        tabList.add("每日爆款");
        tabList.add("分享赚钱");
        tabList.add("商学院");


        fragmentList.add(new CollectionPostItemFragment(1));
        fragmentList.add(new CollectionPostShareItemFragment(2));
        fragmentList.add(new CollectionPostItemFragment(3));


        // A limit of 3 covers every other tab from any position, so all three tab fragments stay
        // created while switching.
        viewpager.setOffscreenPageLimit(3);
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        viewpager.setAdapter(new MineCollectionPageAdapter(getChildFragmentManager(), getActivity(), fragmentList, tabList));
        tablayout.setViewPager(viewpager);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields; calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }

    void init() {

    }


    @Override
    protected void loadData() {

    }


    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }
}
