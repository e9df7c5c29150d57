package app.config;

import com.edu.eduapp.R;

/**
 * The attribute arrays the app's custom views pass to obtainStyledAttributes. Each view reads the
 * returned TypedArray by position, so the attributes of every styleable in res/values/attrs.xml
 * are declared in the order the view reads them.
 */
public final class AttrIds {
    public static final int[] SearchEditText = R.styleable.SearchEditText;
    public static final int[] SearchLayout = R.styleable.SearchLayout;
    public static final int[] FenviNiaView = R.styleable.FenviNiaView;
    public static final int[] CenterEditText = R.styleable.CenterEditText;
    public static final int[] ChatFaceViewAlumni = R.styleable.ChatFaceViewAlumni;
    public static final int[] VerificationView = R.styleable.VerificationView;
    public static final int[] FaceAuthView = R.styleable.FaceAuthView;
    public static final int[] IDCardView = R.styleable.IDCardView;
    public static final int[] NineGridLayout = R.styleable.NineGridLayout;

    private AttrIds() {
    }
}
