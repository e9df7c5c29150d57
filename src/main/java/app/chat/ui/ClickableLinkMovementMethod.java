/*
 * Makes ClickableSpans in a TextView respond to taps. A press on a span selects that span and
 * records the time, and the matching release fires the span's onClick only if it comes less than
 * 500 ms after the press. Touches that hit no span clear the selection, and every such touch, like
 * any other event, falls through to LinkMovementMethod.
 */
package app.chat.ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    public static ClickableLinkMovementMethod sInstance;

    /**
     * Press time in milliseconds, written on ACTION_DOWN over a span and compared on the following
     * ACTION_UP.
     */
    public long lastClickTime;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view-relative touch coordinates into layout coordinates by removing padding
            // and adding scroll, so the line and offset lookup finds the character under the
            // finger.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // 用当前系统时间减去按下时间，只有在500毫秒内抬起才触发点击事件
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                // A touch on a span is consumed here, so the base class never sees it.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
