/*
 * Reads the current display width in pixels from the resources.
 */
package com.edu.eduapp.xmpp.util;

import android.content.Context;

public class ScreenUtil {
    /** screen width in pixels */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
