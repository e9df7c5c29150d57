/*
 * Runs a fingerprint check in a full-window activity that slides in from the bottom. onCreate asks
 * AppUtils.checkFingerprintState for a code and message, and only code 1000 starts
 * FingerprintManagerCompat authentication; any other code just shows the message with the error
 * image. The inner ActivityAuthCallback updates statusView and imageView. On success, an error or
 * the fourth failed attempt it reports through the static FaceFingerprintLogin.eventListener and
 * finishes, while the cancel button and back report onFinish instead. failCount is shared across
 * callbacks, and the CancellationSignal made in onCreate is cancelled in onDestroy.
 */
package com.edu.cas.fingerprint;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import app.util.AppUtils;
import app.util.FaceFingerprintLogin;
import app.util.AnimIds;
import app.util.DrawableIds;
import app.util.ViewIds;
import app.util.LayoutIds;
import app.util.StringIds;
import app.fingerprint.CodeMessage;
import app.fingerprint.AuthResultListener;
import app.auth.face.AuthManager;

/**
 * 类描述：指纹弹窗Activity
 */
public class FingerprintActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Counts rejected fingers for this activity instance and is never reset, so the fourth
     * rejection ends the session.
     */
    public int failCount = 0;
    public TextView statusView;
    public ImageView imageView;
    public FingerprintManagerCompat fingerprintManager;
    /**
     * Created only when authentication starts and null otherwise, which onDestroy checks.
     */
    public CancellationSignal cancellationSignal;
    public ActivityAuthCallback authCallback;

    /**
     * Finishing from a callback or the cancel button plays the same pop-out animation pair that
     * onCreate sets for entry.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AnimIds.popouwindow_go, AnimIds.popouwindow_out);
    }

    @Override
    public void onBackPressed() {
        // The listener then hears onFinish rather than a result; it is read once into a local so
        // the null check and the call see the same object.
        super.onBackPressed();
        AuthResultListener l = FaceFingerprintLogin.eventListener;
        if (l != null) {
            l.onFinish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the cancel view is registered with this listener, so other ids do nothing.
        if (id == ViewIds.cancel) {
            AuthResultListener l = FaceFingerprintLogin.eventListener;
            if (l != null) {
                l.onFinish();
            }
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_fingerprint_edu);
        // Bottom gravity and MATCH_PARENT in both directions make the window fill the screen,
        // anchored at the bottom.
        Window win = getWindow();
        android.view.WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        overridePendingTransition(AnimIds.popouwindow_go, AnimIds.popouwindow_out);
        statusView = findViewById(ViewIds.statusContent);
        imageView = findViewById(ViewIds.fingerprintImage);
        TextView cancelView = findViewById(ViewIds.cancel);
        cancelView.setOnClickListener(this);
        CodeMessage cm = AppUtils.checkFingerprintState(this);
        statusView.setText(cm.message);
        // 指纹不可用
        if (cm.code != 1000) {
            // Fingerprint cannot be used here, so no manager, signal or callback is created and
            // those fields stay null.
            imageView.setImageResource(DrawableIds.dialog_fingerprint_error);
        } else {
            imageView.setImageResource(DrawableIds.dialog_fingerprint);
            fingerprintManager = FingerprintManagerCompat.from(getApplicationContext());
            cancellationSignal = new CancellationSignal();
            authCallback = new ActivityAuthCallback();
            // No CryptoObject, flags 0 and no Handler are passed; results arrive through
            // authCallback until cancellationSignal is cancelled.
            fingerprintManager.authenticate(null, 0,cancellationSignal, authCallback, null);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the manager and callback references drops this activity's hold on them;
        // cancelling stops the sensor session.
        super.onDestroy();
        fingerprintManager = null;
        authCallback = null;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * 指纹识别结果回调
     */
    public class ActivityAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            // Once the activity is finishing its result is reported (cancel, back or the fourth
            // failure), so the cancel error that onDestroy's cancel brings is not reported again.
            if (isFinishing()) {
                return;
            }
            try {
                String log = "errMsgId " + errMsgId + " errString " + errString;
                // The system's error text replaces the status and the failure image is shown
                // before -1000 is reported with that same text.
                statusView.setText(errString.toString());
                imageView.setImageResource(DrawableIds.dialog_fingerprint_failed);
                if (FaceFingerprintLogin.eventListener != null) {
                    FaceFingerprintLogin.eventListener.onResult(-1000, errString.toString());
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            try {
                statusView.setText("指纹验证失败，请重试");
                imageView.setImageResource(DrawableIds.dialog_fingerprint_failed);
                // Example: the first three rejections leave failCount at 1, 2 and 3 and only show
                // the retry text; the fourth makes it 4, which passes the > 3 test.
                failCount++;
                // 失败超过3次后结束验证
                if (failCount > 3) {
                    // The outcome goes to AuthManager as 1000 and 9999, where success sends 1000
                    // and 1000; then the listener gets -1000 and the activity finishes.
                    AuthManager.getInstance().reportStatus(1000, 9999);
                    if (FaceFingerprintLogin.eventListener != null) {
                        FaceFingerprintLogin.eventListener.onResult(-1000, getString(StringIds.fingerprintFailed));
                    }
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            try {
                String log = "helpMsgId " + helpMsgId + " helpString " + helpString;
                // Help messages only change the status text; failCount and the session are left as
                // they are.
                statusView.setText(helpString.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            try {
                // Success reports 1000 to both AuthManager and the listener, then finishes without
                // waiting for further callbacks.
                AuthManager.getInstance().reportStatus(1000, 1000);
                statusView.setText(getString(StringIds.fingerprintSucceeded));
                imageView.setImageResource(DrawableIds.dialog_fingerprint);
                if (FaceFingerprintLogin.eventListener != null) {
                    FaceFingerprintLogin.eventListener.onResult(1000, getString(StringIds.fingerprintSucceeded));
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
