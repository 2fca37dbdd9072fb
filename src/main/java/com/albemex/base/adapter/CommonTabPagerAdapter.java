/*
 * Feeds a ViewPager with a fixed number of tabs. Titles come from the list given at construction,
 * and each fragment is requested from the listener when the pager needs it.
 */
package com.albemex.base.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab pages whose fragments come from a TabPagerListener and whose titles are given.
 */
public class CommonTabPagerAdapter extends FragmentPagerAdapter {
    private final int mCount;
    private final List<String> mTitles;
    /**
     * Must be set before the pager asks for its first page, because getItem calls it directly.
     */
    private TabPagerListener mListener;

    public CommonTabPagerAdapter(FragmentManager fm, int count, List<String> titles, Context context) {
        super(fm);
        mCount = count;
        mTitles = titles;
    }

    public void setListener(TabPagerListener listener) {
        mListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for positions it has no fragment for yet, so the
        // listener should return a new instance each time.
        return mListener.getFragment(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list needs at least count entries, or this index lookup fails for the later
        // tabs.
        return mTitles.get(position);
    }

    public interface TabPagerListener {
        Fragment getFragment(int index);
    }
}
