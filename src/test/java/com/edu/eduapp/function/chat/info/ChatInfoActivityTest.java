package com.edu.eduapp.function.chat.info;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static org.junit.Assert.*;


import com.edu.eduapp.R;
import com.edu.eduapp.dialog.WaringDialog;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat settings of a one-to-one chat, opened from the chat's title bar. */
@RunWith(RobolectricTestRunner.class)
public class ChatInfoActivityTest {
    @Rule
    public final ServerLists serverLists = new ServerLists();

    /** 张晓明's entry for his friend 王磊 in the stand-in's friend list. */
    private JsonObject friendEntry() {
        for (JsonElement e : serverLists.server.store().list("friends")) {
            JsonObject f = e.getAsJsonObject();
            if ("1001".equals(f.get("userId").getAsString()) && "1002".equals(f.get("friendUserId").getAsString())) {
                return f;
            }
        }
        throw new AssertionError("no friend entry");
    }

    private static Friend friend() {
        return FriendDao.getInstance().getFriend("10101", "10002");
    }

    @Test
    public void muteAndPinAreStoredAndClearHistoryEmptiesTheChat() {
        MainActivity main = login("20210001", "Zxm@2021cs");
        ChatActivity chat = openChatFromProfile(main, "10002");
        until(() -> ChatMessageDao.getInstance().getSingleChatMessages("10101", "10002", Long.MAX_VALUE / 2000, 100).size() == 2);
        // a message makes it a conversation of the messages tab (what a pin pins)
        chat.chatBottomView.getmChatEdit().setText("周五见");
        textView(chat.chatBottomView, chat.getString(R.string.send)).performClick();
        chat.findViewById(R.id.img_right2).performClick();
        ChatInfoActivity info = open(next(chat));
        assertFalse(info.isFinishing());

        info.findViewById(R.id.sb_no_disturb).performClick();
        until(() -> friend().getOfflineNoPushMsg() == 1);
        assertEquals(1, friendEntry().get("offlineNoPushMsg").getAsInt());

        info.findViewById(R.id.sb_top_chat).performClick();
        until(() -> friend().getTopTime() != 0);
        assertTrue(friendEntry().has("openTopChatTime"));
        assertEquals("pinning leaves no-disturb alone", 1, friendEntry().get("offlineNoPushMsg").getAsInt());

        info.findViewById(R.id.chat_history_empty).performClick();
        settle(200);
        WaringDialog confirm = (WaringDialog) info.getSupportFragmentManager().findFragmentByTag("ChatInfo_cleanHistory");
        confirm.getView().findViewById(R.id.define).performClick();
        until(() -> ChatMessageDao.getInstance().getSingleChatMessages("10101", "10002", Long.MAX_VALUE / 2000, 100).isEmpty());
        for (JsonElement m : serverLists.server.store().list("chatMessages")) {
            JsonObject o = m.getAsJsonObject();
            if (o.get("sender").getAsString().equals("10002") || o.get("receiver").getAsString().equals("10002")) {
                assertTrue("hidden for me on the server", o.get("deletedFor").toString().contains("10101"));
            }
        }
    }
}
