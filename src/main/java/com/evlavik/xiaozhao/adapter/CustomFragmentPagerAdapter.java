/*
 * Pager adapter that serves fragments from a list supplied at construction: getItem returns the
 * fragment at the page index, and getCount reports the list size, or zero when the list is null.
 */
package com.evlavik.xiaozhao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器
 */
public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;

    public CustomFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for that
        // page yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
