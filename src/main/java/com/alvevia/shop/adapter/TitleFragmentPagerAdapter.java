package com.alvevia.shop.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alvevia.shop.adapter.community.CommunityPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * A titled pager whose titles come as an array, at the same index as their fragments.
 */
public class TitleFragmentPagerAdapter extends CommunityPagerAdapter {

    public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, null, fragments, Arrays.asList(titles));
    }
}
