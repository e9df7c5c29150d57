package com.edu.eduapp.function.home.vmsg.room;

import static com.edu.eduapp.function.chat.ChatDriver.textView;
import static com.edu.eduapp.function.home.vmsg.MsgTab.click;
import static com.edu.eduapp.function.home.vmsg.MsgTab.idle;
import static com.edu.eduapp.function.home.vmsg.MsgTab.text;
import static com.edu.eduapp.function.home.vmsg.MsgTab.until;
import static com.edu.eduapp.function.home.vmsg.room.RoomManageActivityTest.roomInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.function.chat.PeerPhone;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.ChatUser;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.xmpp.XmppConnectionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Leaving and dissolving a group from its settings. The other members' phones are plain XMPP clients of data users
 * in the room (one device runs the app); the member whose phone runs the app later learns of the dissolution
 * through its chat core when it enters its rooms again.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomExitTest {

    private JsonArray rooms;

    @Before
    public void keepTheRooms() {
        rooms = Backend.connect().store().list("rooms").deepCopy();
    }

    @After
    public void restoreTheRooms() {
        JsonArray now = Backend.connect().store().list("rooms");
        while (now.size() > 0) {
            now.remove(0);
        }
        now.addAll(rooms);
    }

    private static boolean exists(String roomId) {
        for (JsonElement e : Backend.connect().store().list("rooms")) {
            if (e.getAsJsonObject().get("roomId").getAsString().equals(roomId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject room(String roomId) {
        return RoomManageActivityTest.room(roomId);
    }

    /** A data user's phone in a room of the stand-in's chat server; what the room says lands in heard. */
    private static MultiUserChat phoneInRoom(String imId, String password, String room, List<ChatMessage> heard) throws Exception {
        XMPPTCPConnection x = PeerPhone.login(imId, password, XmppConnectionManager.RESOURCE);
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(x)
                .getMultiUserChat(JidCreate.entityBareFrom(room + "@conference." + x.getXMPPServiceDomain()));
        muc.addMessageListener(m -> heard.add(new ChatMessage(m.getBody())));
        muc.create(Resourcepart.from(imId)).makeInstant();
        return muc;
    }

    /** From the contacts tab, the group's settings: its bottom button says what it does; tapped and confirmed, the screen closes. */
    private static void leaveOrDissolve(ChatUser user, String group, int buttonText) {
        user.main.findViewById(R.id.rb_mail_list).performClick();
        idle(200);
        RoomInfoActivity info = roomInfo(user.main, group);
        TextView button = info.findViewById(R.id.btn_dissolution_group);
        assertEquals(info.getString(buttonText), button.getText().toString());
        button.performClick();
        MsgTab.confirm(info.getSupportFragmentManager());
        until(info::isFinishing);
    }

    private static boolean present(MultiUserChat muc, String nick) {
        return muc.getOccupants().stream().anyMatch(o -> o.getResourceOrEmpty().toString().equals(nick));
    }

    /**
     * 张晓明 leaves his class group: 李文静's phone is told; 陈刚 dissolves the new students' group: 王磊's phone is told,
     * and 张晓明's phone, back online, marks the group dissolved and refuses to write there.
     */
    @Test
    public void aMemberLeavesAGroupAndTheOwnerDissolvesAnother() throws Exception {
        Backend.connectChat();
        List<ChatMessage> toLi = new CopyOnWriteArrayList<>();
        List<ChatMessage> toWang = new CopyOnWriteArrayList<>();
        MultiUserChat li = phoneInRoom("20001", "d0fb963ff976f9c37fc81fe03c21ea7b", "jsj2101", toLi);
        MultiUserChat wang = phoneInRoom("10002", "fba9d88164f3e2d9109ee770223212a0", "xinsheng2026", toWang);

        ChatUser zhang = ChatUser.open("20210001", "Zxm@2021cs");
        until(() -> present(wang, "10101") && present(li, "10101"));
        // 王磊 writes in the new students' group: 张晓明's phone keeps it
        ChatMessage hello = PeerPhone.message(1, "大家好，我是王磊", "10002", "王磊");
        wang.sendMessage(StanzaBuilder.buildMessage(hello.packetId).setBody(hello.toJsonString()));
        until(() -> ChatMessageDao.getInstance().findMsgById("10101", "xinsheng2026", hello.packetId) != null);

        leaveOrDissolve(zhang, "计科2101班级群", R.string.quited_group);
        assertEquals("[\"2001\"]", room("R001").getAsJsonArray("members").toString());
        assertNull(FriendDao.getInstance().getFriend("10101", "jsj2101"));
        until(() -> toLi.stream().anyMatch(m -> m.type == 904 && "10101".equals(m.toUserId)));
        zhang.close();

        ChatUser chen = ChatUser.open("S2015007", "Cg@2015admin");
        leaveOrDissolve(chen, "2026级新生交流群", R.string.dissolution_group);
        assertFalse(exists("R002"));
        assertNull(FriendDao.getInstance().getFriend("30101", "xinsheng2026"));
        until(() -> toWang.stream().anyMatch(m -> m.type == 903 && "30101".equals(m.fromUserId)));
        chen.close();

        // 张晓明's phone enters the rooms it keeps, since its last message: the room's news arrives
        ChatUser again = ChatUser.open("20210001", "Zxm@2021cs");
        until(() -> FriendDao.getInstance().getFriend("10101", "xinsheng2026").groupStatus == 2);
        // its conversation shows the news; writing there is refused with the reason
        again.main.findViewById(R.id.rb_mail_list).performClick();
        View list = again.main.findViewById(R.id.msgList);
        until(() -> textView(list, "陈刚解散了该群") != null);
        View row = textView(list, "2026级新生交流群");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        MucChatActivity chat = click(again.main, row, MucChatActivity.class).get();
        chat.chatBottomView.getmChatEdit().setText("还有人吗？");
        textView(chat.chatBottomView, chat.getString(R.string.send)).performClick();
        idle(300);
        DialogFragment tip = (DialogFragment) chat.getSupportFragmentManager().getFragments().get(chat.getSupportFragmentManager().getFragments().size() - 1);
        assertTrue(text(tip.requireView()), text(tip.requireView()).contains(chat.getString(R.string.tip_disbanded)));
        ((XMPPTCPConnection) wang.getXmppConnection()).disconnect();
        ((XMPPTCPConnection) li.getXmppConnection()).disconnect();
        again.close();
    }
}
