/*
 * Robolectric tests of the messages tab's search screen and of the file transfer assistant's chat.
 * The search helper opens the screen from the messages tab. The type helper enters a query and
 * waits until the result list contains the expected text, then returns that list so rows can be
 * checked and tapped. The first test first creates a conversation, so the chat-record search has
 * something to find, then runs contact, chat-record, subscription-account and no-match queries in
 * turn. The second test sends a message through the assistant and finds it again by search.
 */
package com.edu.eduapp.function.home.vmsg.search;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.chat.FileHelperActivity;
import com.edu.eduapp.function.chat.access.BasicInfoActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The messages tab's search: contacts, chat records and subscription accounts; the file transfer assistant. */
@RunWith(RobolectricTestRunner.class)
public class MsgSearchActivityTest {
    @Rule
    public final ServerLists serverLists = new ServerLists();

    /** The search screen the messages tab's search bar opens. */
    private static MsgSearchActivity search(MainActivity main) {
        // Selects the messages tab and waits 300 ms, so its search bar is shown before it is
        // tapped.
        main.findViewById(R.id.rb_mail_list).performClick();
        settle(300);
        main.findViewById(R.id.msgSearch).performClick();
        // open builds the search screen from the intent that next(main) returns for the tap.
        return open(next(main));
    }

    private static RecyclerView type(MsgSearchActivity search, String words, String expected) {
        ((EditText) search.findViewById(R.id.editSearch)).setText(words);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        until(() -> MsgTab.rowTexts(list).toString().contains(expected));
        return list;
    }

    @Test
    public void searchFindsContactsChatRecordsAndSubscriptionAccounts() {
        MainActivity main = login("20210001", "Zxm@2021cs");
        // a conversation with 王磊: its history came from the server, 张晓明 answered
        ChatActivity chat = openChatFromProfile(main, "10002");
        // Waits for two stored messages in the conversation before replying, so the history has
        // arrived and the reply comes third.
        until(() -> ChatMessageDao.getInstance().getSingleChatMessages("10101", "10002", Long.MAX_VALUE / 2000, 100).size() == 2);
        chat.chatBottomView.getmChatEdit().setText("模板收到了");
        textView(chat.chatBottomView, chat.getString(R.string.send)).performClick();

        MsgSearchActivity search = search(main);
        // contacts: the campus directory
        RecyclerView list = type(search, "王磊", "软件学院");
        // The first row carries the contact section's label.
        assertTrue(MsgTab.rowTexts(list).get(0).contains(search.getString(R.string.edu_user_contact)));
        MsgTab.rowWith(list, "软件学院").performClick();
        // Tapping the contact row opens BasicInfoActivity.
        Intent person = next(search);
        assertEquals(BasicInfoActivity.class.getName(), person.getComponent().getClassName());

        // chat records: the messages of the conversations holding the words
        list = type(search, "模板", "模板收到了");
        // The rows are joined into one string, which also serves as the failure message.
        String rows = MsgTab.rowTexts(list).toString();
        assertTrue(rows, rows.contains(search.getString(R.string.single_chat)));
        // Besides the reply, the matching message from the server's history is listed too.
        assertTrue(rows, rows.contains("数据结构实验的报告模板"));
        MsgTab.rowWith(list, "模板收到了").performClick();
        Intent toChat = next(search);
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
        // The chat opened from the record is with conversation partner 10002, read from the
        // intent's friend extra.
        assertEquals("10002", ((Friend) toChat.getSerializableExtra("friend")).getUserId());

        // subscription accounts (the chat server's search)
        list = type(search, "青", "青大图书馆");
        rows = MsgTab.rowTexts(list).toString();
        // The subscription-account query lists its section label and the school's account.
        assertTrue(rows, rows.contains(search.getString(R.string.edu_public_num)) && rows.contains("青川大学"));
        // An account that does not match the query must not be listed.
        assertFalse(rows, rows.contains("教务处"));

        // nothing matches
        type(search, "期末考试", "没有找到");
    }

    @Test
    public void fileTransferAssistantChatIsKeptAndFound() {
        MainActivity main = login("20210001", "Zxm@2021cs");
        // The assistant's page is opened directly from an intent, not through the UI.
        FileHelperActivity helper = open(new Intent(main, FileHelperActivity.class));
        helper.findViewById(R.id.sendMsg).performClick();
        Intent toChat = next(helper);
        // sendMsg starts a chat with user 30001.
        assertEquals("30001", ((Friend) toChat.getSerializableExtra("friend")).getUserId());
        ChatActivity chat = open(toChat);
        chat.chatBottomView.getmChatEdit().setText("实验数据备份 第三组");
        textView(chat.chatBottomView, chat.getString(R.string.send)).performClick();
        // Exactly one stored message shows that the send was saved in the assistant's
        // conversation.
        until(() -> ChatMessageDao.getInstance().getSingleChatMessages("10101", "30001", Long.MAX_VALUE / 2000, 100).size() == 1);

        MsgSearchActivity search = search(main);
        RecyclerView list = type(search, "实验数据", "实验数据备份");
        MsgTab.rowWith(list, "实验数据备份").performClick();
        Intent again = next(search);
        // A result from the assistant's conversation opens FileHelperActivity instead of a plain
        // chat.
        assertEquals(FileHelperActivity.class.getName(), again.getComponent().getClassName());
        // from the chat's title bar, the assistant's page only leads back to the chat
        chat.findViewById(R.id.img_right2).performClick();
        FileHelperActivity fromChat = open(next(chat));
        fromChat.findViewById(R.id.sendMsg).performClick();
        // Opened from a chat, sendMsg just finishes the page and starts nothing new.
        assertTrue(fromChat.isFinishing());
        assertNull(next(fromChat));
    }
}
