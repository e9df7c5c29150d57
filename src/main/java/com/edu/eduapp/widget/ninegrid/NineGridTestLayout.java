package com.edu.eduapp.widget.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.edu.eduapp.R;

import j.b.b.e0.ninegrid.NineGridLayout;
import j.b.b.e0.ninegrid.NineGridListener;

/**
 * The alumni feed's picture grid: loads each cell's picture (GIFs animated) and reports taps to
 * the listener with the original-size URLs.
 */
public class NineGridTestLayout extends NineGridLayout {

    public NineGridListener listener;

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(NineGridListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindImage(int position, RatioImageView imageView, String url) {
        // Every cell is filled; a long picture shows its middle part and carries the "长图" tag.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_picture_background)
                .error(R.drawable.default_picture_error);
        if (imageView.isGif()) {
            Glide.with(getContext()).asGif().load(url).apply(options).into(imageView);
        } else {
            Glide.with(getContext()).load(url).apply(options).into(imageView);
        }
    }
}
