/*
 * Alipay integration: pay() starts a background task that hands the order string to the Alipay
 * SDK's PayTask.payV2. When that call returns, the task turns the returned resultStatus into a
 * PayResult and reports it through the platform's postPayResult, along with a Bundle of the raw
 * result, status and memo. No setup is done at init.
 */
package com.sytalor.paysdk.platform.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.sytalor.paysdk.PayParameter;
import com.sytalor.paysdk.PayPlatform;
import com.sytalor.paysdk.PayPoster;
import com.sytalor.paysdk.PayResult;
import com.sytalor.paysdk.Platform;

import java.lang.ref.SoftReference;
import java.util.Map;

public class AliPayPlatform extends PayPlatform<String> {

    public AliPayPlatform(PayPoster paySdk) {
        super(paySdk, Platform.AliPay);
    }

    @Override
    public void onPlatformInit(Context context, Map<String, String> params) {
        // nothing to do
    }

    @Override
    public void pay(Activity activity, PayParameter<String> parameter) {
        // Starts a new task for each payment; the task holds the platform until it has posted the
        // result.
        new AliPayAsyncTask(activity, parameter, this).execute();
    }

    /**
     * Holds the activity through a SoftReference; onPostExecute drops its references to the
     * activity and the platform once the result is posted.
     */
    public static class AliPayAsyncTask
        extends AsyncTask<Void, Void, Map<String, String>> {

        public SoftReference<Activity> activity;
        public PayParameter<String> param;
        public AliPayPlatform mPlatform;

        public AliPayAsyncTask(Activity activity, PayParameter<String> parameter, AliPayPlatform platform) {
            this.activity = new SoftReference<>(activity);
            param = parameter;
            mPlatform = platform;
        }

        /**
         * Runs off the main thread, so param.get() is also evaluated here, and for AliPayParameter
         * any IllegalArgumentException about missing fields is raised on this thread.
         * activity.get() yields null if the soft reference has been cleared.
         */
        @Override
        public Map<String, String> doInBackground(Void... values) {
            PayTask alipay = new PayTask(activity.get());
            return alipay.payV2(param.get(), true);
        }

        /**
         * Runs on the main thread. The status mapping is "9000" to Success, "8000" or "6004" to
         * Unknown, "6001" to Cancel, "4000" to Failure, and anything else, including a missing
         * status, to Error.
         */
        @Override
        public void onPostExecute(Map<String, String> result) {
            String resultInfo = result.get("result");
            String resultStatus = result.get("resultStatus");
            String memo = result.get("memo");
            Bundle data = new Bundle();
            data.putString("resultInfo", resultInfo);
            data.putString("resultStatus", resultStatus);
            data.putString("memo", memo);
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功
                mPlatform.postPayResult(PayResult.Success, data);
            } else {
                // resultStatus 为8000或6004时支付结果未知
                if (TextUtils.equals(resultStatus, "8000")
                    || TextUtils.equals(resultStatus, "6004")) {
                    mPlatform.postPayResult(PayResult.Unknown, data);
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    mPlatform.postPayResult(PayResult.Cancel, data);
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    mPlatform.postPayResult(PayResult.Failure, data);
                } else {
                    mPlatform.postPayResult(PayResult.Error, data);
                }
            }
            // Clearing these lets the activity and the platform be released even while the
            // finished task object is still referenced.
            mPlatform = null;
            activity.clear();
            activity = null;
        }
    }
}
