// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), a vendor file no registry serves: there is no
// Meizu push service here, so a registration is never answered and no push id ever arrives.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public final class PushManager {

    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
