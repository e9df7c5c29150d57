/*
 * Wraps one ChatMessage in a final field so it can travel as a single object.
 */
package app.chat.widget;

import com.edu.eduapp.xmpp.bean.message.ChatMessage;

public class ChatMessageHolder {
    public final  ChatMessage message;
    public ChatMessageHolder(ChatMessage message) {
        this.message = message;
    }
}
