/*
 * Click listener that dismisses the one dialog given at construction, whichever view is clicked.
 */
package app.util;

import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final QMUIDialog dialog;

    public DialogDismissListener(QMUIDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
     dialog.dismiss();
    }
}
