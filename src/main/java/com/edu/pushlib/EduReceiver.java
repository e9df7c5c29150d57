/*
 * Broadcast receiver base that forwards every received intent to onclickNoticeBar, which
 * subclasses implement to handle notification-bar clicks.
 */
package com.edu.pushlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class EduReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onclickNoticeBar(context, intent);
    }


    /**
     * 通知栏点击回调
     */
    public abstract void onclickNoticeBar(Context context, Intent intent);

}
