package app.face.sdk;

import com.edu.eduapp.R;

/**
 * Layout ids of the CAS face check: its screen and its toast.
 */
public final class LayoutIds {
    public static final int edu_activity_face = R.layout.edu_activity_face;
    public static final int base_toast_edu_layout = R.layout.base_toast_edu_layout;

    private LayoutIds() {
    }
}
