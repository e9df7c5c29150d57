// Stand-in for the log helper of Huawei's secure library (com.huawei.secure.android.common.encrypt.utils), not served by any registry; the class name is the vendor's obfuscated one: writes an error to the Android log.
package com.huawei.secure.android.common.encrypt.utils;

import android.util.Log;

public class b {

    public static void b(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
