/*
 * Hands platform reports to the main thread. Each post packs the platform, the value and an
 * optional bundle into a Message for a Handler on the main looper. handleMessage unpacks the
 * message and calls the result or status callback given at construction. Callbacks therefore run
 * on the main thread, whichever thread posted.
 */
package com.sytalor.paysdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sytalor.paysdk.callback.PayPlatformStatusCallback;
import com.sytalor.paysdk.callback.PayResultCallback;

public final class PayPosterImpl implements PayPoster, Handler.Callback {
    /**
     * The what codes tell handleMessage which keys to read; they only need to differ from each
     * other.
     */
    public static final int MSG_PAY_PLATFORM_STATUS = 2;
    public static final int MSG_PAY_RESULT = 1;

    public Handler mHandler = new Handler(Looper.getMainLooper(), this);
    public PayPlatformStatusCallback mPayPlatformStatusCallback;
    public PayResultCallback mPayResultCallback;

    public PayPosterImpl(PayResultCallback resultCallback, PayPlatformStatusCallback payPlatformStatusCallback) {
        mPayResultCallback = resultCallback;
        mPayPlatformStatusCallback = payPlatformStatusCallback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The keys read here must match the keys written in the two post methods.
        Platform platform = (Platform) msg.getData().getSerializable("Platform");
        if (msg.what == MSG_PAY_RESULT) {
            PayResult result = (PayResult) msg.getData().getSerializable("PayResult");
            Bundle data = msg.getData().getBundle("data");

            if (mPayResultCallback != null) {
                mPayResultCallback.onPayResult(platform, result, data);
            }

            msg.getData().clear();
        } else if (msg.what == MSG_PAY_PLATFORM_STATUS) {
            PayPlatformStatus status = (PayPlatformStatus) msg.getData().getSerializable("PayPlatformStatus");
            Bundle data = msg.getData().getBundle("data");

            if (mPayPlatformStatusCallback != null) {
                mPayPlatformStatusCallback.onPayPlatformStatus(platform, status, data);
            }
            msg.getData().clear();
        }

        // Returning true marks every message as handled, including any with an unrecognised what.
        return true;
    }

    @Override
    public void post(Platform platform, PayResult result, Bundle data) {
        Message msg = mHandler.obtainMessage(MSG_PAY_RESULT);
        msg.getData().clear();

        msg.getData().putSerializable("Platform", platform);
        msg.getData().putSerializable("PayResult", result);
        // A null data bundle is stored as null and handed to the callback as null.
        msg.getData().putBundle("data", data);

        msg.sendToTarget();
    }

    @Override
    public void post(Platform platform, PayPlatformStatus status, Bundle data) {
        Message msg = mHandler.obtainMessage(MSG_PAY_PLATFORM_STATUS);
        msg.getData().clear();

        msg.getData().putSerializable("Platform", platform);
        msg.getData().putSerializable("PayPlatformStatus", status);
        msg.getData().putBundle("data", data);

        msg.sendToTarget();
    }
}
