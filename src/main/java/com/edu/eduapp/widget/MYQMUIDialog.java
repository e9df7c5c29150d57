/*
 * Subclass of QMUIDialog that only forwards its context to the parent constructor.
 */
package com.edu.eduapp.widget;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class MYQMUIDialog extends QMUIDialog {
    public MYQMUIDialog(Context context) {
        super(context);
    }
}
