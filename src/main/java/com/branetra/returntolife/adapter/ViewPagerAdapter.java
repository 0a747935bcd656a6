/*
 * Feeds a ViewPager from a fragment list supplied after construction: page count is the list size
 * and page i is the fragment at that index.
 */
package com.branetra.returntolife.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的发布的分页：page i is mFragments.get(i). setmFragments is called before setAdapter.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setmFragments(List<Fragment> fragments) {
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A list that is still null counts as zero pages, so the pager can exist before
        // setmFragments runs.
        return mFragments == null ? 0 : mFragments.size();
    }
}
