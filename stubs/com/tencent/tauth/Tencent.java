// Stand-in for the QQ open SDK (com.tencent.tauth), not served by any registry: the QQ app is never installed here, so login and share report the error "QQ not installed" (and a login result reports cancel); no success is ever reported.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

public class Tencent {

    private static boolean permissionGranted;

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    /** The app tells the SDK that the user agreed to its privacy terms. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /** Hands a QQ activity result to the listener; no QQ activity was started, so it is a cancel. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        listener.onCancel();
        return true;
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    /** Returns -1: without QQ no login can start; the listener gets the error. */
    public int login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
        return -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /** As with the SDK, the answer comes after the call returns (there through the activity result), on the main thread. */
    private static void notInstalled(IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(new UiError(Constants.ERROR_QQ_NOT_INSTALLED, "QQ not installed", "the QQ app is not installed")));
        }
    }
}
