/*
 * On confirmation, saves the content of every multi-selected image message to the gallery through
 * FileUtil. It then posts a SelectableText event tagged MoreSelectedEmail for this chat.
 */
package app.chat.ui;

import com.edu.eduapp.widget.ChatContentView;
import com.edu.eduapp.xmpp.util.FileUtil;

import app.chat.widget.SelectableText;

import org.greenrobot.eventbus.EventBus;

public class EmailSelectionAction implements BottomDialog.ActionListener {

    public final ChatContentView chatView;

    public EmailSelectionAction(ChatContentView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onConfirm() {
        for (int i = 0; i < chatView.chatMessages.size(); i++) {
            if (chatView.chatMessages.get(i).isMoreSelected) {
                // only image messages are saved to the gallery
                if (chatView.chatMessages.get(i).getType() == 2) {
                    FileUtil.downImageToGallery(chatView.context, chatView.chatMessages.get(i).getContent());
                }
            }
        }
        // Posted even when no selected message was an image.
        EventBus.getDefault().post(new SelectableText("MoreSelectedEmail", false, chatView.chatId));
    }

    @Override
    public void onCancel() {

    }
}
