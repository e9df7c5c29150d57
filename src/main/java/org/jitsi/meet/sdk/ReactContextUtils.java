/*
 * Sends a named event with an optional payload to JavaScript through the device event emitter of a
 * React context.
 */
package org.jitsi.meet.sdk;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ReactContextUtils {
    public static boolean emitEvent(ReactContext reactContext, String str, @Nullable Object obj) {
        // With no context, ReactInstanceManagerHolder decides both delivery and the return value;
        // otherwise the event is emitted and true is returned.
        if (reactContext == null) {
            return ReactInstanceManagerHolder.emitEvent(str, obj);
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(str, obj);
        return true;
    }
}
