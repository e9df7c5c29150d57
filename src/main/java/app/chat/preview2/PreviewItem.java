/*
 * Holds a chat message paired with an int position, both set at construction and mutable
 * afterwards.
 */
package app.chat.preview2;

import com.edu.eduapp.xmpp.bean.message.ChatMessage;

public class PreviewItem {
    public ChatMessage message;
    public int position;

    public PreviewItem(ChatMessage m, int p) {
        message = m;
        position = p;
    }
}
