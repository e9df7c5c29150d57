/*
 * When a message's removal animation ends, drops that message from both of the chat view's lists
 * and redraws.
 */
package app.chat.ui;

import android.view.View;
import android.view.animation.Animation;

import com.edu.eduapp.widget.ChatContentView;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;

public class MessageAnimationListener implements Animation.AnimationListener {

    public final ChatContentView chatView;
    public final ChatMessage message;
    public final View view;

    public MessageAnimationListener(ChatContentView chatView, ChatMessage message, View view) {
        this.chatView = chatView;
        this.message = message;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The message leaves both lists before refresh, so the redraw no longer shows it;
        // clearAnimation detaches the finished animation from the view first.
        chatView.chatMessages.remove(message);
        chatView.cachedMessages.remove(message);
        view.clearAnimation();
        chatView.refresh();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
