/*
 * Shows a confirmation dialog with a title, a message and sure and cancel buttons, taking 5/7 of
 * the screen width. The back key and outside touches cannot close it. Callers assign the public
 * cancelCallback and sureCallback fields. A cancel click runs its callback and then dismisses,
 * while a sure click only runs its callback and leaves the dialog open. show removes any fragment
 * already under the same tag before adding this one, in a single transaction.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.bundle.Helpers;
import app.sdk.base.LayoutIds;
import app.util.ViewIds;

public class TimeOutDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // This one listener serves both buttons, so the view id decides which branch runs.
        if (view.getId() == ViewIds.cancel) {
            if (cancelCallback != null) {
                cancelCallback.onClick();
            }
            // dismiss() runs after the callback, so the callback still sees the dialog attached.
            dismiss();
        } else if (view.getId() == ViewIds.sure) {
            // Unlike cancel, this branch never dismisses, so closing the dialog after sure is up
            // to the callback.
            if (sureCallback != null) {
                sureCallback.onClick();
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(LayoutIds.public_select_dialog_edu, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Multiplying before dividing keeps integer precision. For a 1080 px wide screen, 1080 * 5
        // / 7 = 5400 / 7 = 771 px.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels * 5 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);//设置窗口大小
        Helpers.setWindowBackgroundColor(Color.TRANSPARENT, getDialog().getWindow());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // With cancelable off, the back key does not close the dialog. The outside-touch flag is
        // also cleared explicitly.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        TextView title = view.findViewById(ViewIds.title);
        // A missing or empty "title" leaves the layout's own title text. The same rule applies to
        // "content" below.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("title"))) {
            title.setText(getArguments().getString("title"));
        }

        TextView content = view.findViewById(ViewIds.textContent);
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("content"))) {
            content.setText(getArguments().getString("content"));
        }

        TextView sure = view.findViewById(ViewIds.sure);
        sure.setOnClickListener(this);
        TextView cancel = view.findViewById(ViewIds.cancel);
        cancel.setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            // Removing an earlier fragment with this tag in the same transaction means a repeated
            // show replaces the old dialog instead of stacking a second one.
            Fragment find = manager.findFragmentByTag(tag);
            if (find != null) {
                transaction.remove(find);
            }
            transaction.add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CancelCallback {
        void onClick();
    }

    /**
     * A null callback means the matching button does nothing beyond its own default.
     */
    public CancelCallback cancelCallback;

    public interface SureCallback {
        void onClick();
    }

    public SureCallback sureCallback;
}
