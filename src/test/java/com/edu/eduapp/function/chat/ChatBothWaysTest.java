package com.edu.eduapp.function.chat;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static org.junit.Assert.*;

import android.view.View;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.widget.ChatContentView;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Two stand-in users chat both ways over the chat server (one device: each signs in after the other left):
 * 张晓明 (IM 10101) writes to his friend 王磊 (10002) from 王磊's profile; 王磊 finds the conversation in his messages tab,
 * reads it and answers; 张晓明 finds the answer in his messages tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBothWaysTest {
    @Rule
    public final ServerLists serverLists = new ServerLists();

    private static List<ChatMessage> messages(ChatActivity chat) {
        return ((ChatContentView) chat.findViewById(R.id.chat_content_view)).chatMessages;
    }

    private static ChatMessage last(ChatActivity chat) {
        return messages(chat).get(messages(chat).size() - 1);
    }

    private static void send(ChatActivity chat, String text) {
        chat.chatBottomView.getmChatEdit().setText(text);
        textView(chat.chatBottomView, chat.getString(R.string.send)).performClick();
    }

    /** The messages tab of MainActivity: the row of the conversation named name, once it shows lastText. */
    private static View conversation(MainActivity main, String name, String lastText) {
        main.findViewById(R.id.rb_mail_list).performClick();
        View list = main.findViewById(R.id.msgList);
        until(() -> textView(list, name) != null && textView(list, lastText) != null);
        View row = textView(list, name);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void twoUsersChatBothWaysFromTheMessagesTab() {
        MainActivity zhang = login("20210001", "Zxm@2021cs");
        ChatActivity chat = openChatFromProfile(zhang, "10002");
        send(chat, "学长，模板我找到了，谢谢！");
        until(() -> last(chat).getMessageState() == 1 && last(chat).isMySend());

        MainActivity wang = login("20250315", "123456");
        View row = conversation(wang, "张晓明", "学长，模板我找到了，谢谢！");
        // unread (earlier tests of the run may have left more messages in the chat server's offline store)
        assertEquals(View.VISIBLE, row.findViewById(R.id.msgUnread).getVisibility());
        row.performClick();
        ChatActivity wangChat = open(next(wang));
        until(() -> textView(wangChat.findViewById(R.id.chat_content_view), "学长，模板我找到了，谢谢！") != null);
        assertFalse(last(wangChat).isMySend());
        send(wangChat, "不客气，实验加油");
        until(() -> last(wangChat).getMessageState() == 1 && last(wangChat).isMySend());

        MainActivity zhang2 = login("20210001", "Zxm@2021cs");
        row = conversation(zhang2, "王磊", "不客气，实验加油");
        row.performClick();
        ChatActivity back = open(next(zhang2));
        until(() -> textView(back.findViewById(R.id.chat_content_view), "不客气，实验加油") != null);
        assertNotNull(textView(back.findViewById(R.id.chat_content_view), "学长，模板我找到了，谢谢！"));
    }
}
