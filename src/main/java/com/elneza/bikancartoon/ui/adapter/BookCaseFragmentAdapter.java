/*
 * Feeds a ViewPager from a fragment list that the caller supplies and this class keeps by
 * reference. Each page title comes from the "text" string in the fragment's arguments.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments. A page's title is its "text" argument.
 */
public class BookCaseFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public BookCaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Bundle args = fragments.get(position).getArguments();
        // A fragment with no arguments, or with no "text" key, gets a null title.
        return args == null ? null : args.getString("text");
    }
}
