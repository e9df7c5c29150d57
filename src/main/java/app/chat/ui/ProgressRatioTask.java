/*
 * Posts message what 0 to the NumberRollingView's handler with the per-frame step decimalTarget /
 * frameNum, boxed as a double.
 */
package app.chat.ui;

import android.os.Message;

import com.edu.eduapp.widget.NumberRollingView;

public class ProgressRatioTask implements Runnable {
    public final NumberRollingView view;

    public ProgressRatioTask(NumberRollingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Message msg = view.handler.obtainMessage();
        double l_ratio = view.decimalTarget / view.frameNum;
        msg.what = 0;
        // 每步增量至少为0.01
        if (l_ratio < 0.01) {
            // Raising small steps to 0.01 makes sure a tiny target still advances on each frame.
            l_ratio = 0.01;
        }
        msg.obj = l_ratio;
        view.handler.sendMessage(msg);
    }
}
