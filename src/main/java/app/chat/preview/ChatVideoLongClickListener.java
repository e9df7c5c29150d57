/*
 * Forwards long clicks to the preview activity's onLongClick but returns false, so the event is
 * not consumed and a normal click may still follow.
 */
package app.chat.preview;

import android.view.View;

import com.edu.eduapp.function.chat.details.ChatVideoPreviewActivity;

public final class ChatVideoLongClickListener implements View.OnLongClickListener {
    public final ChatVideoPreviewActivity activity;

    public ChatVideoLongClickListener(ChatVideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        activity.onLongClick(v);
        return false;
    }
}
