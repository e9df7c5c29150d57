/*
 * Converts dp to pixels using the display's density.
 */
package com.edu.eduapp.xmpp.util;

import android.content.Context;

public class DisplayUtil {
    /** dp to pixels, rounded */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds; 10dp at density 2.75 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
