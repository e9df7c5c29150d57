/*
 * Drops clicks that arrive within 800 ms of the last accepted one; lastClickTime is static, so
 * every subclass instance shares one window.
 */
package app.chat.widget;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // For example, after an accepted click at 1000 ms, a click at 1700 is dropped and one at
        // 1801 passes; a gap of exactly 800 is dropped.
        if (currentTime - lastClickTime > 800) { // 800ms 防抖
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
