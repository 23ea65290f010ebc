/*
 * Feeds a ViewPager the fragments given to bindData. getItem and getCount read that list, so
 * bindData must run before the pager asks the adapter for pages.
 */
package com.evratix.baseproject.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TSViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public TSViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's list itself and tells the pager the data changed.
     */
    public void bindData(List<Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
