package app.sdk.base;

import com.edu.eduapp.R;

/**
 * Layout ids of the CAS SDK's own screens and dialogs (web view, loading, prompt, time-out).
 */
public final class LayoutIds {
    public static final int activity_web_view_sdk_layou = R.layout.activity_web_view_sdk_layou;
    public static final int login_dialog_layout_edu = R.layout.login_dialog_layout_edu;
    public static final int login_dialog_prompt_layout_edu = R.layout.login_dialog_prompt_layout_edu;
    public static final int public_select_dialog_edu = R.layout.public_select_dialog_edu;

    private LayoutIds() {
    }
}
