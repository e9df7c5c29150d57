// Stand-in for czxing (me.devilsen.czxing), not served by any registry: the library's debug-log switch.
package me.devilsen.czxing.util;

import android.util.Log;

public final class BarCodeUtil {

    private static final String TAG = "czxing";
    private static boolean debug;

    private BarCodeUtil() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
