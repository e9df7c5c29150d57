// Stand-in for the log helper of the vivo push SDK (com.vivo.push.util), a vendor file no registry serves; the class name is the vendor's obfuscated one: writes an error to the Android log.
package com.vivo.push.util;

import android.util.Log;

public class u {

    public static void a(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
