/*
 * Shows a privacy notice as HTML in a WebView with agree and decline buttons, and closes only
 * through those buttons. The texts come from the "title", "left_btn", "right_btn" and "content"
 * arguments, while "reader" feeds the decline flow. Agree starts disabled while a
 * PrivacyCountDownTimer, given this dialog, runs for 10500 ms in 1000 ms steps, and the timer is
 * cancelled when the dialog is dismissed. Decline hides this dialog and opens a
 * PrivacyRefuseDialog under the child fragment manager. Links in the page open PrivacyWebView
 * instead of loading inside the dialog.
 */
package com.edu.eduapp.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.edu.eduapp.R;
import com.edu.eduapp.function.login.PrivacyWebView;
import com.edu.eduapp.widget.MyWebView;
import com.hjq.shape.view.ShapeButton;

import app.base.FragmentDialog;
import app.ui.PrivacyCountDownTimer;
import app.util3.CommonUtils;
import app.util.bundle.Helpers;

import org.jetbrains.annotations.NotNull;

public class PrivacyDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Called after an agree click; if it is null, agreeing only dismisses.
     */
    public PrivacyAgreeListener listener;
    public ShapeButton noAgreeButton, agreeButton;
    /**
     * Created in onViewCreated and therefore null until then, which is why onDismiss checks it
     * first.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree:
                // Dismissing first also cancels the timer through onDismiss, and then the listener
                // is told.
                dismiss();
                if (null != listener) {
                    listener.onAgree();
                }
                break;
            case R.id.noAgree:
                PrivacyRefuseDialog refuseDialog = new PrivacyRefuseDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", getContext().getString(R.string.edu_user_privacy_prompt));
                bundle.putString("left_btn", getContext().getString(R.string.edu_no_agree));
                bundle.putString("right_btn", getContext().getString(R.string.edu_look));
                // The refusal dialog's body comes from the "reader" argument, not from the main
                // content.
                bundle.putString("content", getArguments().getString("reader"));
                refuseDialog.setArguments(bundle);
                // The dialog is hidden, not dismissed, so the fragment and its timer remain. The
                // child dialog belongs to this fragment's lifecycle.
                getDialog().hide();
                refuseDialog.show(getChildFragmentManager(), "refuse");

                refuseDialog.refuseListener = new PrivacyRefuseDialog.RefuseListener() {
                };
                break;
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alumni_privacy_dalog_layout, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the key listener below, this means neither an outside touch nor the back
        // key closes the dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setWindowAnimations(R.style.PublicDialog);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes both the down and up events of the back key; every other key is passed
                // on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NotNull @NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The dialog is four fifths of the screen width, so a 1080 px wide screen gives 864 px.
        getDialog().getWindow().setLayout(dm.widthPixels * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置默认背景透明
        Helpers.setWindowBackgroundColor(0, getDialog().getWindow());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        MyWebView content = view.findViewById(R.id.content);
        WebSettings webSettings = content.getSettings();
        // JavaScript is on for the notice page, while password saving and file access from the
        // page and from file URLs are turned off below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        // 禁用内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        // 不显示webview缩放按钮
        webSettings.setDisplayZoomControls(false);

        content.getSettings().setSavePassword(false);
        content.removeJavascriptInterface("searchBoxJavaBridge_");
        content.removeJavascriptInterface("accessibility");
        content.removeJavascriptInterface("accessibilityTraversal");
        content.getSettings().setAllowFileAccess(false);
        content.getSettings().setAllowFileAccessFromFileURLs(false);
        // 禁止跨域访问
        content.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Arguments must be set; the two buttons and the title take their text from them.
        Bundle bundle = getArguments();
        noAgreeButton = view.findViewById(R.id.noAgree);
        noAgreeButton.setText(bundle.getString("left_btn"));
        noAgreeButton.setOnClickListener(this);
        agreeButton = view.findViewById(R.id.agree);
        agreeButton.setText(bundle.getString("right_btn"));
        agreeButton.setOnClickListener(this);
        TextView title = view.findViewById(R.id.title);
        title.setText(bundle.getString("title"));

        //设置webView显示部分的高度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The WebView is 3/10 of the display height, so a 2400 px tall display gives 720 px.
        int heightPixels = dm.heightPixels * 3 / 10;
        // Starts disabled, and nothing else in this class enables it; the timer built below is
        // handed this dialog.
        agreeButton.setEnabled(false);

        countDownTimer = new PrivacyCountDownTimer(this, 10500, 1000);
        countDownTimer.start();

        ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
        layoutParams.height = heightPixels;
        content.setLayoutParams(layoutParams);

        //加载webView
        content.loadDataWithBaseURL(null, CommonUtils.wrapHtml(bundle.getString("content")), "text/html", "utf-8", null);
        // Loading runs asynchronously, so this client is in place before any link can be tapped.
        // Returning true stops the WebView from navigating on its own, and the URL opens in
        // PrivacyWebView instead.
        content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截url
                view.stopLoading();
                Intent intent = new Intent(getActivity(), PrivacyWebView.class);
                intent.putExtra("URL", url);
                startActivity(intent);
                return true;
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    public interface PrivacyAgreeListener {
        void onAgree();
    }
}
