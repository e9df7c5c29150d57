package app.face.sdk;

import com.edu.eduapp.R;

/**
 * Drawable ids of the CAS face check's toast.
 */
public final class DrawableIds {
    public static final int toast_error = R.drawable.toast_error;

    private DrawableIds() {
    }
}
