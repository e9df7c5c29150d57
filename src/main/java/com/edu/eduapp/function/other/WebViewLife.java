/*
 * Ties a bridge web view and an optional accelerometer listener to the events of an Android
 * lifecycle owner. Resume registers the shake listener and resumes the web view. Stop removes the
 * listener, pause pauses the web view and destroy destroys it. A strong reading on any axis posts
 * a message to the handler. The handler then queues or dispatches a "shakeOneShake" bridge message
 * to the page and registers a callback that hands the page's reply to the host activity's
 * onShakeEvent. The sensor manager is fetched only when the stored "privacyCodeLocal" value is
 * nonzero, so with it zero no shake path runs.
 */
package com.edu.eduapp.function.other;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.edu.eduapp.base.webview.WVJBWebView;
import com.tencent.smtt.sdk.WebView;

import app.pay.wx.ConfigStore;
import app.webview.bridge.BridgeMessage;

import java.util.ArrayList;

public class WebViewLife implements LifecycleObserver {
    /**
     * Message code for shake events; the handler ignores messages with any other code.
     */
    private static final int WHAT = 10;
    public final WebViewHost host;
    public final WVJBWebView webView;
    /**
     * Stays null unless the config value was nonzero at construction, which is why every sensor
     * call checks it first.
     */
    public SensorManager mSensorMgr;


    public WebViewLife(WVJBWebView webView, Context context, WebViewHost host) {
        this.host = host;
        this.webView = webView;
        // Read once here, so changing the stored value later does not affect an instance that
        // already exists.
        boolean privacyCodeLocal = ConfigStore.instance.readInt("privacyCodeLocal", 0) != 0;
        if (privacyCodeLocal) {
            mSensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // 摇一摇监听加入
        if (mSensorMgr != null) {
            // The listener is removed in onStop rather than onPause, so shakes are still detected
            // while the owner is paused but not yet stopped.
            mSensorMgr.registerListener(
                    sensorListener,
                    mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL
            );
        }

        if (webView != null) {
            webView.onResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // 摇一摇监听反注册
        if (mSensorMgr != null) {
            mSensorMgr.unregisterListener(sensorListener);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        if (webView != null) {
            webView.destroy();
        }
    }


    /**
     * One listener instance is used for both register and unregister, so the same object must
     * reach both calls.
     */
    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent paramAnonymousSensorEvent) {
            float x = paramAnonymousSensorEvent.values[0];
            float y = paramAnonymousSensorEvent.values[1];
            float z = paramAnonymousSensorEvent.values[2];
            int i = 18;
            // An accelerometer reading of (2, 19, 9.8) passes on y because |19| > 18, while a
            // phone at rest reads about 9.8 on one axis and does not. Each qualifying event sends
            // its own message, so one shake can post several.
            if ((Math.abs(x) > i) || (Math.abs(y) > i) || (Math.abs(z) > i)) {
                Message message = new Message();
                message.what = WHAT;
                handler.sendMessage(message);
            }

        }

        @Override
        public void onAccuracyChanged(Sensor paramAnonymousSensor, int paramAnonymousInt) {
        }
    };

    /**
     * The no-looper Handler constructor binds to the looper of the thread that builds this object,
     * and shake dispatch runs on that thread.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == WHAT) {
                if (host != null) {
                    // Works on the activity's own webView field rather than this class's webView.
                    WebViewActivity activity = (WebViewActivity) host;
                    WVJBWebView activityWebView = activity.webView;
                    if (activityWebView != null) {
                        // 向网页派发摇一摇事件
                        WVJBWebView.ResponseCallback callback = data -> activity.onShakeEvent(data);
                        BridgeMessage bridgeMessage = new BridgeMessage();
                        bridgeMessage.data = "{}";
                        // uniqueId is incremented before use, giving keys "java_cb_1", "java_cb_2"
                        // and so on, so each shake gets its own entry in responseCallbacks.
                        String callbackId = new StringBuilder("java_cb_").append(activityWebView.uniqueId += 1L).toString();
                        activityWebView.responseCallbacks.put(callbackId, callback);
                        bridgeMessage.callbackKey = callbackId;
                        bridgeMessage.handlerName = "shakeOneShake";
                        ArrayList<BridgeMessage> startupMessages = activityWebView.startupMessages;
                        // While startupMessages is non-null, messages are held in it. Once it is
                        // null they go straight to dispatchMessage.
                        if (startupMessages != null) {
                            startupMessages.add(bridgeMessage);
                        } else {
                            activityWebView.dispatchMessage(bridgeMessage);
                        }
                    }
                }
            }
            // Returns true for every message, so the Handler's own handleMessage never runs.
            return true;
        }
    });

    public interface WebViewHost {
    }
}
