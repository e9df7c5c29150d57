/*
 * Gives a ViewPager a fixed, caller-supplied list of fragments: page n is the nth fragment, and
 * the page count is the list's size.
 */
package com.edu.eduapp.function.home.vinfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fixed fragments, one per tab; the titles live in the tab strip.
 */
public class InfoAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public InfoAdapter(@NonNull FragmentManager fm, int behavior, List<? extends Fragment> fragments) {
        super(fm, behavior);
        // The list is kept as passed, so the caller must not change it while the pager uses it.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
