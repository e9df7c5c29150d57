// Stand-in for the Huawei HMS log (com.huawei.hms.support.log), not served by any registry (com.huawei.hms:push is refused): writes to the Android log.
package com.huawei.hms.support.log;

import android.util.Log;

public class HMSLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
