/*
 * Receives BiometricPrompt results for the fingerprint activity and turns them into toasts: the
 * system error text on error, a success message on success, and nothing on a failed attempt.
 */
package app.fingerprint;

import android.hardware.biometrics.BiometricPrompt;

import com.edu.cas.fingerprint.Fingerprint28Activity;

import app.util.AppUtils;

public class FingerprintAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final Fingerprint28Activity activity;

    public FingerprintAuthCallback(Fingerprint28Activity view) {
        this.activity = view;
    }

    /**
     * 验证出错时会回调此函数
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        String msg = "onAuthenticationError: errorCode = " + errorCode + ", errString = " + errString;
        // errString comes from the system and is shown as it is.
        AppUtils.showBaseToast(activity, String.valueOf(errString));
    }

    /**
     * 验证成功时会回调此函数
     */
    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        AppUtils.showBaseToast(activity, "验证成功");
    }

    /**
     * 当指纹验证失败的时候会回调此函数
     */
    @Override
    public void onAuthenticationFailed() {
        // A failed match is not final, since the prompt stays open for another try, so only the
        // superclass call runs.
        super.onAuthenticationFailed();
    }
}
