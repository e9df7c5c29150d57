/*
 * Base for bottom sheets shown as DialogFragments whose content is a ViewBinding created by each
 * subclass. show replaces any fragment with the same tag, and onCreateDialog builds the app's
 * FragmentDialog. onCreateView inflates the binding, and onViewCreated then hands over to
 * initView. onStart pins the window to the bottom at full width and 80% of screen height. The
 * dialog field caches getDialog() from onCreateView and is cleared in onDestroy.
 */
package com.edu.eduapp.function.home.vfx.release;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;

import app.base.FragmentDialog;

public abstract class BaseBottomDialog<T extends ViewBinding> extends DialogFragment {

    public T binding;
    public Dialog dialog;

    /** Subclasses read and set the binding as "bind". */
    public T getBind() {
        return binding;
    }

    public void setBind(T bind) {
        binding = bind;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The removal and the add share one transaction, so a second show with the same tag
        // replaces the first rather than stacking. commitAllowingStateLoss lets this run even
        // after state is saved, and any failure is only printed.
        try {
            //在每个add事务前增加一个remove事务，防止连续的add
            FragmentTransaction ft = manager.beginTransaction();
            Fragment prev = manager.findFragmentByTag(tag);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void dismiss() {
        // super.dismiss runs only while the dialog is showing. The dismiss and cancel messages are
        // set to null either way, so the dialog holds no Message to send later.
        if (dialog != null && dialog.isShowing()) {
            super.dismiss();
        }
        if (dialog != null) {
            dialog.setDismissMessage(null);
            dialog.setCancelMessage(null);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentDialog dialog = new FragmentDialog(requireContext(), getTheme());
        dialog.setFragment(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        dialog = getDialog();
        if (dialog != null) {
            // 不显示标题栏
            dialog.requestWindowFeature(STYLE_NO_TITLE);
        }
        // Subclasses must assign binding here; otherwise getRoot on the next line throws a
        // NullPointerException.
        inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (this.dialog != null && this.dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.dialog != null) {
            Window window = this.dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for the width, and the height is 80% of the screen height:
                // 2000 px gives 1600. ColorDrawable(0) makes the background fully transparent.
                window.setLayout(-1, (int) (getResources().getDisplayMetrics().heightPixels * 0.8));
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setWindowAnimations(R.style.BottomDialog_Animation);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public abstract void inflateBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void initView();
}
