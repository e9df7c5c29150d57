/*
 * Tests the one-to-one chat between 张晓明 (IM 10101) and 王磊 (10002), reached after login through
 * 王磊's profile or the messages tab. ChatDriver supplies the login, waiting and view lookup, while
 * PeerPhone sends as 王磊 from outside. The helpers read both the shown list from ChatContentView
 * and the local store through ChatMessageDao, so each test can compare screen, database and
 * server. Every test using openChatWithWangLei starts from the same two history messages, 王磊's
 * question followed by 张晓明's own answer.
 */
package com.edu.eduapp.function.chat;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.widget.ChatContentView;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The one-to-one chat screen, opened from a friend's profile as the app does. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * The rule's server gives access to the server store, and its screens list holds the
     * activities started, the last being the open chat.
     */
    @Rule
    public final ServerLists serverLists = new ServerLists();

    /** 张晓明 (IM 10101) opens the chat with 王磊 (10002) from 王磊's profile (send message). */
    private static ChatActivity openChatWithWangLei() {
        MainActivity main = login("20210001", "Zxm@2021cs");
        ChatActivity chat = openChatFromProfile(main, "10002");
        // The chat loads two history messages asynchronously; tests start only once both are
        // shown.
        until(() -> messages(chat).size() >= 2);
        return chat;
    }

    private static List<ChatMessage> messages(ChatActivity chat) {
        return ((ChatContentView) chat.findViewById(R.id.chat_content_view)).chatMessages;
    }

    private static List<ChatMessage> stored() {
        // A time bound far above any real timestamp and a limit of 100 return the whole stored
        // conversation, newest first.
        return ChatMessageDao.getInstance().getSingleChatMessages("10101", "10002", Long.MAX_VALUE / 2000, 100);
    }

    /** Long-presses the bubble showing text and taps an entry of the message menu. */
    private static void messageMenu(ChatActivity chat, String text, int entry) {
        // The bubble may still be loading, so the test waits before long-pressing it.
        until(() -> textView(chat.findViewById(R.id.chat_content_view), text) != null);
        textView(chat.findViewById(R.id.chat_content_view), text).performLongClick();
        PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no message menu", menu);
        View item = menu.getContentView().findViewById(entry);
        // An entry can exist in the menu but be hidden; it must be visible to be tapped.
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
    }

    /** The unread count 王磊's row in the messages tab shows ("" when none), once the row shows the content. */
    private static String unreadOf(MainActivity main, String content) {
        RecyclerView list = main.findViewById(R.id.msgList);
        // Waiting for the new content in the list ensures the row has been refreshed before its
        // unread count is read.
        until(() -> MsgTab.rowTexts(list).toString().contains(content));
        TextView unread = MsgTab.rowWith(list, "王磊").findViewById(R.id.msgUnread);
        // A hidden badge counts as no unread messages and is returned as "".
        return unread.getVisibility() == View.VISIBLE ? unread.getText().toString() : "";
    }

    /** A reply 王磊 writes while his chat is open is read there; one that comes after leaving it counts as unread. */
    @Test
    public void aReplyReadInTheOpenChatIsNotCountedAsUnread() throws Exception {
        MainActivity main = login("20210001", "Zxm@2021cs");
        // Switches to the contacts tab, where the friend's profile is opened.
        main.findViewById(R.id.rb_mail_list).performClick();
        ChatActivity chat = openChatFromProfile(main, "10002");
        try (PeerPhone wang = PeerPhone.wangLei()) {
            wang.send("10101", 1, "模板收到了，谢谢学长");
            until(() -> textView(chat.findViewById(R.id.chat_content_view), "模板收到了，谢谢学长") != null);
            // Pausing, stopping and destroying the last screen leaves the chat as the user would.
            serverLists.screens.get(serverLists.screens.size() - 1).pause().stop().destroy();
            // The reply was read while the chat was open, so the row shows no unread count.
            assertEquals("", unreadOf(main, "模板收到了，谢谢学长"));

            wang.send("10101", 1, "周五见");
            // Sent after leaving, this message is counted: the row shows "1".
            assertEquals("1", unreadOf(main, "周五见"));
        }
    }

    /** Two texts 王磊 sends back to back (one batch of the chat core) both show in the open chat, in order. */
    @Test
    public void twoTextsSentBackToBackBothShowInTheOpenChat() throws Exception {
        ChatActivity chat = openChatWithWangLei();
        try (PeerPhone wang = PeerPhone.wangLei()) {
            wang.send("10101", 1, "实验报告周五交");
            wang.send("10101", 1, "记得附上源代码");
            until(() -> textView(chat.findViewById(R.id.chat_content_view), "记得附上源代码") != null);
            List<ChatMessage> shown = messages(chat);
            // The second-to-last shown message is the first of the two, so the order is kept.
            assertEquals("实验报告周五交", shown.get(shown.size() - 2).getContent());
        }
    }

    /** The bottom bar's message badge goes once the chat opened from the messages tab is read and left; a later message brings it back. */
    @Test
    public void theMessageBadgeFollowsTheUnreadTotal() throws Exception {
        MainActivity main = login("20210001", "Zxm@2021cs");
        main.findViewById(R.id.rb_mail_list).performClick();
        View badge = main.findViewById(R.id.mTvMessageNum);
        try (PeerPhone wang = PeerPhone.wangLei()) {
            wang.send("10101", 1, "明早八点实验室见");
            // The message arrives while no chat is open, so the bottom-bar badge appears.
            until(() -> badge.getVisibility() == View.VISIBLE);
            unreadOf(main, "明早八点实验室见");
            MsgTab.rowWith(main.findViewById(R.id.msgList), "王磊").performClick();
            // The row tap starts ChatActivity; the driver starts that intent so the chat actually
            // runs.
            org.robolectric.android.controller.ActivityController<ChatActivity> chat = start(next(main));
            until(() -> textView(chat.get().findViewById(R.id.chat_content_view), "明早八点实验室见") != null);
            back(chat);
            // Once the chat is read and left, the unread total is zero and the badge is gone.
            until(() -> badge.getVisibility() == View.GONE);
            wang.send("10101", 1, "别忘了带U盘");
            until(() -> badge.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void historyComesFromTheServerAndIsStored() {
        ChatActivity chat = openChatWithWangLei();
        assertEquals("王磊", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        List<ChatMessage> shown = messages(chat);
        // History shows oldest first: 王磊's question, then the own answer, matched by isMySend.
        assertEquals("学长，数据结构实验的报告模板在哪里下载？", shown.get(0).getContent());
        assertEquals("在教务处网站“课程资料”里，我一会儿发你。", shown.get(1).getContent());
        assertFalse(shown.get(0).isMySend());
        assertTrue(shown.get(1).isMySend());
        // Both history messages were also written to the local store.
        assertEquals(2, stored().size());
    }

    @Test
    public void replyQuotesTheMessage() {
        ChatActivity chat = openChatWithWangLei();
        messageMenu(chat, "学长，数据结构实验的报告模板在哪里下载？", R.id.item_chat_replay_tv);
        // Choosing reply shows the quote bar with the quoted sender's name.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.replayView).getVisibility());
        assertEquals("王磊", ((TextView) chat.findViewById(R.id.replayName)).getText().toString());

        EditText input = chat.chatBottomView.getmChatEdit();
        input.setText("在教务处网站");
        textView(chat.chatBottomView, chat.getString(R.string.send)).performClick();

        ChatMessage sent = messages(chat).get(messages(chat).size() - 1);
        // A quoting message has type 94, and its object id holds the quoted message's id.
        assertEquals(94, sent.getType());
        assertTrue(sent.getObjectId().contains("c0a8f1e2b3d4469f8a01"));
        // Sending clears the quote bar.
        assertEquals(View.GONE, chat.findViewById(R.id.replayView).getVisibility());
        ChatMessage row = ChatMessageDao.getInstance().findMsgById("10101", "10002", sent.getPacketId());
        assertEquals(94, row.getType());
        assertEquals("在教务处网站", row.getContent());
    }

    @Test
    public void emptyMessageIsNotSent() {
        ChatActivity chat = openChatWithWangLei();
        EditText input = chat.chatBottomView.getmChatEdit();
        // Whitespace only: neither the send button nor a direct call with an empty string adds a
        // message.
        input.setText("   ");
        textView(chat.chatBottomView, chat.getString(R.string.send)).performClick();
        chat.onSendTextCommon("");
        assertEquals(2, messages(chat).size());
        assertEquals(2, stored().size());

        input.setText("好的，谢谢学长");
        textView(chat.chatBottomView, chat.getString(R.string.send)).performClick();
        assertEquals(3, messages(chat).size());
        // The store lists newest first, so the new text is at index 0.
        assertEquals("好的，谢谢学长", stored().get(0).getContent());
        // A sent message empties the input.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void withdrawTakesTheOwnMessageBack() {
        ChatActivity chat = openChatWithWangLei();
        messageMenu(chat, "在教务处网站“课程资料”里，我一会儿发你。", R.id.item_chat_back_tv);
        // Withdrawal turns the own message into type 10 with the "you withdrew a message" text, on
        // screen and in the store.
        until(() -> messages(chat).get(1).getType() == 10);
        assertEquals(chat.getString(R.string.you_withdraw_a_msg), messages(chat).get(1).getContent());
        assertEquals(10, ChatMessageDao.getInstance().findMsgById("10101", "10002", "c0a8f1e2b3d4469f8a02").getType());
        // The message id is also gone from the server's chat message list.
        assertFalse(serverLists.server.store().list("chatMessages").toString().contains("c0a8f1e2b3d4469f8a02"));
        // Someone else's message offers no withdrawal.
        textView(chat.findViewById(R.id.chat_content_view), "学长，数据结构实验的报告模板在哪里下载？").performLongClick();
        PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The withdraw entry is hidden for a message the user did not send.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.item_chat_back_tv).getVisibility());
    }

    /** A draft left in the input comes back as typed, spaces included, when the chat is opened again. */
    @Test
    public void aDraftComesBackAsTyped() {
        ChatActivity chat = openChatWithWangLei();
        chat.chatBottomView.getmChatEdit().setText("明天 下午 见");
        chat.finish();
        // Reopened for the same friend, the input comes back as typed, with its spaces.
        ChatActivity again = open(new Intent(chat, ChatActivity.class).putExtra("friend", chat.getFriend()));
        assertEquals("明天 下午 见", again.chatBottomView.getmChatEdit().getText().toString());
    }

    @Test
    public void deleteRemovesTheMessageHereAndFromMyHistory() {
        ChatActivity chat = openChatWithWangLei();
        messageMenu(chat, "学长，数据结构实验的报告模板在哪里下载？", R.id.item_chat_del_tv);
        until(() -> messages(chat).size() == 1);
        // Waits a little longer so a late reload cannot bring the message back unnoticed.
        settle(500);
        assertEquals(1, messages(chat).size());
        assertNull(ChatMessageDao.getInstance().findMsgById("10101", "10002", "c0a8f1e2b3d4469f8a01"));

        // Opened again, neither the local store nor the server history brings it back.
        chat.finish();
        ChatActivity again = open(new Intent(chat, ChatActivity.class).putExtra("friend", chat.getFriend()));
        // Gives the server history time to load before counting; the deleted question must stay
        // away.
        settle(1500);
        assertEquals(1, messages(again).size());
        assertEquals("在教务处网站“课程资料”里，我一会儿发你。", messages(again).get(0).getContent());
    }
}
