/*
 * A Runnable that calls a wheel's own selection listener with its current item. The listener must
 * be set by the time it runs.
 */
package app.picker.options;

import com.edu.eduapp.widget.wheel.WheelView;

public class WheelSelectRunnable implements Runnable {
    public final WheelView wheel;

    public WheelSelectRunnable(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void run() {
        wheel.onItemSelectedListener.onItemSelected(wheel.getCurrentItem());
    }
}
