/*
 * Registers a global layout listener in the constructor and compares the window's visible height
 * on each layout to tell when the soft keyboard opens or closes. When the keyboard opens, the edit
 * text's cursor is shown, centering is turned off and the hint is set or blanked. When it closes,
 * the cursor is hidden, centering comes back only for empty text and the hint is restored. The
 * callback is cast to CenterEditText.HintToggleListener, so it must be one; with a null callback
 * only the stored height changes.
 */
package app.chat.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.edu.eduapp.widget.CenterEditText;

public class KeyboardVisibilityWatcher {
    public interface KeyboardCallback {

    }

    public View decorView;
    public int lastHeight;
    public KeyboardCallback callback;

    public KeyboardVisibilityWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this::checkKeyboardState);
    }

    public final void checkKeyboardState() {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int currentHeight = rect.height();

        // The first layout only records a baseline height, since there is nothing earlier to
        // compare with.
        if (lastHeight == 0) {
            lastHeight = currentHeight;
            return;
        }

        if (lastHeight == currentHeight) return;

        // Example: a drop from 1800 to 1000 pixels is 800, read as the keyboard opening. A change
        // of 150 leaves lastHeight unchanged, so small steps can add up past 200 against the old
        // baseline.
        final int threshold = 200;
        if (lastHeight - currentHeight > threshold) {
            // 软键盘弹出
            if (callback != null) {
                CenterEditText.HintToggleListener hintToggleListener = ((CenterEditText.HintToggleListener) callback);
                hintToggleListener.editText.setCursorVisible(true);
                hintToggleListener.editText.centerEnabled = false;
                if (hintToggleListener.editText.useDefaultHint) {
                    hintToggleListener.editText.setHint(hintToggleListener.editText.hintText);
                } else {
                    if (!TextUtils.isEmpty(hintToggleListener.editText.hintText)) {
                        hintToggleListener.editText.setHint("");
                    }
                }
            }
            lastHeight = currentHeight;
        } else if (currentHeight - lastHeight > threshold) {
            // 软键盘收起
            if (callback != null) {
                CenterEditText.HintToggleListener hintToggleListener = ((CenterEditText.HintToggleListener) callback);
                hintToggleListener.editText.setCursorVisible(false);
                hintToggleListener.editText.centerEnabled = TextUtils.isEmpty(hintToggleListener.editText.getText().toString());
                if (!TextUtils.isEmpty(hintToggleListener.editText.hintText)) {
                    hintToggleListener.editText.setHint(hintToggleListener.editText.hintText);
                }
            }
            lastHeight = currentHeight;
        }
    }
}
