/*
 * Holds fixed toast placement values that ignore the style passed in: horizontal and vertical
 * margins of zero, x and y offsets of zero, and a gravity of 17.
 */
package app.toast.style;

import com.hjq.toast.config.IToastStyle;

public final class ToastStyleDefaults {
    public static float $default$getHorizontalMargin(IToastStyle iToastStyle) {
        return 0.0f;
    }

    public static float $default$getVerticalMargin(IToastStyle iToastStyle) {
        return 0.0f;
    }

    public static int $default$getGravity(IToastStyle iToastStyle) {
        return 17;
    }

    public static int $default$getXOffset(IToastStyle iToastStyle) {
        return 0;
    }

    public static int $default$getYOffset(IToastStyle iToastStyle) {
        return 0;
    }
}
