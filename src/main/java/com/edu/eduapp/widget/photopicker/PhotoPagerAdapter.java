/*
 * A ViewPager adapter whose page objects are the page views themselves. Every page is reported as
 * changed whenever the data set changes.
 */
package com.edu.eduapp.widget.photopicker;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class PhotoPagerAdapter extends PagerAdapter {

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes each notifyDataSetChanged destroy and recreate every page, instead
        // of keeping pages in place.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // 无数据源
        throw null;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are matched by identity with the View added to the container; destroyItem depends
        // on the same rule when it casts the object to View.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 无数据源
        throw null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public static class PagerItem {
        public String path;
        public boolean useAlternate = false;
        public String alternatePath = null;
    }

}
