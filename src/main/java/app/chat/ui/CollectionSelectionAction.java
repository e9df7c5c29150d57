/*
 * On confirmation, gathers the multi-selected chat messages of the collectable types and sends
 * them in one request to the collection endpoint. It then posts a SelectableText event tagged
 * MoreSelectedCollection with false and this chat's id.
 */
package app.chat.ui;

import android.content.Context;
import android.widget.Toast;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.widget.ChatContentView;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;

import app.chat.widget.SelectableText;
import app.util.bundle.Helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CollectionSelectionAction implements BottomDialog.ActionListener {

    public final ChatContentView chatView;

    public CollectionSelectionAction(ChatContentView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onConfirm() {
        // Walks chatMessages in order, so the list keeps the chat's order of the selected
        // messages.
        List<ChatMessage> list = new ArrayList<>();
        for (int i = 0; i < chatView.chatMessages.size(); i++) {
            if (chatView.chatMessages.get(i).isMoreSelected) {
                // only these message types can be collected
                if (chatView.chatMessages.get(i).getType() == 1
                        || chatView.chatMessages.get(i).getType() == 2 || chatView.chatMessages.get(i).getType() == 3
                        || chatView.chatMessages.get(i).getType() == 6 || chatView.chatMessages.get(i).getType() == 9) {
                    list.add(chatView.chatMessages.get(i));
                }
            }
        }
        // With nothing collectable selected, only a toast is shown and no request is sent.
        if (list.size() <= 0) {
            Context context = chatView.context;
            Toast.makeText(context, context.getString(R.string.name_connot_null), Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = new HashMap<>();
            // The token comes from the current self status, and the selected messages are packed
            // into the emoji parameter by chatView.buildEmojiParam.
            params.put("access_token", CoreManager.requireSelfStatus(chatView.getContext()).accessToken);
            params.put("emoji", chatView.buildEmojiParam(list, true));
            Helpers.buildRequest(HttpUtils.get(), CoreManager.requireConfig(MyApplication.instance).Collection_ADD, params)
                    .execute(new CollectResultCallback(chatView, Void.class));
        }
        // Posted in both branches, so the event fires even when nothing was sent.
        EventBus.getDefault().post(new SelectableText("MoreSelectedCollection", false, chatView.chatId));
    }

    @Override
    public void onCancel() {

    }
}
