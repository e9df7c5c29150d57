// Stand-in for the log of the Meizu push SDK (com.meizu.cloud.pushinternal), a vendor file no registry serves: writes an error to the Android log.
package com.meizu.cloud.pushinternal;

import android.util.Log;

public class DebugLogger {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
