/*
 * Shows contract text in a centered dialog whose single button reports agreement. The text comes
 * from the "content" argument. When the "mandatory" argument is true, the dialog cannot be
 * cancelled and the button stays disabled for ten seconds while the timer rewrites its label once
 * a second. A click on the button dismisses the dialog and then calls the listener, if one is set.
 * The timer is cancelled in both dismiss and onDestroyView, so a late tick never reaches a view
 * that is gone.
 */
package com.edu.eduapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.edu.eduapp.R;

import app.base.FragmentDialog;
import app.util.bundle.Helpers;

public class ContractDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set by the caller before showing; if it is left null, agreeing only dismisses the dialog.
     */
    public ContractAgreeListener listener;
    public TextView agreeButton;
    /**
     * Runs for 10000 ms with a tick every 1000 ms. It is started only in the mandatory case in
     * onViewCreated, after agreeButton has been found.
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            String string = getString(R.string.agree);
            // Integer division truncates the remaining time, so 7400 ms left shows as 7s.
            agreeButton.setText(Helpers.newBuilderAppendTwo(string, "(").append(millisUntilFinished / 1000).append("s)").toString());
        }

        @Override
        public void onFinish() {
            // Re-enables the button that onViewCreated disabled and drops the countdown from its
            // label.
            agreeButton.setEnabled(true);
            agreeButton.setText(getString(R.string.agree));
        }
    };

    @Override
    public void dismiss() {
        countDownTimer.cancel();
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        // getString needs an attached fragment, so stopping the timer here keeps ticks from
        // running after the view is torn down.
        countDownTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.agree) {
            // Dismissing first also stops the timer; the listener runs while the dialog is already
            // closing.
            dismiss();
            if (null != listener) {
                listener.onAgree();
            }
        }
    }

    public interface ContractAgreeListener {
        void onAgree();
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alumni_contract_dalog_layout, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER_VERTICAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.PublicDialog);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The dialog is three quarters of the screen width, so a 1080 px wide screen gives 810 px,
        // replacing the full width set in onCreateView.
        getDialog().getWindow().setLayout(dm.widthPixels * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置默认背景透明
        Helpers.setWindowBackgroundColor(0, getDialog().getWindow());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView content = view.findViewById(R.id.content);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Arguments must be set before showing; the movement method above lets long text scroll
        // inside the TextView.
        String text = getArguments().getString("content");
        content.setText(text);
        //设置填充布局的最大高度为屏幕高度的二分之一
        int maxHeight = getResources().getDisplayMetrics().heightPixels * 1 / 2;
        // A 2340 px tall screen caps the text at 1170 px, and anything longer scrolls.
        content.setMaxHeight(maxHeight);
        agreeButton = view.findViewById(R.id.agree);
        agreeButton.setOnClickListener(this);

        // A missing "mandatory" key reads as false, which gives the plain OK button.
        boolean isMust = getArguments().getBoolean("mandatory");
        if (isMust) {
            agreeButton.setEnabled(false);
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            // Matches the timer's ten seconds, so the label is right before the first tick.
            agreeButton.setText(getString(R.string.agree) + "(10s)");
            countDownTimer.start();
        } else {
            agreeButton.setText(getString(R.string.edu_ok));
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
