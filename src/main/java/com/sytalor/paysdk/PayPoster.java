/*
 * Reporting channel handed to every platform, with one post method for status and one for payment
 * results.
 */
package com.sytalor.paysdk;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface PayPoster {
    void post(Platform platform, PayPlatformStatus status, @Nullable Bundle data);

    void post(Platform platform, PayResult result, @Nullable Bundle data);
}
