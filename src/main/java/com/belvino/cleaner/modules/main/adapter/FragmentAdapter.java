/*
 * Serves a fixed list of fragments to a ViewPager, one page for each list entry in list order,
 * with optional tab titles taken from a parallel array by page position.
 */
package com.belvino.cleaner.modules.main.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment容器
 */

public class FragmentAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public String[] titles;

    /**
     * With this constructor titles stays null, so getPageTitle must not be called on such an
     * adapter.
     */
    public FragmentAdapter(FragmentManager fm, List<Fragment> f){
        super(fm);
        fragments = f;
    }
    public FragmentAdapter(FragmentManager fm, List<Fragment> f, String[] titles){
        super(fm);
        fragments = f;
        this.titles = titles;
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or this throws for the later pages.
        return titles[position];
    }

    @Override
    public int getCount() {
        // The page count comes only from the list size; the titles length does not limit it.
        return fragments.size();
    }
}
