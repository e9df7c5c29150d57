/*
 * Runs a group voice meeting from start to finish under Robolectric. The test logs in, opens the
 * group chat and starts the meeting invite flow. It checks that confirming with nobody chosen is
 * refused, then picks one member through the search screen and one from the list. Next it checks
 * that the meeting screen's intent carries both member ids in that order and that the peer phone
 * got an invitation naming the group and the same meeting id. Last it joins and leaves, checking
 * that the calling flag goes on and off and that a type 138 message for the group lands in the
 * local store.
 */
package com.edu.eduapp.function.chat.voice;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.chat.PeerPhone;
import com.edu.eduapp.function.chat.call.MeetingDialCall;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.call.JitsistateMachine;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A voice meeting of the group 2026级新生交流群 (members 陈刚, 王磊, 张晓明), started by 张晓明 from the group chat:
 * members chosen from the list and from the member search, the meeting created on the chat server, the chosen
 * members invited by chat message, the meeting screen joined and left (the room is told).
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {
    @Rule
    public final ServerLists serverLists = new ServerLists();

    @Test
    public void groupMeetingInvitesTheChosenMembersAndTheRoomRecordsTheLeave() throws Exception {
        MainActivity main = login("20210001", "Zxm@2021cs");
        // Try-with-resources closes the peer phone even when an assertion fails part way through.
        try (PeerPhone wang = PeerPhone.wangLei()) {
            MucChatActivity group = open(new Intent(main, MucChatActivity.class)
                    .putExtra("userId", "xinsheng2026").putExtra("nickName", "2026级新生交流群"));
            settle(1500);
            group.openVoiceMeeting2();
            Intent inviteIntent = next(group);
            assertEquals(MeetingInviteActivity.class.getName(), inviteIntent.getComponent().getClassName());
            MeetingInviteActivity invite = open(inviteIntent);
            RecyclerView members = invite.findViewById(R.id.recyclerView);
            // The member list fills in asynchronously, so the test polls for a known member before
            // making any assertion about the rows.
            until(() -> MsgTab.rowTexts(members).toString().contains("王磊"));
            // The invitee list leaves out the logged-in user, so he cannot invite himself.
            assertFalse("not the user himself", MsgTab.rowTexts(members).toString().contains("张晓明"));

            // nobody chosen: nothing starts
            invite.findViewById(R.id.right_btn).performClick();
            // A confirm with no selection only shows this toast; the invite screen stays open and
            // starts nothing.
            assertEquals(invite.getString(R.string.please_choose_invite), ShadowToast.getTextOfLatestToast());

            // 陈刚 found by the member search, 王磊 picked from the list
            invite.findViewById(R.id.meetingSearch).performClick();
            // next(invite) is the intent the search button started; opening it gives the live
            // search screen.
            MeetSearchActivity search = open(next(invite));
            ((EditText) search.findViewById(R.id.editSearch)).setText("陈");
            RecyclerView found = search.findViewById(R.id.recyclerView);
            until(() -> MsgTab.rowTexts(found).toString().contains("陈刚"));
            MsgTab.rowWith(found, "陈刚").performClick();
            search.finish(); // back to the list, which shows the choice
            MsgTab.rowWith(members, "王磊").performClick();

            invite.findViewById(R.id.right_btn).performClick();
            // The invite screen finishes only after the meeting is created, so this wait comes
            // before reading the intent it started.
            until(invite::isFinishing);
            Intent meetingIntent = next(invite);
            assertEquals(MeetingDialCall.class.getName(), meetingIntent.getComponent().getClassName());
            // List equality depends on order, so the search pick (30101) must come before the list
            // pick (10002), matching the order of the taps.
            assertEquals(java.util.Arrays.asList("30101", "10002"), meetingIntent.getStringArrayListExtra("meetingMember"));
            ChatMessage invitation = wang.got(120);
            assertEquals("xinsheng2026", invitation.meetingRoomJid);
            // The meeting id in the screen's intent equals the one sent in the invitation, so the
            // inviter and the peer refer to the same meeting.
            assertEquals(meetingIntent.getStringExtra("meetingId"), invitation.geographicStr);

            MeetingDialCall meeting = open(meetingIntent);
            assertEquals("2026级新生交流群", ((TextView) meeting.findViewById(R.id.meetingName)).getText().toString());
            // Joining is asynchronous; the join_success toast is the signal that it completed.
            until(() -> meeting.getString(R.string.join_success).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(JitsistateMachine.isInCalling);
            meeting.findViewById(R.id.meetingLeave).performClick();
            // Leaving clears the static calling flag during the click itself, so it is checked
            // without waiting.
            assertFalse(JitsistateMachine.isInCalling);
            // The leave notice reaches the store later, so the test polls the messages between
            // user 10101 and the group for one of type 138.
            until(() -> {
                List<ChatMessage> kept = ChatMessageDao.getInstance().getSingleChatMessages("10101", "xinsheng2026", Long.MAX_VALUE / 2000, 100);
                return kept.stream().anyMatch(m -> m.type == 138);
            });
        }
    }
}
