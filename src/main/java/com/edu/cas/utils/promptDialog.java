/*
 * Shows a one-button notice dialog with the "content" argument as its message, 4/7 of the screen
 * width wide. The back key and outside touches cannot close it. The cancel view's click is the
 * only close path set up here.
 */
package com.edu.cas.utils;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.util.bundle.Helpers;
import app.sdk.base.LayoutIds;
import app.util.ViewIds;

public class promptDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Only the cancel view registers this listener, so any click that arrives here closes the
        // dialog.
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(LayoutIds.login_dialog_prompt_layout_edu, container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For a 1080 px wide screen, 1080 * 4 / 7 = 4320 / 7 = 617 px, since the division is
        // integer.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels * 4 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);//设置窗口大小
        Helpers.setWindowBackgroundColor(Color.TRANSPARENT, getDialog().getWindow());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TextView content = view.findViewById(ViewIds.content);
        // Arguments must be supplied before showing, because getArguments() is dereferenced
        // directly. A missing "content" key yields null text.
        content.setText(getArguments().getString("content"));
        TextView cancel = view.findViewById(ViewIds.cancel);
        cancel.setOnClickListener(this);
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        super.onViewCreated(view, savedInstanceState);
    }
}
