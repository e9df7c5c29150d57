/*
 * Shows a loading dialog with an optional message and keeps the underlying Dialog in a field from
 * onCreateView until onDestroy. That field drives the guards: show returns early while the dialog
 * is on screen, showDimmed either dims an existing window or performs a first show, and dismiss
 * uses it to decide whether the base dismiss is needed. The "content" argument replaces the
 * layout's text only when it is non-empty. When the "OnTouch" argument is true, outside touches no
 * longer cancel the dialog.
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

public class LoadingDarkDialog extends DialogFragment {

    /**
     * Null before onCreateView and after onDestroy; the show and dismiss checks read it.
     */
    public Dialog dialog;

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Keeps a second add of this fragment from happening while its dialog is on screen.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The back-stack entry lets a back press pop the fragment, and commitAllowingStateLoss
        // avoids the exception a plain commit throws after the host has saved its state.
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }

    public void showDimmed(@NonNull FragmentManager manager, String tag) {
        // When a dialog already exists, only its window changes: a dim amount of 0.6 darkens what
        // lies behind. A first call only shows, so the dim takes effect on a later call.
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.6f;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(layoutParams);
        } else {
            // Calls the base show directly, not this class's override.
            super.show(manager, tag);
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss runs while the dialog is showing, or while a show is still pending. The
        // listeners are cleared in every case, so late cancel or dismiss callbacks reach no one.
        boolean isShow = dialog != null && dialog.isShowing();
        // A null dialog with a non-null manager means the fragment was added but onCreateView has
        // not run yet.
        boolean isPending = dialog == null && getFragmentManager() != null;
        if (isShow || isPending) {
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
        // Cached for the show and dismiss guards. The title feature is requested here, before the
        // inflated view becomes the dialog's content.
        dialog = getDialog();
        if (null != dialog) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_login_layout, container, false);
    }

    @Override
    public void onDestroy() {
        // Closing the dialog and clearing the field keep a reused instance from being treated as
        // still showing.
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
            // A missing key reads as false, so by default an outside touch cancels the dialog.
            boolean onTouch = getArguments().getBoolean("OnTouch");
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(!onTouch);
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
