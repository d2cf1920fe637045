/*
 * Shows collected goods as two swipeable, tabbed pages, each hosted by its own child fragment. The
 * manage, select-all, cancel-all and delete calls from the activity are forwarded to the child on
 * the current ViewPager page. Page 0 goes to goodsItemFragment, and any other page goes to
 * selfItemFragment. Both children and the pager are set up in onCreateView, so these calls need
 * the view to exist first. The refresh and load callbacks do no work.
 */
package com.alvevia.shop.ui.mine.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public class CollectionGoodsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {

    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;


    /**
     * Created anew on each onCreateView and handed to the pager adapter. The forwarding methods
     * call these same instances.
     */
    CollectionGoodsItemFragment goodsItemFragment;
    CollectionSelfItemFragment selfItemFragment;

    MineCollectionPostAdapter mAdapter;


    int pageIndex = 2;

    Unbinder unbinder;

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public void onRefresh() {
        // loadData has an empty body in this class, so a refresh pull does nothing.
        loadData();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_colloction_post, container, false);
        // Keeps the unbinder so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("淘宝");
        tabs.add("欧家自营");

        goodsItemFragment = new CollectionGoodsItemFragment();
        selfItemFragment = new CollectionSelfItemFragment();

        fragments.add(goodsItemFragment);
        fragments.add(selfItemFragment);

        // With only two pages, a limit of 2 keeps both child fragments alive while swiping, so the
        // off-screen page is not recreated.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new MineCollectionPageAdapter(getChildFragmentManager(), getActivity(), fragments, tabs));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        // SlidingTabLayout needs the pager's adapter in place, so this call has to follow
        // setAdapter. The tab titles come from that adapter.
        tablayout.setViewPager(viewpager);
        return view;

    }

    void init() {

    }

    /**
     * Each of the five forwarding methods picks its child by viewpager.getCurrentItem(): 0 means
     * goodsItemFragment and anything else means selfItemFragment. Calling one before onCreateView
     * throws a NullPointerException, because viewpager is still unset.
     */
    public void deleteCollect() {
        if (viewpager.getCurrentItem() == 0) {
            goodsItemFragment.deleteCollect();
        } else {
            selfItemFragment.deleteCollect();
        }
    }

    public void cancelManange() {
        if (viewpager.getCurrentItem() == 0) {
            goodsItemFragment.cancelManange();
        } else {
            selfItemFragment.cancelManange();
        }
    }

    public void selectAll() {
        if (viewpager.getCurrentItem() == 0) {
            goodsItemFragment.selectAll();
        } else {
            selfItemFragment.selectAll();
        }
    }

    public void cancelAll() {
        if (viewpager.getCurrentItem() == 0) {
            goodsItemFragment.cancelAll();
        } else {
            selfItemFragment.cancelAll();
        }
    }

    public void manange() {
        if (viewpager.getCurrentItem() == 0) {
            goodsItemFragment.manange();
        } else {
            selfItemFragment.manange();
        }
    }


    @Override
    public void PullLoad() {
    }

    @Override
    public void onLoad() {
    }

    /**
     * Releases the bound views after super.onDestroy. The ButterKnife unbinder throws if unbind is
     * called a second time.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
