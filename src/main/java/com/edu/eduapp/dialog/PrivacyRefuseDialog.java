/*
 * Wraps a FragmentDialog that has no title and cannot be cancelled, fills four texts from the
 * arguments in onViewCreated, and sizes the window in onStart. Each button calls the optional
 * listener first, then dismisses this dialog. The left button then finishes the host activity; the
 * right one re-shows the parent's dialog. When refuseListener is null, the buttons still dismiss
 * and navigate.
 */
package com.edu.eduapp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.edu.eduapp.R;

import app.base.FragmentDialog;

/**
 * Asked when the user refuses the privacy agreement: "title", "content", "left_btn" and
 * "right_btn" come from the arguments. The left button refuses for good and closes the app's
 * screen; the right one goes back to the privacy dialog (the parent fragment), which was only
 * hidden. The listener is told either way; its methods do nothing by default.
 */
public class PrivacyRefuseDialog extends DialogFragment {

    /**
     * Both methods have empty defaults, so an implementer overrides only the one it needs.
     */
    public interface RefuseListener {
        default void onRefuse() {
        }

        default void onLook() {
        }
    }

    /**
     * This field is read at click time, so the caller may set or replace it after the dialog is
     * shown.
     */
    public RefuseListener refuseListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentDialog fragmentDialog = new FragmentDialog(requireContext(), getTheme());
        fragmentDialog.setFragment(this);
        fragmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps and the back key are both blocked, so the dialog closes only through one of
        // its two buttons.
        fragmentDialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return fragmentDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_privacy_refuse_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments fall back to an empty Bundle, whose getString returns null, so the
        // views show no text rather than crashing.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) view.findViewById(R.id.title)).setText(bundle.getString("title"));
        ((TextView) view.findViewById(R.id.content)).setText(bundle.getString("content"));
        TextView refuse = view.findViewById(R.id.leftButton);
        TextView look = view.findViewById(R.id.rightButton);
        refuse.setText(bundle.getString("left_btn"));
        look.setText(bundle.getString("right_btn"));
        refuse.setOnClickListener(v -> {
            if (refuseListener != null) {
                refuseListener.onRefuse();
            }
            // The state-loss variant still dismisses if the click arrives after the host saved its
            // state.
            dismissAllowingStateLoss();
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        look.setOnClickListener(v -> {
            if (refuseListener != null) {
                refuseListener.onLook();
            }
            dismissAllowingStateLoss();
            Fragment parent = getParentFragment();
            // The parent is re-shown only when it is a DialogFragment whose Dialog still exists;
            // otherwise this button just dismisses.
            if (parent instanceof DialogFragment && ((DialogFragment) parent).getDialog() != null) {
                ((DialogFragment) parent).getDialog().show();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The width is 80% of the screen width, e.g. 1080 px gives 864 px, and the height
            // wraps the content. The transparent background lets the layout's own shape show.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
