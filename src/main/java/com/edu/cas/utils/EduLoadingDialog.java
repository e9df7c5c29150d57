/*
 * Shows a small borderless dialog with an optional message, driven by its arguments bundle. The
 * "content" string fills the text view, and the view is hidden when that string is empty. The
 * "OnTouch" flag, when true, stops a touch outside the dialog from closing it. The
 * show(FragmentManager) overload skips a null manager or an instance that is already visible, and
 * otherwise defers to DialogFragment. The show(FragmentTransaction) overload adds the fragment
 * with an open transition and commits.
 */
package com.edu.cas.utils;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.bundle.Helpers;
import app.sdk.base.LayoutIds;
import app.util.ViewIds;

public class EduLoadingDialog extends DialogFragment {

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog window receives its content
        // view, so it is set here and not in onResume.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(LayoutIds.login_dialog_layout_edu, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizing the window after the dialog is shown overrides the default dialog width, so the
        // window wraps the inflated layout.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置窗口大小
        Helpers.setWindowBackgroundColor(Color.TRANSPARENT, getDialog().getWindow());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView content = view.findViewById(ViewIds.content);
        // Without arguments, the text keeps whatever the layout gives it, and the outside-touch
        // behaviour is left unchanged.
        if (getArguments() != null) {
            String text = getArguments().getString("content");
            if (!TextUtils.isEmpty(text)) {
                content.setText(text);
            } else {
                content.setVisibility(View.GONE);
            }
            // getBoolean returns false for a missing key. So without "OnTouch" an outside touch
            // cancels the dialog, and with "OnTouch" true it does not.
            boolean onTouch = getArguments().getBoolean("OnTouch");
            getDialog().setCanceledOnTouchOutside(!onTouch);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Not put on the back stack: dismiss() only removes the fragment, so an entry would stay behind.
        transaction.add(this, tag);
        // Committing while allowing state loss lets a show issued after onSaveInstanceState go
        // through instead of throwing. The returned id is negative because nothing is added to the
        // back stack.
        return transaction.commitAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        } else if (getDialog() != null && getDialog().isShowing()) {
            return;
        }
        super.show(manager, tag);
    }
}
