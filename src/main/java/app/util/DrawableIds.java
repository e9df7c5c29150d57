package app.util;

import com.edu.eduapp.R;

/**
 * Drawable ids of the fingerprint check: the idle, failed and error states of its icon.
 */
public final class DrawableIds {
    public static final int dialog_fingerprint = R.drawable.dialog_fingerprint;
    public static final int dialog_fingerprint_failed = R.drawable.dialog_fingerprint_failed;
    public static final int dialog_fingerprint_error = R.drawable.dialog_fingerprint_error;

    private DrawableIds() {
    }
}
