/*
 * Backs a ViewPager with a caller-supplied fragment list and a parallel title array, taking the
 * page count from the list and each title from the array by position.
 */
package com.evlavik.xiaozhao.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标题的Fragment页适配器
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;
    private String[] titles;

    public TabFragmentAdapter(List<? extends Fragment> fragments, String[] titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title array shorter than the list yields null titles for the extra pages rather than
        // an index error.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
