/*
 * Limits text length as an InputFilter: an edit is accepted whole, cut to the room left, or
 * dropped with a toast when no room remains.
 */
package app.chat.ui;

import android.text.InputFilter;
import android.text.Spanned;

import com.hjq.toast.Toaster;

public class MaxLengthFilter implements InputFilter {
    public final int maxLength;
    public final String overflowMessage;

    public MaxLengthFilter(int maxLength, String overflowMessage) {
        this.maxLength = maxLength;
        this.overflowMessage = overflowMessage;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 计算剩余可输入字符数
        int keep = maxLength - (dest.length() - (dend - dstart));

        // With maxLength 10, dest length 8 and nothing replaced, keep is 2.
        if (keep <= 0) {
            Toaster.show(overflowMessage);
            return "";
        } else if (keep >= end - start) {
            return null; // 接受所有输入字符
        } else {
            // CharSequence 切割会导致emoji表情阶段切割发生乱码，此处增加判断，同时兼容emoji表情
            int stubIndex = start + keep;
            // Stepping back one char keeps a surrogate pair from being split; if that leaves
            // nothing, the edit is dropped.
            if (Character.isHighSurrogate(source.charAt(stubIndex - 1))) {
                stubIndex -= 1;
            }
            if (stubIndex == start) {
                return "";
            }
            return source.subSequence(start, stubIndex);
        }
    }
}
