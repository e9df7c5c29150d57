/*
 * Listens to a Glide load for the picture screen and removes the progress bar from its layout on
 * both failure and success. On success it shows the loaded file in the target view. A
 * SubsamplingScaleImageView gets the file as a URI image source. A PhotoView gets a tap-to-close
 * handler and a second Glide load of the same file as a GIF, with a default background for
 * placeholder, error and fallback. Both callbacks return false, so Glide still runs its default
 * handling of the target.
 */
package alumni.feed;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.edu.eduapp.R;
import com.edu.eduapp.function.home.alumni.SeePictureActivity;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class PictureLoadListener implements RequestListener {

    public final SeePictureActivity activity;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    public final View view;

    public PictureLoadListener(SeePictureActivity activity, FrameLayout layout, ProgressBar progressBar, View view) {
        this.activity = activity;
        this.layout = layout;
        this.progressBar = progressBar;
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        layout.removeView(progressBar);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The request must have loaded a File; any other resource type fails this cast.
        File file = (File) resource;

        layout.removeView(progressBar);

        // A view of any other type gets no image, only the progress bar removed.
        if (view instanceof SubsamplingScaleImageView) {
            SubsamplingScaleImageView imageView = ((SubsamplingScaleImageView) view);
            imageView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(Uri.fromFile(file)));
        } else if (view instanceof PhotoView) {
            PhotoView imageView = ((PhotoView) view);
            // Tapping anywhere on the image closes the whole activity.
            imageView.setOnViewTapListener((View view, float x, float y) -> activity.finish());

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fallback(R.drawable.default_picture_background)
                    .placeholder(R.drawable.default_picture_background)
                    .error(R.drawable.default_picture_background);

            // The application context ties this load to the app rather than the activity;
            // DiskCacheStrategy.ALL caches both source and decoded data.
            Glide.with(activity.getApplicationContext())
                    .asGif()
                    .load(Uri.fromFile(file))
                    .apply(options)
                    .into(imageView);
        }

        return false;
    }
}
