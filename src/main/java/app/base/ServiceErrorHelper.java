/*
 * Shows server error messages to the user. A message starting with one of three known prefixes
 * becomes a styled Snackbar, and tapping it opens ServiceErrorActivity with an error type and the
 * message minus its prefix. Any other message is shown as a plain toast. A shared static timestamp
 * limits the Snackbar to one per three seconds across all callers.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.ServiceErrorActivity;
import com.edu.eduapp.xmpp.util.DisplayUtil;
import com.google.android.material.snackbar.Snackbar;
import com.hjq.toast.Toaster;

public class ServiceErrorHelper {
    /**
     * Time in milliseconds of the last Snackbar shown. Plain toasts never update it.
     */
    public static long lastToastTime;

    /**
     * showServiceError for a fragment's host, which may already be gone: without an activity or
     * a message nothing is shown.
     */
    public static void handleError(Activity activity, String message) {
        if (activity != null && message != null) {
            showServiceError(activity, message);
        }
    }

    public static void showServiceError(Activity activity, String message) {
        int errorType;
        String errorMsg;
        String prefix1 = "服务暂不可用，请稍后重试或联系管理员：";
        String prefix2 = "无法连接服务器，请稍后重试：";
        String prefix3 = "请检查您的网络设置：";

        // The prefixes are checked in order and map to types 3, 2 and 1. replace removes every
        // occurrence of the prefix, not only the leading one.
        if (message.startsWith(prefix1)) {
            errorType = 3;
            errorMsg = message.replace(prefix1, "");
        } else if (message.startsWith(prefix2)) {
            errorType = 2;
            errorMsg = message.replace(prefix2, "");
        } else if (message.startsWith(prefix3)) {
            errorType = 1;
            errorMsg = message.replace(prefix3, "");
        } else {
            Toaster.show(message);
            return;
        }

        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastToastTime;
        // Example: if the last Snackbar showed at 10000 ms, a call at 12500 gives 2500 and is
        // dropped, while a call at 13001 shows. Dropped messages are not queued.
        if (duration <= 3000) {
            return;
        }

        lastToastTime = currentTime;
        // -2 is Snackbar.LENGTH_INDEFINITE, so a type 1 bar stays until it is tapped or replaced.
        // The other types last 3000 ms.
        int length = (errorType == 1) ? -2 : 3000;
        // The bar shows the full message with its prefix; only the extra passed to the activity is
        // stripped.
        Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView(), message, length);
        View snackbarView = snackbar.getView();
        // The transparent bar and side padding let only the text view's own background show, so it
        // looks like a card.
        snackbarView.setBackgroundResource(R.color.transparent);

        int padding = DisplayUtil.dip2px(activity, 20f);
        snackbarView.setPadding(padding, 0, padding, 0);

        TextView textView = snackbarView.findViewById(com.hjq.shape.R.id.snackbar_text);
        textView.setBackgroundResource(R.drawable.toast_back_ground);
        textView.setMaxLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(activity.getResources().getColor(R.color.white));

        Drawable drawable = activity.getResources().getDrawable(R.drawable.next_page_11);
        textView.setCompoundDrawablePadding(DisplayUtil.dip2px(activity, 10f));
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);

        // Tapping the text closes the bar and opens the error screen with the type and the
        // stripped message.
        textView.setOnClickListener(v -> {
            snackbar.dismiss();
            Intent intent = new Intent(activity, ServiceErrorActivity.class);
            intent.putExtra("error_type", errorType);
            intent.putExtra("error_msg", errorMsg);
            activity.startActivity(intent);
        });
        snackbar.show();
    }

    /** The same error display under the name screens call it by. */
    public static void showError(Activity activity, String message) {
        showServiceError(activity, message);
    }
}
