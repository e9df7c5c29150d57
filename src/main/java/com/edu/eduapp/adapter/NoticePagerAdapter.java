/*
 * A ViewPager adapter whose isViewFromObject treats a page as matching a view only when the page
 * object is that same view instance.
 */
package com.edu.eduapp.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

// Not implemented: these members throw when called.
public class NoticePagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        throw null;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        throw null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        throw null;
    }
}
