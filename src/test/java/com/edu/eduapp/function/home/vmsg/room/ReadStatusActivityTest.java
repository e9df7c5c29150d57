/*
 * Checks the read-status screen of a group message end to end against the chat server. A second
 * plain XMPP client logs in as 王磊 (10002) and joins room xinsheng2026, and the app user 陈刚 (30101)
 * sends a text there. 王磊's client then posts a message of type ChatMessageDao.TYPE_READ naming
 * that message's packet id. Once the local database lists one reader, ReadStatusActivity is
 * started and its two tabs are compared: the first lists the unread member, the second the reader.
 */
package com.edu.eduapp.function.home.vmsg.room;

import static com.edu.eduapp.function.home.vmsg.MsgTab.rowTexts;
import static com.edu.eduapp.function.home.vmsg.MsgTab.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.PeerPhone;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.ChatUser;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.base.ImConfig;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.xmpp.XmppConnectionManager;

import app.ui.tab.indicator.text.TabTitleView;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadStatusActivityTest {

    /**
     * A depth-first walk that collects every TabTitleView without descending into it, so the list
     * follows layout order and index 0 is the first tab.
     */
    private static void tabs(View v, List<View> out) {
        if (v instanceof TabTitleView) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tabs(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * 陈刚 writes in the new students' group; 王磊's phone reports it read (a read receipt into the room, 26): the read
     * list of the message names 王磊, the unread list 张晓明 (the writer is on neither).
     */
    @Test
    public void theReadListOfAGroupMessageSplitsTheMembers() throws Exception {
        // The chat backend is started before its config is read, because that config supplies the
        // domain, host and port for the client below.
        Backend.connectChat();
        ImConfig c = CoreManager.requireConfig(RuntimeEnvironment.getApplication());
        // A plain Smack connection with TLS disabled and the app's own resource name, acting as
        // another member's phone.
        XMPPTCPConnection phone = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(c.XMPPDomain).setHostAddressByNameOrIp(c.XMPPHost).setPort(c.XMPPPort)
                .setUsernameAndPassword("10002", "fb871a5518b2b06c6d1f1e43d6dec4a3").setResource(XmppConnectionManager.RESOURCE)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        phone.connect().login();
        MultiUserChat wang = MultiUserChatManager.getInstanceFor(phone)
                .getMultiUserChat(JidCreate.entityBareFrom("xinsheng2026@conference." + phone.getXMPPServiceDomain()));
        // create joins the room under nick 10002; makeInstant accepts the default room
        // configuration if the room is new.
        wang.create(Resourcepart.from("10002")).makeInstant();

        ChatUser chen = ChatUser.open("S2015007", "Cg@2015admin");
        // Waits until the app user's nick 30101 is in the room, so the group text is sent into a
        // room that both clients share.
        until(() -> wang.getOccupants().stream().anyMatch(o -> o.getResourceOrEmpty().toString().equals("30101")));
        // a group text as MucChatActivity stores and sends it
        ChatMessage m = PeerPhone.message(1, "明天上午9点体检", "30101", "陈刚");
        m.toUserId = "xinsheng2026";
        m.isMySend = true;
        m.setGroup(true);
        // The message is saved locally before it is sent, and the poll then waits for its stored
        // row to reach messageState 1.
        ChatMessageDao.getInstance().saveNewSingleChatMessage("30101", "xinsheng2026", m);
        chen.core().sendMucChatMessage("xinsheng2026", m);
        until(() -> ChatMessageDao.getInstance().findMsgById("30101", "xinsheng2026", m.packetId).messageState == 1);

        // The receipt's content is the original packetId, sent as a JSON body from 王磊's client.
        ChatMessage read = PeerPhone.message(ChatMessageDao.TYPE_READ, m.packetId, "10002", "王磊");
        wang.sendMessage(StanzaBuilder.buildMessage(read.packetId).setBody(read.toJsonString()));
        // Waits until the local database names exactly one reader for the message before opening
        // the screen.
        until(() -> ChatMessageDao.getInstance().queryFriendsByReadList("30101", "xinsheng2026", m.packetId, 10).size() == 1);

        // no screen starts it in this tree: the extras it reads (the message, its room's jid and id)
        Intent intent = new Intent(chen.main, ReadStatusActivity.class).putExtra("packetId", m.packetId)
                .putExtra("jid", "xinsheng2026").putExtra("roomId", "R002");
        ReadStatusActivity screen = Robolectric.buildActivity(ReadStatusActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The first tab shows only 张晓明, the member who has not read it; the writer 陈刚 appears on
        // neither tab.
        until(() -> rowTexts(list).size() == 1 && rowTexts(list).get(0).contains("张晓明"));
        List<View> tabs = new ArrayList<>();
        tabs(screen.findViewById(R.id.tabLayout), tabs);
        // Two tabs are expected: unread first, read second.
        assertEquals(2, tabs.size());
        tabs.get(1).performClick();
        until(() -> rowTexts(list).size() == 1 && rowTexts(list).get(0).contains("王磊"));
        // Switching back must show the unread list again; after a short idle the rows are asserted
        // once instead of polled.
        tabs.get(0).performClick();
        MsgTab.idle(200);
        assertTrue(rowTexts(list).toString(), rowTexts(list).size() == 1 && rowTexts(list).get(0).contains("张晓明"));
        // Both clients are closed so the next test starts without them.
        phone.disconnect();
        chen.close();
    }
}
