/*
 * Shows a small always-on-top overlay window with a time label while a call is minimised, and sets
 * JitsistateMachine.isFloating while the window is attached. Dragging the window moves it. A tap
 * posts ReturnToCallEvent(2) and tears the overlay down. A permission-protected broadcast receiver
 * either updates the time text or closes the service. The flag is cleared in removeFloatView,
 * which both the tap handler and onDestroy call.
 */
package com.edu.eduapp.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.edu.eduapp.R;
import com.edu.eduapp.xmpp.call.JitsistateMachine;

import app.util.AppUtils;
import app.util3.CommonUtils;
import app.event.ReturnToCallEvent;

import org.greenrobot.eventbus.EventBus;

public class JitsiFloatService extends Service {

    public RefreshBroadcastReceiverTimer receiver = new RefreshBroadcastReceiverTimer();

    public WindowManager windowManager;

    public WindowManager.LayoutParams layoutParams;

    public View floatView;
    public TextView timeView;

    /**
     * downX and downY hold the press position, used at release to tell a tap from a drag.
     */
    public int downX;
    public int downY;

    /**
     * lastX and lastY hold the previous pointer position, so each move applies only the change
     * since the last event.
     */
    public int lastX;
    public int lastY;

    public int width;
    public int height;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The receiver is unregistered here and again in onDestroy; the second call throws
     * IllegalArgumentException, which onDestroy catches.
     */
    public final void stopFloating() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        stopSelf();
    }

    /**
     * removeView is guarded because this runs from both the tap handler and onDestroy, so the view
     * may already be detached.
     */
    public final void removeFloatView() {
        if (windowManager != null && floatView != null) {
            JitsistateMachine.isFloating = false;

            try {
                windowManager.removeView(floatView);
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

        JitsistateMachine.isFloating = true;

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The width is a fifth of the screen width, and the height keeps a 3:4 shape; for example,
        // 1080 px gives a width of 216 and a height of 288.
        width = (int) (0.8 * metrics.widthPixels / 4);// 获取层级View的宽和高
        height = width * 4 / 3;

        layoutParams = new WindowManager.LayoutParams();
        // 设置系统显示悬浮框的权限（重点）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlays; older
            // releases use TYPE_PHONE.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE keeps key input with the app underneath, and NOT_TOUCH_MODAL lets touches
        // outside the small window reach other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // 悬浮框所在的位置
        layoutParams.gravity = Gravity.END | Gravity.TOP;

        // 悬浮框的偏移位置
        layoutParams.x = 10;
        layoutParams.y = 10;

        // 悬浮框的长宽
        layoutParams.width = width;
        layoutParams.height = height;

        floatView = LayoutInflater.from(this).inflate(R.layout.activity_main_03, null);

        timeView = floatView.findViewById(R.id.time_for_me);

        windowManager.addView(floatView, layoutParams);

        floatView.setOnTouchListener((view, event) -> {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = (int) event.getRawX();
                lastX = downX;
                downY = (int) event.getRawY();
                lastY = downY;
            } else if (MotionEvent.ACTION_UP == action) {
                int newX = (int) event.getRawX() - downX;
                int newY = (int) event.getRawY() - downY;
                // 为0是点击，否则是滑动距离
                if (Math.abs(newX) > 5 || Math.abs(newY) > 5) {
                    return true;
                }
            } else if (MotionEvent.ACTION_MOVE == action) {
                int newX = (int) event.getRawX() - lastX;
                int newY = (int) event.getRawY() - lastY;

                // A finger moving right by 20 px lowers x by 20, moving the window 20 px away from
                // the right edge, that is, also to the right.
                layoutParams.x -= newX;
                layoutParams.y += newY;

                windowManager.updateViewLayout(floatView, layoutParams);

                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
            }
            // Returning false lets the view's own touch handling run, which is what turns a short
            // press into a click.
            return false;
        });

        floatView.setOnClickListener(view -> {
            if (AppUtils.isAppInForeground(getBaseContext())) {
                // While the app is in the foreground, taps within 5000 ms of the stored "homeTime"
                // value are ignored.
                if (System.currentTimeMillis() - CommonUtils.getUserLong(getBaseContext(), "homeTime") < 5000) {
                    return;
                }
            }

            EventBus.getDefault().post(new ReturnToCallEvent(2));

            // After stopFloating calls stopSelf, onDestroy runs later and calls removeFloatView
            // again; the guarded removal makes that repeat harmless.
            stopFloating();
            removeFloatView();
        });

        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.edu.eduappRefresh_Floating");
        intentFilter.addAction("com.edu.eduappClose_Floating");
        // Only senders holding the com.edu.eduapp.REGISTER_INFO permission can deliver these two
        // actions to the receiver.
        registerReceiver(receiver, intentFilter, "com.edu.eduapp.REGISTER_INFO", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.getLocalizedMessage();
            }
        }

        removeFloatView();
    }

    /**
     * Inner class, so it reads the service's timeView and receiver fields directly; any action
     * other than refresh, which in practice is the close action, stops the service.
     */
    public class RefreshBroadcastReceiverTimer extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("com.edu.eduappRefresh_Floating")) {
                String s = intent.getStringExtra("time");
                // The "time" extra is shown as-is; a missing extra sets the label to null, which
                // shows as empty text.
                timeView.setText(s);
            } else {
                if (receiver != null) {
                    unregisterReceiver(receiver);
                }
                stopSelf();
            }
        }
    }

}
