package com.alvevia.shop.adapter.mine.collection;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alvevia.shop.adapter.community.CommunityPagerAdapter;

import java.util.List;

/**
 * The titled pager of the collection and order screens; it works as CommunityPagerAdapter.
 */
public class MineCollectionPageAdapter extends CommunityPagerAdapter {

    public MineCollectionPageAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles) {
        super(fm, context, fragments, titles);
    }
}
