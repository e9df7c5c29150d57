// Stand-in for the UnionPay payment SDK (com.unionpay UPPayAssistEx), a vendor jar no registry serves: there is no UnionPay payment plugin, so nothing is paid; the calling activity gets the SDK's result (request code 10) with pay_result "fail".
package com.unionpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public final class UPPayAssistEx {

    public static final int PLUGIN_NOT_FOUND = -1;

    /** The request code under which the SDK returns its result to the calling activity. */
    private static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        data.putExtra("pay_result_msg", "UnionPay payment plugin not installed");
        PendingIntent result = activity.createPendingResult(REQUEST_CODE, data,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        if (result != null) {
            try {
                result.send(Activity.RESULT_OK);
                return PLUGIN_NOT_FOUND;
            } catch (PendingIntent.CanceledException e) {
                // the activity is gone: nobody waits for the result
                return PLUGIN_NOT_FOUND;
            }
        }
        // no pending results on this host: hand the result to the activity directly, as the
        // system would, on the main thread after this call
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                        int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot return the UnionPay result", e);
            }
        });
        return PLUGIN_NOT_FOUND;
    }
}
