/*
 * Tracks whether a chat list is scrolled to its end and relays every scroll callback to the
 * listeners registered on the chat view.
 */
package app.chat.ui;

import android.widget.AbsListView;

import com.edu.eduapp.widget.ChatContentView;

public class ChatScrollListener implements AbsListView.OnScrollListener {

    public final ChatContentView chatView;

    public ChatScrollListener(ChatContentView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
       // True when the last visible row reaches the end, e.g. first 10 plus 5 visible >= 15 total;
       // an empty list (0 + 0 >= 0) also counts as at the bottom.
       chatView.atBottom = (firstVisibleItem + visibleItemCount >= totalItemCount);
        for (AbsListView.OnScrollListener listener : chatView.scrollListeners) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        for (AbsListView.OnScrollListener listener : chatView.scrollListeners) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }
}
