/*
 * Tests ordering on the messages tab. Two incoming messages from different senders are fed to
 * XChatTimer, and the test reads each row's msgContent in list order. The older conversation is
 * then pinned through FriendDao with a UI-update broadcast, and it is expected to move above the
 * newer one.
 */
package com.edu.eduapp.function.home.vmsg;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.xmpp.XChatTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The messages tab lists the conversations newest first, a pinned one above them all. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMsgTest {

    /**
     * Builds the message JSON by string concatenation, so text must not contain quotes or
     * backslashes. Each sender gets a single fixed messageId, "p-" followed by the sender id. The
     * timeSend value is passed through in seconds.
     */
    private static void receive(String from, String name, String text, long seconds) {
        ChatMessage m = new ChatMessage("{\"type\":1,\"content\":\"" + text + "\",\"fromUserId\":\"" + from + "\","
                + "\"fromUserName\":\"" + name + "\",\"toUserId\":\"10101\",\"messageId\":\"p-" + from + "\",\"timeSend\":"
                + seconds + "}");
        XChatTimer.getInstance().receiveMessage("10101", m, false, false, "");
        XChatTimer.getInstance().startTimer();
    }

    private static List<String> contents(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : MsgTab.rows(list)) {
            out.add(((TextView) row.findViewById(R.id.msgContent)).getText().toString());
        }
        return out;
    }

    @Test
    public void pinnedConversationComesFirst() {
        MainActivity main = MsgTab.open("20210001", "Zxm@2021cs").get();
        // Seconds, not milliseconds, because timeSend is given to receive in seconds.
        long now = System.currentTimeMillis() / 1000;
        // This message is 60 seconds older than the next one, so newest-first order puts "周五见" on
        // top.
        receive("20001", "李文静", "明天上午的课调到3教", now - 60);
        receive("10002", "王磊", "周五见", now);
        RecyclerView list = main.findViewById(R.id.msgList);
        // Waits until both rows exist, since delivery runs through the timer and the list fills
        // later.
        MsgTab.until(() -> contents(list).size() == 2);
        assertEquals("[周五见, 明天上午的课调到3教]", contents(list).toString());
        // pinned in the chat's settings (ChatInfoActivity stores the pin so and tells the tab)
        FriendDao.getInstance().updateTopFriend("20001", now - 60);
        MsgBroadcast.broadcastMsgUiUpdate(main);
        MsgTab.until(() -> contents(list).get(0).equals("明天上午的课调到3教"));
        assertEquals("[明天上午的课调到3教, 周五见]", contents(list).toString());
    }
}
