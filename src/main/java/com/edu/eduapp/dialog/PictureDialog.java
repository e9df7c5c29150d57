/*
 * Presents a bottom sheet of actions for a picture or video: save, forward, scan a QR code, and
 * cancel. Each click goes to one of two optional listeners, and the dialog is then dismissed,
 * cancel included. The "saveType" and "useType" arguments choose the save label and which rows are
 * visible. show replaces any fragment already added under the same tag in one transaction, so
 * repeated calls leave a single instance.
 */
package com.edu.eduapp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.edu.eduapp.R;

import app.base.FragmentDialog;
import app.util.bundle.Helpers;

/**
 * 保存至手机dialog
 */

public class PictureDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Receives the save and scan actions; if it is null, those rows only dismiss the dialog.
     */
    public PictureActionListener actionListener;
    /**
     * Receives the forward action, which is kept separate so callers can handle it apart from the
     * other actions.
     */
    public ForwardListener forwardListener;

    @Override
    public void onClick(View v) {
        // Cancel has no case of its own; like every other row, it reaches the dismiss below.
        switch (v.getId()) {
            case R.id.saveFile:
                if (null != actionListener) {
                    actionListener.onSaveFile();
                }
                break;
            case R.id.forward://转发
                if (null != forwardListener) {
                    forwardListener.onForward();
                }
                break;
            case R.id.ScanQR:
                if (null != actionListener) {
                    actionListener.onScanQr();
                }
                break;
        }
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentDialog fragmentDialog = new FragmentDialog(requireContext(), getTheme());
        fragmentDialog.setFragment(this);
        return fragmentDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which runs before onCreateDialog, so getTheme already returns this
        // style when FragmentDialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogEdit);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alumni_popou_picture_layout, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        // Zeroing the decor padding lets the full-width sheet reach both screen edges; a failure
        // is printed and the default padding remains.
        try {
            //去掉decorView的padding
            window.getDecorView().setPadding(0, 0, 0,0) ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Matches the full screen width, for example 1080 px, and keeps the height to the content.
        getDialog().getWindow().setLayout(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置默认背景透明
        Helpers.setWindowBackgroundColor(0, getDialog().getWindow());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TextView saveFile = view.findViewById(R.id.saveFile);
        saveFile.setOnClickListener(this);
        LinearLayout forward = view.findViewById(R.id.forward);
        forward.setOnClickListener(this);
        LinearLayout scanQR = view.findViewById(R.id.ScanQR);
        scanQR.setOnClickListener(this);
        LinearLayout cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        Bundle bundle = getArguments();
        // Without arguments only forward is hidden, and the method returns before
        // super.onViewCreated; save keeps its layout label and scan stays visible.
        if (bundle == null) {
            forward.setVisibility(View.GONE);
            return;
        }
        int type = bundle.getInt("useType");
        // A saveType of 1 switches to the video label and hides scan; any other value, including a
        // missing key read as 0, keeps the picture layout.
        int saveType = bundle.getInt("saveType", 0);
        if (saveType == 1) {
            saveFile.setText(R.string.save_video);
            scanQR.setVisibility(View.GONE);
        }
        // Forward is shown only for useType 1; 0, a missing key, or any other value hides it.
        if (type == 0) {
            forward.setVisibility(View.GONE);
        } else if (type == 1) {
            forward.setVisibility(View.VISIBLE);
        } else {
            forward.setVisibility(View.GONE);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public interface PictureActionListener {
        void onSaveFile();

        void onScanQr();
    }

    public interface ForwardListener {
        void onForward();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = manager.findFragmentByTag(tag);
            // Removing the old fragment and adding this one in the same transaction keeps two
            // dialogs from existing under one tag.
            if (fragment != null) {
                transaction.remove(fragment);
            }

            // Committed without a back-stack entry and allowing state loss; any exception is
            // printed, and the dialog is then not shown.
            transaction.add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
