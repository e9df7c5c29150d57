// Stand-in for IDCardCamera (com.wildma.idcardcamera), not served by any registry: its guard against double taps.
package com.wildma.idcardcamera.utils;

import android.os.SystemClock;

public final class CommonUtils {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    private CommonUtils() {
    }

    /** True when this tap comes less than MIN_CLICK_DELAY_TIME after the previous one (the caller then ignores it). */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = now;
        return fast;
    }
}
