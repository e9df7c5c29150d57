package com.edu.eduapp.xmpp.util.input;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.edu.eduapp.xmpp.util.DisplayUtil;
import com.edu.eduapp.xmpp.util.PreferenceUtils;

/**
 * Lets a window resize with the soft keyboard and records the keyboard's height
 * ("keyboard_height" in the chat preferences), so panels shown instead of the keyboard can take
 * the same height.
 */
public class KeyboardPanelUtil {
    public static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";

    public static void setKeyboardListener(Window window) {
        if (window == null) {
            return;
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View decor = window.getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            decor.getWindowVisibleDisplayFrame(visible);
            int keyboard = decor.getRootView().getHeight() - visible.bottom;
            if (keyboard > DisplayUtil.dip2px(decor.getContext(), 120f)) {
                PreferenceUtils.putInt(decor.getContext(), KEY_KEYBOARD_HEIGHT, keyboard);
            }
        });
    }
}
