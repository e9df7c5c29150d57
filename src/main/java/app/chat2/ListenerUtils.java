/*
 * Static hooks that take a chat state listener, one of them also a raw data map;
 * ChatListener.onConfirm calls notifyListener with itself.
 */
package app.chat2;

import com.edu.eduapp.function.chat.ChatActivity;

import java.util.Map;

public final class ListenerUtils {

    public static void notifyListener(ChatActivity.ChatStateListener listener) {
    }

    public static void notifyListenerWithData(ChatActivity.ChatStateListener listener, Map data) {
    }
}
