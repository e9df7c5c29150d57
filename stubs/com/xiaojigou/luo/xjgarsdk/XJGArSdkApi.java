// Stand-in for the XJG beauty AR SDK (com.xiaojigou.luo.xjgarsdk), a native vendor SDK no registry serves: the calls do nothing, no beauty effect or filter is applied (the camera picture stays as it is).
package com.xiaojigou.luo.xjgarsdk;

import android.content.Context;

public final class XJGArSdkApi {

    private XJGArSdkApi() {
    }

    /** Returns false: there is no licensed engine to start. */
    public static boolean XJGARSDKInitialization(Context context, String licence, String userName, String companyName) {
        return false;
    }

    public static void XJGARSDKSetOptimizationMode(int mode) {
    }

    public static void XJGARSDKSetShowStickerPapers(boolean show) {
    }

    public static void XJGARSDKSetThinChinParam(int strength) {
    }

    public static void XJGARSDKSetBigEyeParam(int strength) {
    }

    public static void XJGARSDKSetSkinSmoothParam(int strength) {
    }

    public static void XJGARSDKSetWhiteSkinParam(int strength) {
    }

    public static void XJGARSDKSetRedFaceParam(int strength) {
    }

    public static void XJGARSDKChangeFilter(String filterName) {
    }
}
