/*
 * Runnable, as a TimerTask, posted to a NineGridLayout's message queue that rebuilds the layout's
 * children through layoutImages.
 */
package j.b.b.e0.ninegrid;

import java.util.TimerTask;

public class LayoutTask extends TimerTask {
    public final NineGridLayout layout;

    public LayoutTask(NineGridLayout layout2) {
        this.layout = layout2;
    }

    @Override
    public void run() {
        NineGridLayout.layoutImages(this.layout);
    }
}
