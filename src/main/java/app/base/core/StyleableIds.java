package app.base.core;

import com.edu.eduapp.R;

/**
 * The face-check view's attribute array and the positions of its three attributes in it.
 */
public final class StyleableIds {
    public static final int[] FaceAuthView = R.styleable.FaceAuthView;
    public static final int FaceAuthView_tip_text = R.styleable.FaceAuthView_tip_text;
    public static final int FaceAuthView_tip_text_color = R.styleable.FaceAuthView_tip_text_color;
    public static final int FaceAuthView_tip_text_size = R.styleable.FaceAuthView_tip_text_size;

    private StyleableIds() {
    }
}
