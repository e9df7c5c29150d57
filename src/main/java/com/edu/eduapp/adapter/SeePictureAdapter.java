/*
 * Pages through a caller-supplied list of ready-made views in a ViewPager, one view per page. Each
 * page key is the view itself, so adding, matching and removing all work by reference on the same
 * list. A tap on a page's scale image view is passed to an optional listener.
 */
package com.edu.eduapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.edu.eduapp.R;

import java.util.List;

public class SeePictureAdapter extends PagerAdapter {
    //图片集合
    public List<View> views;

    public SeePictureAdapter(Context ctx,List<View> imgs) {
        views = imgs;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the page view is what lets instantiateItem add the same view again later, since
        // a view that still has a parent cannot be added to another.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View layout = views.get(position);
        View imgView = layout.findViewById(R.id.picture);
        if (imgView instanceof SubsamplingScaleImageView) {
            // The listener field is read at tap time, so it may be set after the pages are built;
            // instantiating a page again replaces the earlier click handler.
            imgView.setOnClickListener(view -> {
                if (clickListener != null)
                    clickListener.onClick();
            });
        }
        container.addView(layout);
        // Returning the view itself as the page key is what lets isViewFromObject compare by
        // reference.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;

    }

    public PictureClickListener clickListener;

    public interface PictureClickListener {
        void onClick();
    }

}
