package app.chat.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Holds a drawable, a string resource and the Runnable tied to them.
 */
public class ActionItem {
    @DrawableRes
    public int iconRes;
    @StringRes
    public int titleRes;

    public Runnable action;

    public ActionItem(int iconRes, int titleRes, Runnable action) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.action = action;
    }
}
