/*
 * One user opens another's post from the alumni feed and sees its comment list survive a recreate.
 * That user then likes the post and comments through the input dialog, and each change is checked
 * on the backend's stored post. The author then opens the tab, sees an unread count of two, and
 * finds in MsgNtfActivity a comment notice and a like notice marked as just now. The comment
 * notice leads back to DetailActivity for the same post id. Two helpers find the comment
 * fragment's list and the stored post object.
 */
package com.edu.eduapp.function.home.vfx.detail;

import static com.edu.eduapp.function.home.alumni.AlumniSteps.feedRow;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.latestDialog;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.openAlumniTab;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.rowWithText;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.setProfile;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.sized;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vfx.message.MsgNtfActivity;
import com.edu.eduapp.testing.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.CampusServer;

/**
 * A post's detail: its comments, another user likes and comments there, and the author finds both
 * (dated now, counted as new) in the circle's notifications, which lead back to the post.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Text of the seeded post with id 10001, which both users look for in their feeds.
     */
    private static final String POST = "图书馆三楼的银杏叶黄了";

    @Test
    public void aLikeAndACommentFromTheDetailReachTheAuthorsNotifications() {
        CampusServer server = Backend.connect();
        // the author read his notices a moment ago (after the post; likes are dated to the second)
        setProfile(server, "20210001", "晓明").addProperty("alumniMessagesReadAt", System.currentTimeMillis() - 1000);
        // The reader's profile name is the one the notices at the end must show.
        setProfile(server, "S2015007", "陈老师");
        // The likes and comments of this object are read below to see what the app sent.
        JsonObject post = post(server, 10001);
        // (the server lives on between tests: no like of this reader's yet)
        post.getAsJsonArray("likes").remove(new JsonPrimitive("3001"));

        MainActivity reader = openAlumniTab("S2015007", "Cg@2015admin");
        waitUntil("the post", () -> feedRow(reader, POST) != null);
        // The tap goes to the row's content view, and the started intent must carry the post id as
        // dynamicId.
        feedRow(reader, POST).findViewById(R.id.content).performClick();
        Intent open = shadowOf(reader).getNextStartedActivity();
        assertEquals("10001", open.getStringExtra("dynamicId"));
        // The controller is kept so recreate can rebuild the same screen later.
        ActivityController<DetailActivity> screen = Robolectric.buildActivity(DetailActivity.class, open).setup();
        // The comment page (the one opened first) lists the post's comment.
        DetailActivity first = screen.get();
        waitUntil("the comments", () -> comments(first) != null && rowWithText(sized(comments(first)), "明天去打卡") != null);
        // Turned, the screen is built again and lists it again.
        DetailActivity detail = screen.recreate().get();
        waitUntil("the comments again", () -> comments(detail) != null && rowWithText(sized(comments(detail)), "明天去打卡") != null);

        detail.findViewById(R.id.detailsPraise).performClick();
        waitUntil("the like", () -> post.getAsJsonArray("likes").contains(new JsonPrimitive("3001")));
        // Idling the main looper 600 ms lets the comment tap count as a new tap after the like.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        detail.findViewById(R.id.detailsComment).performClick();
        // latestDialog returns the comment input the tap just opened.
        Dialog input = latestDialog();
        ((EditText) input.findViewById(R.id.chat_edit)).setText("银杏大道也很美");
        input.findViewById(R.id.send_btn).performClick();
        waitUntil("the comment in the list", () -> rowWithText(sized(comments(detail)), "银杏大道也很美") != null);
        JsonArray list = post.getAsJsonArray("comments");
        // The newest stored comment is the array's last element and must belong to the reader's
        // user id.
        assertEquals("3001", list.get(list.size() - 1).getAsJsonObject().get("userId").getAsString());

        // The author opens the notifications from the circle's header.
        MainActivity author = openAlumniTab("20210001", "Zxm@2021cs");
        waitUntil("the feed", () -> feedRow(author, POST) != null);
        // the like and the comment made now are new to him
        waitUntil("the unread count", () -> "2".contentEquals(((TextView) author.findViewById(R.id.newMessageNum)).getText()));
        author.findViewById(R.id.newMessage).performClick();
        Intent notices = shadowOf(author).getNextStartedActivity();
        assertEquals(MsgNtfActivity.class.getName(), notices.getComponent().getClassName());
        MsgNtfActivity ntf = Robolectric.buildActivity(MsgNtfActivity.class, notices).setup().get();
        RecyclerView rows = ntf.findViewById(R.id.recyclerview);
        // The two notices are awaited separately because the list loads asynchronously.
        waitUntil("the comment notice", () -> rowWithText(sized(rows), "陈老师", "评论：银杏大道也很美") != null);
        // The like notice must also read as just now, which holds because the like was made
        // moments before.
        waitUntil("the like notice", () -> rowWithText(sized(rows), "陈老师", "赞了你的动态", "刚刚") != null);
        rowWithText(sized(rows), "陈老师", "评论：银杏大道也很美").performClick();
        // Tapping the comment notice must reopen the detail of the same post.
        Intent back = shadowOf(ntf).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("10001", back.getStringExtra("dynamicId"));
    }

    /**
     * Returns the list of the first FragmentComment that has a view, or null while none has one
     * yet; callers poll until it is non-null.
     */
    private static RecyclerView comments(DetailActivity detail) {
        for (androidx.fragment.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentComment && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        return null;
    }

    /**
     * Scans the stored posts for the numeric id; if none matches, the test fails at once with an
     * AssertionError naming the id.
     */
    private static JsonObject post(CampusServer server, long id) {
        for (JsonElement e : server.store().list("alumniPosts")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no post " + id);
    }
}
