/*
 * Shows a bottom-anchored, full-width sheet for one subscription, with a button that dismisses it
 * and a button that opens a second confirmation dialog naming the subscription from the "subName"
 * argument. onCreate sets the style, and onCreateDialog wraps this fragment in a FragmentDialog
 * using that theme. onCreateView and onResume size and place the window, and onViewCreated routes
 * both buttons to the single onClick handler.
 */
package com.edu.eduapp.function.home.vmsg.public_num;

import android.app.Dialog;
import android.os.Bundle;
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

import app.util.AppUtils;
import app.util.bundle.Helpers;
import app.base.FragmentDialog;

public class CancelSubDialog extends DialogFragment implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.cancelSub:
                // The arguments Bundle must be present and hold "subName"; without arguments
                // getArguments() returns null and this line throws a NullPointerException.
                String msg = Helpers.newStringBuilderOf("不再关注“").append(getArguments().getString("subName")).append("”后将不再收到其下发的消息").toString();
                // The confirmation is shown through the child fragment manager, so it belongs to
                // this sheet; the last string sets the colour applied by showNoTitleDialog.
                AppUtils.showNoTitleDialog(getChildFragmentManager(), msg, "仍然关注", "不再关注", "#FFFF5959", () -> {
                    throw null;
                });
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before onCreateDialog runs, so getTheme() there returns this style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogEdit);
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
        // Inflated with no parent, so the root's own layout params are dropped and the window
        // settings below decide the size.
        View v = inflater.inflate(R.layout.dialog_cancel_pub_num_layout, null);
        // The no-title feature is requested here, before DialogFragment attaches the returned view
        // as the dialog's content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        try {
            // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // Width is set again as an explicit pixel count equal to the display width, with the
        // height wrapping the content.
        window.setLayout(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        Helpers.styleWindow(0, getDialog().getWindow());
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView tv_cancelSub = view.findViewById(R.id.cancelSub);
        tv_cancelSub.setOnClickListener(this);
        TextView tv_cancel = view.findViewById(R.id.cancel);
        tv_cancel.setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }
}
