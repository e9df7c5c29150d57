package com.edu.eduapp.function.home.work;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the work tab's web fragments, one per label; pages far from the current one are
 * destroyed and rebuilt from the same fragment when they come back.
 */
public class WorkTabAdapter extends FragmentStatePagerAdapter {

    private final List<? extends Fragment> fragments;

    public WorkTabAdapter(@NonNull FragmentManager fm, int behavior, List<? extends Fragment> fragments) {
        super(fm, behavior);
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
