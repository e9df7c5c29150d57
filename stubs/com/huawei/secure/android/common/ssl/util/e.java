// Stand-in for the log helper of Huawei's secure library (com.huawei.secure.android.common.ssl.util), not served by any registry; the class name is the vendor's obfuscated one: writes to the Android log.
package com.huawei.secure.android.common.ssl.util;

import android.util.Log;

public class e {

    public static void a(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
