package app.util;

import com.edu.eduapp.R;

/**
 * Layout ids of the fingerprint check, read by name by the CAS fingerprint screens.
 */
public final class LayoutIds {
    public static final int dialog_fingerprint_edu = R.layout.dialog_fingerprint_edu;

    private LayoutIds() {
    }
}
