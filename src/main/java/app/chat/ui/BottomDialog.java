/*
 * Shows a confirm/cancel dialog whose title, description and button labels come from fields set by
 * setContent before the dialog is built. onCreate inflates the layout and copies each non-empty
 * string into its view. It then sizes the window to 90% of screen width, centred, and wires both
 * buttons to dismiss and then notify the ActionListener.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.xmpp.util.ScreenUtil;

public class BottomDialog extends Dialog {

    public ActionListener listener;
    public String title, describe, cancelText, confirmText;
    public TextView titleView, describeView;
    public TextView cancelView, confirmView;

    public BottomDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    public void setContent(String title, String describe, ActionListener listener) {
        this.title = title;
        this.describe = describe;
        this.listener = listener;
    }

    /**
     * Also sets both button labels; the shorter overload leaves cancelText and confirmText as they
     * were, so unless set earlier the layout's own labels show.
     */
    public void setContent(String title, String describe, String cancelText, String confirmText, ActionListener listener) {
        this.title = title;
        this.describe = describe;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    /**
     * The fields are read only here, and Dialog runs this on first show, so call setContent before
     * show; later changes do not reach the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selection_frame);
        setCanceledOnTouchOutside(false);
        titleView = findViewById(com.hjq.shape.R.id.title);
        describeView = findViewById(R.id.describe);
        cancelView = findViewById(R.id.cancel);
        confirmView = findViewById(R.id.confirm);

        // A null or empty string keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(describe)) {
            describeView.setText(describe);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080 px wide screen gives a 972 px dialog.
        lp.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.9);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Dismisses first and then calls the listener if one is set; with a null listener the
        // button just closes the dialog.
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });

        confirmView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }
}
