/*
 * Base class for one payment platform, parameterised by its pay parameter type P. It holds the
 * shared poster and its Platform and forwards status and results through them. Subclasses
 * implement init and pay and may override the status-check and Activity hooks.
 */
package com.sytalor.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import java.util.Map;

public abstract class PayPlatform<P> {
    public PayPoster mPayPoster;
    public Platform mPlatform;

    public PayPlatform(PayPoster payPoster, Platform platform) {
        mPayPoster = payPoster;
        mPlatform = platform;
    }

    @CallSuper
    public void onPlatformDestroy() {
        // After this, both post methods do nothing, so late reports from a destroyed platform are
        // dropped.
        mPayPoster = null;
        mPlatform = null;
    }

    public void postPayPlatformStatus(PayPlatformStatus payPlatformStatus, @Nullable Bundle data) {
        if (mPayPoster != null) {
            mPayPoster.post(mPlatform, payPlatformStatus, data);
        }
    }

    public void postPayResult(PayResult payResult, @Nullable Bundle data) {
        if (mPayPoster != null) {
            mPayPoster.post(mPlatform, payResult, data);
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    public void onActivityDestroy(Activity activity) {

    }

    public void onActivityNewIntent(Activity activity, Intent intent) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {

    }

    public abstract void onPlatformInit(Context context, @Nullable Map<String, String> initParameter);

    /**
     * Returning true tells AXFPaySDK to hold the payment until this platform posts Available; the
     * default false starts payment at once.
     */
    public boolean onPlatformStatusCheck(Context context, PayRequest request) {
        return false;
    }

    public abstract void pay(Activity activity, PayParameter<P> payParameter);

    public boolean useActivityPayDelegate() {
        return false;
    }
}
