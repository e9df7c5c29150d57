package app.chat.ui.tips;

import android.widget.PopupWindow;

/**
 * Holds the tips popup shown over a long-pressed service card, so that dragging the card far
 * enough or tapping one of its buttons can close it.
 */
public class TipsDialogHolder {
    public final PopupWindow dialog;

    public TipsDialogHolder(PopupWindow dialog) {
        this.dialog = dialog;
    }
}
