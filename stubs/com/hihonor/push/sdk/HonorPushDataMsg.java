// Stand-in for the Honor push SDK (com.hihonor.push.sdk), not served by any registry: a pushed data message (type only).
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
}
