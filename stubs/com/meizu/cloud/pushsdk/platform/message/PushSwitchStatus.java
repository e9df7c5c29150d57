// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), not served by any registry: a status report of the push platform (type only).
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
