// Stand-in for the Honor push SDK (com.hihonor.push.sdk), not served by any registry: there is no Honor push
// service here, so init starts nothing and no token ever arrives.
package com.hihonor.push.sdk;

import android.content.Context;

public final class HonorPushClient {

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInitToken) {
    }
}
