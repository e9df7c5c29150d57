package app.chat2;

import com.edu.eduapp.function.chat.ChatActivity;

import java.util.Map;

public class ChatListener implements ChatActivity.ChatStateListener {
    public final ChatActivity activity;

    public ChatListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    /**
     * Deleted ids go to the activity's static handler, keyed by message id.
     */
    @Override
    public void onMessagesDeleted(Map<String, Integer> deletedIds) {
        ChatActivity.handleDeletedMessages(this.activity, deletedIds);
    }

    /**
     * This listener passes itself on; no data travels with the notification.
     */
    @Override
    public void onDataChanged() {
        ListenerUtils.notifyListener(this);
    }
}
