/*
 * Pages through a list of preview items, building a new fragment for each page: VideoPrFragment
 * for videos and ImageFragment otherwise. Paths are passed to the fragment in its arguments
 * bundle. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every page,
 * so changes to the list show up.
 */
package com.edu.eduapp.widget.photopicker;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PreviewAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is held by reference, so the caller can change it and then call
     * notifyDataSetChanged.
     */
    public List<PreviewItem> items;

    public PreviewAdapter(@NonNull FragmentManager fm, List<PreviewItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        PreviewItem item = items.get(position);
        String path = item.path;
        if (item.isVideo) {
            Fragment fragment = new VideoPrFragment();
            Bundle bundle = new Bundle();
            // For a video, the thumbnail and the playback source are the same path.
            bundle.putString("thumb", path);
            bundle.putString("path", path);
            fragment.setArguments(bundle);
            return fragment;
        } else {
            // The alternate path applies only to images; video items ignore useAlternate.
            String imagePath = item.useAlternate ? item.alternatePath : path;
            Fragment fragment = new ImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("path", imagePath);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public static class PreviewItem {
        public String path;
        public boolean isVideo;
        /**
         * isChecked is carried for callers and is not read by this adapter.
         */
        public boolean isChecked;
        public boolean useAlternate = false;
        public String alternatePath = null;
    }
}
