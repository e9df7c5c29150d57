package app.util;

import com.edu.eduapp.R;

/**
 * Style ids of the fingerprint dialog: its window theme and its enter/exit animation.
 */
public final class StyleIds {
    public static final int BottomDialog = R.style.BottomDialog;
    public static final int dialog_anim_style = R.style.dialog_anim_style;

    private StyleIds() {
    }
}
