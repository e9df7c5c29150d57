package com.edu.eduapp.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.chat.ui.ProgressCountTask;
import app.chat.ui.ProgressRatioTask;

/**
 * TextView that rolls its number up from zero to a target in frameNum steps. A target with a
 * decimal point rolls in steps of at least 0.01 and shows two decimals; a whole number rolls in
 * whole steps. The step is worked out by ProgressRatioTask / ProgressCountTask off the main thread
 * and comes back through handler.
 */
public class NumberRollingView extends AppCompatTextView {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final long FRAME_DELAY = 30;

    public int frameNum = 30;
    public int integerTarget;
    public double decimalTarget;
    private double current;
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private int generation;
    private boolean pending;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (pending) {
                return;
            }
            if (msg.what == 0) {
                current += (Double) msg.obj;
                if (current >= decimalTarget) {
                    setText(decimalFormat.format(decimalTarget));
                } else {
                    setText(decimalFormat.format(current));
                    postDelayed(() -> EXECUTOR.execute(new ProgressRatioTask(NumberRollingView.this)), FRAME_DELAY);
                }
            } else if (msg.what == 1) {
                // A step of 0 (target below frameNum) still advances by one.
                current += Math.max(1, (Integer) msg.obj);
                if (current >= integerTarget) {
                    setText(String.valueOf(integerTarget));
                } else {
                    setText(String.valueOf((int) current));
                    postDelayed(() -> EXECUTOR.execute(new ProgressCountTask(NumberRollingView.this)), FRAME_DELAY);
                }
            }
        }
    };

    public NumberRollingView(Context context) {
        this(context, null);
    }

    public NumberRollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts rolling towards number; text that is not a number is shown as it is.
     */
    public void startNumAnim(String number) {
        handler.removeCallbacksAndMessages(null);
        current = 0;
        pending = true;
        final int gen = ++generation;
        try {
            if (number.contains(".")) {
                decimalTarget = Double.parseDouble(number);
                startAfterPending(gen, true);
            } else {
                integerTarget = Integer.parseInt(number);
                startAfterPending(gen, false);
            }
        } catch (NumberFormatException e) {
            setText(number);
        }
    }

    private void startAfterPending(final int gen, final boolean decimal) {
        EXECUTOR.execute(() -> handler.post(() -> {
            if (gen != generation) {
                return;
            }
            pending = false;
            if (decimal) {
                EXECUTOR.execute(new ProgressRatioTask(this));
            } else {
                EXECUTOR.execute(new ProgressCountTask(this));
            }
        }));
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
