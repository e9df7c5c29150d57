package com.edu.eduapp.function.chat.call;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.chat.PeerPhone;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.service.JitsiFloatService;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.call.JitsistateMachine;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

/**
 * One-to-one calls between 张晓明 (IM 10101, on the device) and 王磊 (10002, a second XMPP client: his phone):
 * the call messages the chat sends and receives drive the dial, call and incoming-call screens (no media engine
 * runs: the plain Jitsi stand-in only keeps the call's state).
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    @Rule
    public final ServerLists serverLists = new ServerLists();

    @Test
    public void callIsOfferedAnsweredAndHungUpAndTheChatRecordsIt() throws Exception {
        MainActivity main = login("20210001", "Zxm@2021cs");
        try (PeerPhone phone = PeerPhone.wangLei()) {
            ChatActivity chat = openChatFromProfile(main, "10002");

            // the voice call tool: the invitation (100) goes to 王磊, the dial screen rings
            chat.clickAudio();
            Intent dial = next(chat);
            assertEquals(DialCallActivity.class.getName(), dial.getComponent().getClassName());
            assertTrue(dial.getBooleanExtra("isvoice", false));
            DialCallActivity ringing = open(dial);
            assertEquals("王磊", ((TextView) ringing.findViewById(R.id.callName)).getText().toString());
            assertEquals(chat.getString(R.string.invite_you) + " " + chat.getString(R.string.voice_call), phone.got(100).content);

            // 王磊 answers (102): the call screen opens, connects and counts the call's time
            phone.send("10101", 102, "");
            until(() -> ringing.isFinishing());
            Intent callIntent = next(ringing);
            assertEquals(CallingActivity.class.getName(), callIntent.getComponent().getClassName());
            CallingActivity call = open(callIntent);
            until(() -> CallingActivity.startTime != 0);
            assertTrue(JitsistateMachine.isInCalling);

            // shrunk to the floating timer; tapping the timer brings the call back
            ShadowSettings.setCanDrawOverlays(true);
            call.findViewById(R.id.callMinimize).performClick();
            Intent floating;
            do { // (services started before: the app's picture download at login)
                floating = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (floating != null && !JitsiFloatService.class.getName().equals(floating.getComponent().getClassName()));
            assertNotNull("the floating timer starts", floating);
            JitsiFloatService timer = Robolectric.buildService(JitsiFloatService.class, floating).create().get();
            assertTrue(JitsistateMachine.isFloating);
            until(() -> ((TextView) timer.floatView.findViewById(R.id.time_for_me)).getText().toString().matches("\\d\\d:\\d\\d"));
            timer.floatView.performClick();
            assertEquals(CallingActivity.class.getName(), next(main).getComponent().getClassName());
            assertFalse(JitsistateMachine.isFloating);

            // hanging up tells 王磊 (104, with the call's length) and the chat keeps that message
            call.findViewById(R.id.callLeft).performClick();
            assertEquals(104, phone.got(104).type);
            assertFalse(JitsistateMachine.isInCalling);
            List<ChatMessage> stored = ChatMessageDao.getInstance().getSingleChatMessages("10101", "10002", Long.MAX_VALUE / 2000, 100);
            assertTrue(stored.stream().anyMatch(m -> m.type == 104 && m.isMySend()));

            // 王磊 calls back: the incoming call rings; refusing it tells him (103)
            phone.send("10101", 100, chat.getString(R.string.invite_you) + " " + chat.getString(R.string.voice_call));
            Intent incoming = startedBy(main);
            assertEquals(InComingCallActivity.class.getName(), incoming.getComponent().getClassName());
            InComingCallActivity ring = open(incoming);
            assertEquals("王磊", ((TextView) ring.findViewById(R.id.callName)).getText().toString());
            ring.findViewById(R.id.callLeft).performClick();
            assertEquals(103, phone.got(103).type);
            assertTrue(ring.isFinishing());
            assertFalse(JitsistateMachine.isInCalling);

            // a call nobody answers stops ringing after a minute and tells 王磊 (103 again)
            chat.clickAudio();
            DialCallActivity unanswered = open(next(chat));
            org.robolectric.shadows.ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(unanswered.isFinishing());
            assertEquals(chat.getString(R.string.misc_call_no_answer), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            until(() -> phone.received.stream().filter(m -> m.type == 103).count() == 2);
            assertFalse(JitsistateMachine.isInCalling);
        }
    }

    private static Intent startedBy(MainActivity main) {
        Intent[] got = new Intent[1];
        com.edu.eduapp.function.chat.ChatDriver.until(() -> (got[0] = shadowOf(main).getNextStartedActivity()) != null);
        return got[0];
    }
}
