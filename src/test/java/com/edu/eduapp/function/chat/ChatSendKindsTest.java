package com.edu.eduapp.function.chat;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.access.BasicInfoActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.function.home.vmsg.invite.InviteActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.video.VideoRecorderActivity;
import com.edu.eduapp.widget.ChatContentView;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.base.ImConfig;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.xmpp.XmppConnectionManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the chat's input bar and tools send besides text: a held voice note, the picker's pictures, a recorded video,
 * a chosen file, a contact card (a location: tools/SendLocationActivityTest); a failed message resent; a subscription
 * account's chat with its menu. 张晓明 (IM 10101) writes to 王磊 (10002), whose phone is a plain XMPP client of the same
 * chat server: each message arrives there, uploads with the address of the file on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendKindsTest {
    @Rule
    public final ServerLists serverLists = new ServerLists();

    private XMPPTCPConnection wangsPhone;
    private final List<JSONObject> atWang = new CopyOnWriteArrayList<>();

    @After
    public void hangUp() {
        if (wangsPhone != null) {
            wangsPhone.disconnect();
        }
    }

    /** 王磊's phone (IM 10002, its IM password from the data file) on the server the app was given. */
    private void wangOnline() throws Exception {
        ImConfig c = CoreManager.requireConfig(RuntimeEnvironment.getApplication());
        wangsPhone = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(c.XMPPDomain).setHostAddressByNameOrIp(c.XMPPHost).setPort(c.XMPPPort)
                .setUsernameAndPassword("10002", "fba9d88164f3e2d9109ee770223212a0").setResource(XmppConnectionManager.RESOURCE)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        wangsPhone.addAsyncStanzaListener(st -> atWang.add(JSON.parseObject(((Message) st).getBody())), MessageTypeFilter.CHAT);
        wangsPhone.connect().login();
    }

    /** The message of this type that reached 王磊's phone (the latest one). */
    private JSONObject arrived(int type) {
        until(() -> atWang.stream().anyMatch(m -> m.getIntValue("type") == type));
        JSONObject found = null;
        for (JSONObject m : atWang) {
            if (m.getIntValue("type") == type) {
                found = m;
            }
        }
        return found;
    }

    /** 张晓明 opens the chat with 王磊 from 王磊's profile (send message), as in ChatActivityTest. */
    private static ChatActivity openChatWithWangLei() {
        MainActivity main = login("20210001", "Zxm@2021cs");
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        BasicInfoActivity profile = open(new Intent(main, BasicInfoActivity.class).putExtra("otherImId", "10002"));
        until(() -> profile.findViewById(R.id.sendMsg).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.sendMsg).performClick();
        ChatActivity chat = open(next(profile));
        until(() -> messages(chat).size() >= 2);
        return chat;
    }

    private static List<ChatMessage> messages(ChatActivity chat) {
        return ((ChatContentView) chat.findViewById(R.id.chat_content_view)).chatMessages;
    }

    private static ChatMessage last(ChatActivity chat) {
        return messages(chat).get(messages(chat).size() - 1);
    }

    /** Opens the tools panel ("+") and taps the tool with this label; returns what the chat started. */
    private static Intent tool(ChatActivity chat, int label) {
        ViewGroup inputRow = (ViewGroup) chat.chatBottomView.getChildAt(0);
        if (chat.chatBottomView.toolsView.getVisibility() != View.VISIBLE) {
            inputRow.getChildAt(inputRow.getChildCount() - 2).performClick(); // "+"
        }
        View root = chat.getWindow().getDecorView(); // the tools' pages are built when laid out
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        textView(chat.chatBottomView.toolsView, chat.getString(label)).performClick();
        settle(300);
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(chat).getNextStartedActivityForResult();
        Intent started = shadowOf(chat).getNextStartedActivity();
        return forResult != null ? forResult.intent : started;
    }

    private static File picture(String name, int w, int h) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private static File file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31);
        }
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** The file an uploaded message names is on the server with the bytes sent (fetched as the app's OkHttp encodes the address). */
    private void onServer(String url, long length) throws Exception {
        assertTrue(url, url.startsWith("http"));
        try (java.io.InputStream in = okhttp3.HttpUrl.get(url).url().openStream()) {
            assertEquals(length, in.readAllBytes().length);
        }
    }

    @Test
    public void voicePictureVideoAndFileAreUploadedAndReachThePeer() throws Exception {
        ChatActivity chat = openChatWithWangLei();
        wangOnline();

        // voice: the mic button, then hold "按住 说话" for over a second and let go on it
        ViewGroup inputRow = (ViewGroup) chat.chatBottomView.getChildAt(0);
        inputRow.getChildAt(0).performClick();
        View hold = textView(chat.chatBottomView, "按住 说话");
        long down = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNotNull(textView(chat.chatBottomView, "松开 发送"));
        // the microphone's sound (Robolectric's MediaRecorder writes no file)
        java.lang.reflect.Field output = chat.chatBottomView.getClass().getDeclaredField("recordFile");
        output.setAccessible(true);
        Files.write(((File) output.get(chat.chatBottomView)).toPath(), new byte[1600]);
        long held = System.currentTimeMillis();
        until(() -> System.currentTimeMillis() - held > 1100);
        hold.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        JSONObject voice = arrived(3);
        assertEquals(1, voice.getIntValue("timeLen"));
        onServer(voice.getString("content"), 1600);
        assertEquals(1, last(chat).getMessageState());

        // pictures from the picker (request 2): a JPEG is compressed before it goes, a GIF goes as it is
        Intent picker = tool(chat, R.string.chat_photo);
        assertEquals("com.edu.eduapp.function.chat.tools.PhotoPickerActivity", picker.getComponent().getClassName());
        File jpeg = picture("campus.jpg", 1600, 1200);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(jpeg.getPath());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked).putExtra("select_result_Original", false));
        JSONObject photo = arrived(2);
        assertEquals("1600", photo.getString("location_x"));
        assertEquals("1200", photo.getString("location_y"));
        assertTrue(photo.getString("content").startsWith("http"));

        // a video from the in-app camera (VideoRecorderActivity's result: the path, isPhone false, its length)
        Intent camera = tool(chat, R.string.chat_shooting);
        assertEquals(VideoRecorderActivity.class.getName(), camera.getComponent().getClassName());
        File mp4 = file("clip.mp4", 4096);
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("path", mp4.getPath()).putExtra("isPhone", false).putExtra("mCurrentTime", 3));
        onServer(arrived(6).getString("content"), 4096);

        // a file from the system's file chooser (request 7)
        Intent chooser = tool(chat, R.string.chat_file);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        File doc = file("实验报告模板.docx", 2048);
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        JSONObject sentFile = arrived(9);
        assertEquals("实验报告模板.docx", sentFile.getString("geographicStr"));
        onServer(sentFile.getString("content"), 2048);
        until(() -> last(chat).getType() == 9 && last(chat).getMessageState() == 1);
    }

    @Test
    public void contactCardReachesThePeer() throws Exception {
        ChatActivity chat = openChatWithWangLei();
        wangOnline();

        // a card: the contact picker in card mode, a friend picked, "send"
        Intent cards = tool(chat, R.string.chat_card);
        assertEquals(3, cards.getIntExtra("FROM_TYPE", 0));
        InviteActivity pick = open(cards);
        RecyclerView people = pick.findViewById(R.id.recyclerView);
        until(() -> MsgTab.rowTexts(people).toString().contains("李文静"));
        MsgTab.rowWith(people, "李文静").performClick();
        pick.findViewById(R.id.btn_commit).performClick();
        JSONObject card = arrived(8);
        assertEquals("20001", card.getString("objectId"));
        assertTrue(pick.isFinishing());
        assertEquals(8, last(chat).getType());
    }

    @Test
    public void aMessageThatFailedIsResentByTappingIt() throws Exception {
        // a message whose send failed (no connection at the time) waits in the store in state 2
        login("20210001", "Zxm@2021cs");
        ChatMessage draft = PeerPhone.message(1, "报告模板收到了吗？", "10101", "张晓明");
        draft.toUserId = "10002";
        draft.isMySend = true;
        assertTrue(ChatMessageDao.getInstance().saveNewSingleChatMessage("10101", "10002", draft));
        ChatMessageDao.getInstance().updateMessageSendState("10101", "10002", draft.packetId, 2);

        ChatActivity chat = openChatWithWangLei();
        wangOnline();
        until(() -> last(chat).getContent().equals("报告模板收到了吗？"));
        ChatMessage failed = last(chat);
        assertEquals(2, failed.getMessageState());
        // a tap on "failed, tap to resend" sends it again, with its id
        textView(chat.findViewById(R.id.chat_content_view), "发送失败，点击重发").performClick();
        until(() -> failed.getMessageState() == 1);
        JSONObject resent = arrived(1);
        assertEquals("报告模板收到了吗？", resent.getString("content"));
        assertEquals(draft.packetId, resent.getString("messageId"));
        assertEquals(1, ChatMessageDao.getInstance().findMsgById("10101", "10002", draft.packetId).getMessageState());
        assertNull(textView(chat.findViewById(R.id.chat_content_view), "发送失败，点击重发"));
    }

    /** A subscription account's chat, opened from its page as the news lists open it ("进入服务号" / "进入订阅号"). */
    private static ChatActivity openAccountChat(MainActivity main, String imAccount) {
        com.edu.eduapp.function.home.service.LookSubscribeActivity page = open(new Intent(main,
                com.edu.eduapp.function.home.service.LookSubscribeActivity.class).putExtra("imAccount", imAccount));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        until(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.join_or_sub) != null
                && list.getChildAt(0).findViewById(R.id.join_or_sub).getVisibility() == View.VISIBLE);
        list.getChildAt(0).findViewById(R.id.join_or_sub).performClick();
        return open(next(page));
    }

    @Test
    public void subscriptionAccountChatShowsItsMenuInsteadOfTheInput() {
        MainActivity main = login("20210001", "Zxm@2021cs");
        // 青川大学 (service account, with a menu)
        ChatActivity school = openAccountChat(main, "90001");
        assertEquals(8, school.getFriend().getStatus());
        until(() -> school.menuLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, school.chatBottomView.getVisibility());
        // 青大图书馆 has no menu: neither the menu bar nor the input shows
        ChatActivity library = openAccountChat(main, "90003");
        settle(1500);
        assertEquals(View.GONE, library.menuLayout.getVisibility());
        assertEquals(View.GONE, library.chatBottomView.getVisibility());
    }
}
