/*
 * Pull-to-refresh listener for a RefreshListView that calls loadMessages(false) on its
 * ChatActivity each time a refresh fires.
 */
package app.chat2;

import com.edu.eduapp.function.chat.ChatActivity;

import app.chat.ui.RefreshListView;

public final class InputCallback implements RefreshListView.OnRefreshListener {
    public final ChatActivity activity;

    public InputCallback(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public final void onRefresh() {
        this.activity.loadMessages(false);
    }
}
