/*
 * Glide request listener that puts a centered error drawable on the given ImageView when a load
 * fails, and lets successful loads through unchanged.
 */
package app.util3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.edu.eduapp.R;

public final class GlideErrorListener implements RequestListener {

    public final ImageView imageView;

    public GlideErrorListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        this.imageView.setScaleType(ImageView.ScaleType.CENTER);
        this.imageView.setImageResource(R.drawable.edu_alumni_error);
        // Returning true tells Glide the failure is handled, so the target's own error handling is
        // skipped and the drawable set here stays.
        return true;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast expects a Bitmap request; any other resource type throws here. Returning false
        // lets Glide set the resource on the target as usual.
        Bitmap bitmap = (Bitmap) resource;
        return false;
    }
}
