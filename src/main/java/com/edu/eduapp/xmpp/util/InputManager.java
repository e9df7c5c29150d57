package com.edu.eduapp.xmpp.util;

import android.text.Editable;
import android.widget.EditText;

public class InputManager {
    /** longest emotion tag, brackets included, e.g. "[微笑]" */
    private static final int MAX_TAG = 8;

    /**
     * Deletes what is before the cursor: a whole emotion tag "[..]" when the text there ends with
     * one, otherwise one character (a surrogate pair counts as one).
     */
    public static void backSpaceChatEdit(EditText editText) {
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        if (text == null || end <= 0) {
            return;
        }
        int start = end - 1;
        if (text.charAt(end - 1) == ']') {
            int open = -1;
            for (int i = end - 2; i >= Math.max(0, end - MAX_TAG); i--) {
                char c = text.charAt(i);
                if (c == '[') {
                    open = i;
                    break;
                }
                if (c == ']') {
                    break;
                }
            }
            if (open >= 0) {
                start = open;
            }
        } else if (end >= 2 && Character.isLowSurrogate(text.charAt(end - 1))
                && Character.isHighSurrogate(text.charAt(end - 2))) {
            start = end - 2;
        }
        text.delete(start, end);
    }
}
