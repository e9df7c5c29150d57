/*
 * Listener contract for reporting a payment platform's status, with an optional Bundle of extra
 * data that may be null.
 */
package com.sytalor.paysdk.callback;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sytalor.paysdk.PayPlatformStatus;
import com.sytalor.paysdk.Platform;

public interface PayPlatformStatusCallback {

    void onPayPlatformStatus(Platform platform, PayPlatformStatus status, @Nullable Bundle data);
}
