package app.edu.common.video;

/**
 * A tap on the photo page's preview, in view pixels: the focus frame is shown there.
 */
public class FocusEvent {
    public final float x;
    public final float y;

    public FocusEvent(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
