/*
 * Shows one pager page per element of the fragment list it is given. The list reference is stored,
 * not copied, and it is read on each call.
 */
package com.cn.brisarex.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter with one page per fragment of the list, in list order.
 */
public class FmAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FmAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of failing.
        return fragments == null ? 0 : fragments.size();
    }
}
