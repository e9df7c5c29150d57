/*
 * Robolectric tests that drive the one-to-one chat settings screen as a user would, checking both
 * the local database (FriendDao, ChatMessageDao) and the JSON lists in the server store after each
 * action. Each test logs in, opens the chat with IM user 10002 and waits until that chat's two
 * server messages are stored locally. It then moves from screen to screen by passing the intent
 * each screen starts to open. friendEntry and friend read the same friendship from the server side
 * and the device side. confirmClearHistory clicks through the clear-history confirmation for the
 * mute, pin and clear test.
 */
package com.edu.eduapp.function.chat.info;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static org.junit.Assert.*;


import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.dialog.WaringDialog;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.search.SearchChatHistoryActivity;
import com.edu.eduapp.widget.wheel.WheelView;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.UserStatus;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The chat settings of a one-to-one chat, opened from the chat's title bar. */
@RunWith(RobolectricTestRunner.class)
public class ChatInfoActivityTest {
    /**
     * Holds the server whose store friendEntry and the deletedFor check read, so assertions see
     * what the app's requests changed there.
     */
    @Rule
    public final ServerLists serverLists = new ServerLists();

    /** 张晓明's entry for his friend 王磊 in the stand-in's friend list. */
    private JsonObject friendEntry() {
        // Friend entries are directional: only the one with userId 1001 and friendUserId 1002
        // matches, never the reverse entry. The server's user ids here differ from the IM ids
        // 10101 and 10002 used by the local database.
        for (JsonElement e : serverLists.server.store().list("friends")) {
            JsonObject f = e.getAsJsonObject();
            if ("1001".equals(f.get("userId").getAsString()) && "1002".equals(f.get("friendUserId").getAsString())) {
                return f;
            }
        }
        // Fails with a message rather than returning null, which would only surface later as a
        // NullPointerException inside an assertion.
        throw new AssertionError("no friend entry");
    }

    private static Friend friend() {
        // Called anew inside each polling lambda, so every poll reads the current row for friend
        // 10002 under account 10101.
        return FriendDao.getInstance().getFriend("10101", "10002");
    }

    @Test
    public void muteAndPinAreStoredAndClearHistoryEmptiesTheChat() {
        MainActivity main = login("20210001", "Zxm@2021cs");
        ChatActivity chat = openChatFromProfile(main, "10002");
        // Waiting for exactly two stored messages gives a known baseline before anything is sent;
        // the same query arguments are repeated for every count below.
        until(() -> ChatMessageDao.getInstance().getSingleChatMessages("10101", "10002", Long.MAX_VALUE / 2000, 100).size() == 2);
        // a message makes it a conversation of the messages tab (what a pin pins)
        chat.chatBottomView.getmChatEdit().setText("周五见");
        // The send button is found by its text inside the bottom bar, not by id.
        textView(chat.chatBottomView, chat.getString(R.string.send)).performClick();
        // img_right2 in the title bar starts the info screen, whose intent is opened as
        // ChatInfoActivity.
        chat.findViewById(R.id.img_right2).performClick();
        ChatInfoActivity info = open(next(chat));
        assertFalse(info.isFinishing());

        info.findViewById(R.id.sb_no_disturb).performClick();
        // The switch takes effect asynchronously: first wait for the local row to reach 1, then
        // require the server entry to hold the same value.
        until(() -> friend().getOfflineNoPushMsg() == 1);
        assertEquals(1, friendEntry().get("offlineNoPushMsg").getAsInt());

        info.findViewById(R.id.sb_top_chat).performClick();
        // A pin shows locally as a nonzero top time and on the server as the presence of
        // openTopChatTime. The following assertion checks that the pin request did not reset
        // no-disturb.
        until(() -> friend().getTopTime() != 0);
        assertTrue(friendEntry().has("openTopChatTime"));
        assertEquals("pinning leaves no-disturb alone", 1, friendEntry().get("offlineNoPushMsg").getAsInt());

        // a session the server no longer knows clears nothing there, so the chat keeps its messages
        int kept = ChatMessageDao.getInstance().getSingleChatMessages("10101", "10002", Long.MAX_VALUE / 2000, 100).size();
        // The real session is kept so it can be put back after the failing attempt.
        UserStatus session = info.coreManager.getSelfStatus();
        // Swaps in a UserStatus built from "expired" and 0 for the duration of one clear.
        info.coreManager.setSelfStatus(new UserStatus("expired", 0));
        confirmClearHistory(info);
        // This attempt changes no count, so its end is detected by loadingDialog going back to
        // null.
        until(() -> info.loadingDialog == null);
        // kept was counted after the message sent above, so that message must survive the rejected
        // clear too.
        assertEquals(kept, ChatMessageDao.getInstance().getSingleChatMessages("10101", "10002", Long.MAX_VALUE / 2000, 100).size());
        // The session must be restored before the second clear, which has to succeed.
        info.coreManager.setSelfStatus(session);

        confirmClearHistory(info);
        until(() -> ChatMessageDao.getInstance().getSingleChatMessages("10101", "10002", Long.MAX_VALUE / 2000, 100).isEmpty());
        // Server messages are hidden rather than removed. Every message to or from 10002 must list
        // 10101 in deletedFor, tested as a substring of the field's JSON text.
        for (JsonElement m : serverLists.server.store().list("chatMessages")) {
            JsonObject o = m.getAsJsonObject();
            if (o.get("sender").getAsString().equals("10002") || o.get("receiver").getAsString().equals("10002")) {
                assertTrue("hidden for me on the server", o.get("deletedFor").toString().contains("10101"));
            }
        }
    }

