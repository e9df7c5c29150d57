package app.util;

import com.edu.eduapp.R;

/**
 * Animation ids of the fingerprint screen's panel sliding in and out.
 */
public final class AnimIds {
    public static final int popouwindow_go = R.anim.popouwindow_go;
    public static final int popouwindow_out = R.anim.popouwindow_out;

    private AnimIds() {
    }
}
