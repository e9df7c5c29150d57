/*
 * Three-second countdown that ticks every second. It passes each tick and the finish, tagged with
 * its TimerType, to the listener cast to CallingActivity. Call setType before start; otherwise the
 * callbacks carry null.
 */
package com.edu.eduapp.xmpp.common;

import android.os.CountDownTimer;

import com.edu.eduapp.function.chat.call.CallingActivity;

import app.chat.widget.ItemMarker;

/**
 * 发起呼叫时使用的计时器
 */
public class CallingSendCountDown extends CountDownTimer {

    public ItemMarker listener;
    public TimerType type;
    public CallingSendCountDown(ItemMarker listener) {
        super(3000, 1000);
        this.listener = listener;
    }

    public void cancelAll() {
        this.cancel();
        // Dropping the listener after cancelling means no later callback reaches the activity.
        listener = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            ((CallingActivity)listener).onCountDownTick(millisUntilFinished, type);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            ((CallingActivity) listener).onCountDownFinish(type);
        }
    }


    public void setType(TimerType type) {
        this.type = type;
    }
}
