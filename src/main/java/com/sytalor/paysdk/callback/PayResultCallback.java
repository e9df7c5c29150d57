/*
 * Listener contract that receives a payment outcome for a platform, plus a Bundle of details that
 * may be null.
 */
package com.sytalor.paysdk.callback;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sytalor.paysdk.PayResult;
import com.sytalor.paysdk.Platform;

public interface PayResultCallback {

    void onPayResult(Platform platform, PayResult result, @Nullable Bundle data);
}