    /**
     * Precondition: info is the resumed settings screen. The confirmation appears as a fragment,
     * not as a Dialog.
     */
    private static void confirmClearHistory(ChatInfoActivity info) {
        info.findViewById(R.id.chat_history_empty).performClick();
        // A fragment transaction commits asynchronously, so without this pause findFragmentByTag
        // could still return null.
        settle(200);
        // If the tag changes, confirm is null and the next line fails with a NullPointerException.
        WaringDialog confirm = (WaringDialog) info.getSupportFragmentManager().findFragmentByTag("ChatInfo_cleanHistory");
        confirm.getView().findViewById(R.id.define).performClick();
    }

    /** 张晓明's chat with 王磊, opened from 王磊's profile, once its history from the server is stored. */
    private static ChatActivity chatWithWangLei() {
        MainActivity main = login("20210001", "Zxm@2021cs");
        ChatActivity chat = openChatFromProfile(main, "10002");
        until(() -> ChatMessageDao.getInstance().getSingleChatMessages("10101", "10002", Long.MAX_VALUE / 2000, 100).size() == 2);
        return chat;
    }

    @Test
    public void chosenBackgroundShowsInTheChatUntilReset() throws Exception {
        ChatActivity chat = chatWithWangLei();
        ImageView background = chat.findViewById(R.id.chat_bg);
        // With no background chosen, the chat's background view has no drawable; this is the
        // baseline for the rest of the test.
        assertNull(background.getDrawable());
        chat.findViewById(R.id.img_right2).performClick();
        ChatInfoActivity info = open(next(chat));
        info.findViewById(R.id.set_background_rl).performClick();
        // set_background_rl starts SetChatBackgroundActivity.
        SetChatBackgroundActivity settings = open(next(info));

        // a picture of the album, the app allowed to read shared storage
        ShadowEnvironment.addExternalDir("sdcard");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.MANAGE_EXTERNAL_STORAGE");
        // A 40×30 cyan PNG in the cache directory; its path is what the answer to the picker
        // carries.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.CYAN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        settings.findViewById(R.id.selectDrawable).performClick();
        // The click starts an activity for result; the shadow records the request so the test can
        // answer it below.
        ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(settings).getNextStartedActivityForResult();
        assertNotNull("the album picker opens", pick);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // Answers with RESULT_OK and a select_result list holding one path, sent back on the same
        // intent the screen started.
        org.robolectric.Shadows.shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", chosen));
        // The chosen picture shows in custom_layout as a preview.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.custom_layout).getVisibility());
        settle(300);
        assertNull("only previewed, not yet used", background.getDrawable());

        settings.findViewById(R.id.backgroundDrawable).performClick(); // use it
        // the picture itself, not Glide's placeholder: a reset while Glide still decodes would be undone by its result
        until(() -> background.getDrawable() instanceof BitmapDrawable);

        settings.findViewById(R.id.deleteDrawable).performClick(); // reset
        // Resetting clears the chat's background view back to null.
        until(() -> background.getDrawable() == null);
        // opened again, the screen shows the default background, with no picture to preview
        SetChatBackgroundActivity again = open(new Intent(info, SetChatBackgroundActivity.class).putExtra("userId", "10002"));
        // The intent is built by hand with only the userId extra, so only what was stored after
        // the reset decides what this new instance shows.
        assertEquals(View.GONE, again.findViewById(R.id.custom_layout).getVisibility());
    }

