/*
 * Shows a login-progress dialog with an optional message, without dimming the screen behind it.
 * The Dialog is cached in onCreateView and cleared in onDestroy, and both show and dismiss read
 * that field. show skips when the dialog is already on screen. dismiss calls the base only when
 * there is something to dismiss, and it always detaches the cancel and dismiss listeners. onStart
 * runs once the window exists and sets its dim amount to zero.
 */
package com.edu.eduapp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.edu.eduapp.R;

import app.base.FragmentDialog;
import app.util.bundle.Helpers;

/**
 * @Description：登录中动画
 */
public class LoadingDialog extends DialogFragment {

    /**
     * Null before onCreateView and after onDestroy; show and dismiss both decide from it.
     */
    public Dialog dialog;

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Skips a second add while the current dialog is still visible.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Commits with a back-stack entry and allows state loss, so showing after the host saved
        // its state does not throw.
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // super.dismiss runs while the dialog is showing, or before onCreateView while the fragment
        // is already held by a fragment manager. The listeners are cleared in every case, so late
        // callbacks reach no one.
        boolean isShow = dialog != null ? dialog.isShowing() : getFragmentManager() != null;
        // With no dialog yet, a non-null manager counts as showing, so a dismiss right after show
        // still removes the pending fragment.
        if (isShow) {
            super.dismiss();
        }
        if (dialog != null) {
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentDialog fragmentDialog = new FragmentDialog(requireContext(), getTheme());
        fragmentDialog.setFragment(this);
        return fragmentDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        dialog = getDialog();
        if (null != dialog) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_login_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog or its window can be null at this point; any exception is caught, and the
        // window keeps its default dim.
        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A dim amount of 0 with the dim flag set leaves the screen behind fully visible.
            layoutParams.dimAmount = 0.00f;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(layoutParams);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onDestroy() {
        // Closes a still-visible dialog and clears the field, so a reused instance does not look
        // as if it is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置默认背景透明
            Helpers.setWindowBackgroundColor(0, dialog.getWindow());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView content = view.findViewById(R.id.content);
        if (getArguments() != null) {
            String text = getArguments().getString("content");
            if (!TextUtils.isEmpty(text)) {
                content.setText(text);
            }
            // A missing "OnTouch" key reads as false, so outside touches cancel unless the caller
            // sets it true.
            boolean onTouch = getArguments().getBoolean("OnTouch");
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(!onTouch);
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
