/*
 * Posts message what 1 to the NumberRollingView's handler with the per-frame step integerTarget /
 * frameNum, using integer division, so 95 over 10 frames gives 9.
 */
package app.chat.ui;

import android.os.Message;

import com.edu.eduapp.widget.NumberRollingView;

public class ProgressCountTask implements Runnable {
    public final NumberRollingView view;

    public ProgressCountTask(NumberRollingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Message msg = view.handler.obtainMessage();
        int l_count = view.integerTarget / view.frameNum;
        msg.what = 1;
        msg.obj = l_count;
        view.handler.sendMessage(msg);
    }
}
