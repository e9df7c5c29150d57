package com.edu.eduapp.widget.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Intent that opens the preview pager of picked photos
 * (com.edu.eduapp.widget.photopicker.PhotoPreviewActivity), which answers with "preview_result",
 * a JSON list of PhotoPagerAdapter.PagerItem.
 */
public class PhotoPreviewIntent extends Intent {

    public static final String PREVIEW_ACTIVITY = "com.edu.eduapp.widget.photopicker.PhotoPreviewActivity";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    public static final String EXTRA_PHOTOS = "extra_photos";

    public PhotoPreviewIntent(Context context) {
        setClassName(context, PREVIEW_ACTIVITY);
    }

    /** The page shown first. */
    public void setCurrentItem(int position) {
        putExtra(EXTRA_CURRENT_ITEM, position);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(EXTRA_PHOTOS, paths);
    }
}
