/*
 * Glide listener for HeadPortraitActivity's full-size image. However the load ends, the progress
 * bar is removed from its frame, and a downloaded file is shown in the subsampling image view.
 */
package app.cantact.data;

import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.edu.eduapp.function.home.cantact.HeadPortraitActivity;

import java.io.File;

public class GlideImageLoadListener implements RequestListener {

    public final HeadPortraitActivity activity;
    public final FrameLayout layout;
    public final ProgressBar bar;
    public final SubsamplingScaleImageView iv_background;

    public GlideImageLoadListener(HeadPortraitActivity activity, FrameLayout layout, ProgressBar bar, SubsamplingScaleImageView iv_background) {
        this.activity = activity;
        this.layout = layout;
        this.bar = bar;
        this.iv_background = iv_background;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        layout.removeView(bar);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The request must produce a File, since the resource is cast to one; its file Uri feeds
        // ImageSource so the view loads the image from disk.
        File file = (File) resource;
        layout.removeView(bar);
        iv_background.setImage(ImageSource.uri(Uri.fromFile(file)));
        return false;
    }
}
