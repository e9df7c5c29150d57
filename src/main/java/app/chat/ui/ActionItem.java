/*
 * Bundles a drawable resource id, a string resource id and a Runnable into one mutable value
 * object.
 */
package app.chat.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class ActionItem {
    @DrawableRes
    public int icon;
    @StringRes
    public int label;

    public Runnable action;

    public ActionItem(int iconRes, int titleRes, Runnable action) {
        this.icon = iconRes;
        this.label = titleRes;
        this.action = action;
    }
}
