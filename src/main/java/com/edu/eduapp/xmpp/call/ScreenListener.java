/*
 * Reports screen-on, screen-off and unlock events to one callback. begin stores the callback,
 * registers a receiver for the three system broadcasts, then at once reports the current on/off
 * state from PowerManager, so the caller gets a starting state before any broadcast arrives. The
 * receiver and the direct check share the same listener field. unregisterListener detaches the
 * receiver from the same context it was registered with.
 */
package com.edu.eduapp.xmpp.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 监听手机开屏、锁屏、解锁
 */
public class ScreenListener {

    public Context mContext;

    public ScreenBroadcastReceiver mScreenReceiver;

    public ScreenStateListener mScreenStateListener;

    public ScreenListener(Context mContext) {
        this.mContext = mContext;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    /**
     * 获取屏幕状态
     */
    private void getScreenState() {
        PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // Only on or off can be found here. onUserPresent is reached only through the unlock
        // broadcast.
        if (manager.isScreenOn()) {// 点亮
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOn();
            }

        } else {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOff();
            }
        }
    }

    /**
     * 注册广播
     */
    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        if (mContext != null) {
            // The permission argument means the receiver only takes broadcasts whose sender holds
            // that permission.
            mContext.registerReceiver(mScreenReceiver, filter, "com.edu.eduapp.REGISTER_INFO", null);
        }
    }

    public void begin(ScreenStateListener mScreenStateListener) {
        this.mScreenStateListener = mScreenStateListener;
        registerListener();
        // Registering before the check means a change that happens right after the check is still
        // caught by the receiver.
        getScreenState();
    }

    /**
     * 停止广播
     */
    public void unregisterListener() {
        if (mContext != null) {
            mContext.unregisterReceiver(mScreenReceiver);
        }
    }

    public class ScreenBroadcastReceiver extends BroadcastReceiver {
        public String action = null;

        private ScreenBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The field keeps the last action received. The listener is called without a null
            // check, so begin must have set one before broadcasts arrive.
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                mScreenStateListener.onUserPresent();

            }
        }

    }

    // 对外界提供的接口
    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
