/*
 * Per-second timer for the floating call window. It runs five hours, 1000*60*60*5 = 18,000,000 ms,
 * and passes each tick and the finish, tagged with its TimerType, to the listener cast to
 * CallingActivity.
 */
package com.edu.eduapp.xmpp.common;

import android.os.CountDownTimer;

import com.edu.eduapp.function.chat.call.CallingActivity;

import app.chat.widget.ItemMarker;

/**
 *
 * 悬浮窗计时器
 */
public class FloatCountDownTimer extends CountDownTimer {

    public ItemMarker listener;
    public TimerType type;
    public FloatCountDownTimer(ItemMarker listener) {
        super(1000 * 60 * 60 * 5, 1000);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // There is no cancelAll here, so the listener stays set unless the public field is cleared
        // directly.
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
