// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), not served by any registry: the notification builder handed to the receiver (type only).
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
