/*
 * Shows one image in a zoomable view as a page of the preview pager. The image path comes from the
 * "path" argument written by PreviewAdapter, and Glide loads it, falling back to a default picture
 * on error.
 */
package com.edu.eduapp.widget.photopicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.edu.eduapp.R;
import com.edu.eduapp.widget.ZoomImageView;

public class ImageFragment extends Fragment {

    public ZoomImageView zoomImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.item_preview, container, false);
        zoomImage = root.findViewById(R.id.iv_pager);
        // The fragment must be created with an arguments bundle; otherwise this line throws.
        String path = getArguments().getString("path");
        RequestOptions options = new RequestOptions().error(R.drawable.default_picture_background);
        Glide.with(this).load(path).apply(options).into(zoomImage);
        return root;
    }
}
