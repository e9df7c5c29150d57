/*
 * Shows the fingerprint dialog layout and, on API 28 or later, runs a system BiometricPrompt over
 * it. The negative-button press goes to a CancelAuthListener and the results to a
 * FingerprintAuthCallback, both built with this activity. The CancellationSignal started in
 * onCreate is cancelled in onDestroy.
 */
package com.edu.cas.fingerprint;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.LayoutIds;
import app.fingerprint.CancelAuthListener;
import app.fingerprint.FingerprintAuthCallback;

/**
 * 类描述：Android 9.0以上，指纹验证
 */
public class Fingerprint28Activity extends AppCompatActivity implements View.OnClickListener {

    private CancellationSignal mCancellationSignal;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_fingerprint_edu);
        // BiometricPrompt and getMainExecutor need API 28; below it only the layout is shown and
        // no authentication starts.
        if (android.os.Build.VERSION.SDK_INT >= 28){
            BiometricPrompt biometricPrompt = new BiometricPrompt.Builder(this)
                    .setTitle("指纹验证")
                    .setDescription("请验证指纹")
                    .setNegativeButton("取消", getMainExecutor(), new CancelAuthListener(this))
                    .build();
            FingerprintAuthCallback callback =new FingerprintAuthCallback(this);
            mCancellationSignal = new CancellationSignal();
            biometricPrompt.authenticate(mCancellationSignal, getMainExecutor(), callback);
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // The signal stays null when the API check skipped authentication; cancelling before
        // super.onDestroy stops the prompt as this activity goes away.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
        super.onDestroy();
    }
}
