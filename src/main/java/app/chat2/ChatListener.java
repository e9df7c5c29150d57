/*
 * Bridges chat state events to a ChatActivity: confirming a selection passes the deleted-id map to
 * ChatActivity.onDeleteMessages, and a plain confirm hands this listener to
 * ListenerUtils.notifyListener.
 */
package app.chat2;

import com.edu.eduapp.function.chat.ChatActivity;

import java.util.Map;

public class ChatListener implements ChatActivity.ChatStateListener {
    public final ChatActivity activity;

    public ChatListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onConfirmSelected(Map<String, Integer> deletedIds) {
        ChatActivity.onDeleteMessages(this.activity, deletedIds);
    }

    @Override
    public void onConfirm() {
        ListenerUtils.notifyListener(this);
    }
}
