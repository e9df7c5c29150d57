/*
 * Carries one payment's activity, platform, pay parameter and optional init parameters, built
 * through the nested Builder; the request takes the builder's values and then empties the builder.
 */
package com.sytalor.paysdk;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class PayRequest {
    public Activity mActivity;
    public Map<String, String> mInitParameter;
    public PayParameter mPayParameter;
    public Platform mPlatform;

    private PayRequest(PayRequest.Builder builder) {
        mPlatform = builder.mPlatform;
        mPayParameter = builder.mPayParameter;
        mInitParameter = builder.mInitParameter;
        mActivity = builder.mActivity;

        // Because of this clearing, a second build on the same builder yields a request with every
        // field null, which AXFPaySDK.pay drops.
        builder.clear();
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Map<String, String> getInitParameter() {
        return mInitParameter;
    }

    public PayParameter getPayParameter() {
        return mPayParameter;
    }

    public Platform getPlatform() {
        return mPlatform;
    }

    public static class Builder {
        public Activity mActivity;
        public Map<String, String> mInitParameter;
        public PayParameter mPayParameter;
        public Platform mPlatform;

        /**
         * This form leaves the platform null until platform is called.
         */
        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder(Activity activity, Platform platform) {
            mActivity = activity;
            mPlatform = platform;
        }

        private void clear() {
            mInitParameter = null;
            mActivity = null;
            mPayParameter = null;
            mPlatform = null;
        }

        public PayRequest build() {
            return new PayRequest(this);
        }

        public Builder initParameter(String key, String value) {
            // The map is created on the first key, so a request built with no init parameters
            // passes null to onPlatformInit; repeating a key keeps the last value.
            if (mInitParameter == null) {
                mInitParameter = new HashMap<String, String>();
            }

            mInitParameter.put(key, value);

            return this;
        }

        public Builder payParameter(@NonNull PayParameter payParameter) {
            mPayParameter = payParameter;
            return this;
        }

        public Builder platform(@NonNull Platform platform) {
            mPlatform = platform;
            return this;
        }
    }
}