    @Test
    public void reportReasonsAndSearchingTheHistory() {
        ChatActivity chat = chatWithWangLei();
        chat.findViewById(R.id.img_right2).performClick();
        ChatInfoActivity info = open(next(chat));

        // a listed reason is reported at once
        info.findViewById(R.id.report).performClick();
        // The reason picker is a plain Dialog, found as the latest one shown.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Selecting with the wheel left where it opens reports that reason at once.
        picker.findViewById(R.id.select).performClick();
        settle(200);
        assertFalse(picker.isShowing());
        assertEquals(info.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
        // No fragment tagged "dialog" exists, so a listed reason never asks for words.
        assertNull(info.getSupportFragmentManager().findFragmentByTag("dialog"));

        // the last reason ("other") asks for the reason in words, and refuses none
        info.findViewById(R.id.report).performClick();
        Dialog other = ShadowDialog.getLatestDialog();
        WheelView reasons = other.findViewById(R.id.options1);
        // The last index is count − 1; with six reasons, for example, that is index 5.
        reasons.setCurrentItem(reasons.getItemsCount() - 1);
        other.findViewById(R.id.select).performClick();
        settle(300);
        // The text entry is a DialogFragment tagged "dialog", present only after the pause.
        DialogFragment words = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(words);
        ((EditText) words.getView().findViewById(R.id.et_input)).setText("   ");
        words.getView().findViewById(R.id.define).performClick();
        assertEquals("请输入举报原因", ShadowToast.getTextOfLatestToast());
        assertTrue(words.isAdded());
        ((EditText) words.getView().findViewById(R.id.et_input)).setText("发送广告");
        words.getView().findViewById(R.id.define).performClick();
        settle(200);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // After a successful report the text entry is removed.
        assertNull(info.getSupportFragmentManager().findFragmentByTag("dialog"));

        // search the chat's history: a word of a message lists it; the row opens the chat at it
        info.findViewById(R.id.chat_history_search).performClick();
        SearchChatHistoryActivity search = open(next(info));
        ((EditText) search.findViewById(R.id.searchInput)).setText("模板");
        RecyclerView results = search.findViewById(R.id.searchResults);
        // The count is read straight after setText with no wait, so the list is expected to filter
        // as the text changes. Exactly one stored message contains the word.
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.searchCategories).getVisibility());
        // A RecyclerView creates its row views only after measure and layout, so it is given a
        // 1080×2000 frame before rows are read.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 2000);
        assertNotNull(textView(results, "王磊"));
        // The row starts ChatActivity with isserch true and jilu_id 1791100800.123, compared with
        // zero tolerance.
        results.getChildAt(0).performClick();
        Intent at = next(search);
        assertEquals(ChatActivity.class.getName(), at.getComponent().getClassName());
        assertTrue(at.getBooleanExtra("isserch", false));
        assertEquals(1791100800.123, at.getDoubleExtra("jilu_id", 0), 0);
        ChatActivity found = open(at);
        // The chat opened from the result must display the matching message.
        until(() -> textView(found.findViewById(R.id.chat_content_view), "学长，数据结构实验的报告模板在哪里下载？") != null);

        ((EditText) search.findViewById(R.id.searchInput)).setText("期末考试");
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchEmpty).getVisibility());
    }
}
