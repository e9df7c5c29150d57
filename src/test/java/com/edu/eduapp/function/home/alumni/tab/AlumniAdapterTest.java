/*
 * Drives one feed row of the alumni tab through its actions against the test server and checks
 * both the screen and the server's store: a like, a comment through the input dialog, a report
 * through the row's menu, and the intents for forward, location and the author's page. Two more
 * tests seed extra posts into the shared post list, check that loading more inserts rows as ranges
 * and that a forward chain survives a rebind, and remove what they added in finally blocks. post
 * and last look up live objects in the store's JSON.
 */
package com.edu.eduapp.function.home.alumni.tab;

import static com.edu.eduapp.function.home.alumni.AlumniSteps.feedRow;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.hasText;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.latestDialog;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.openAlumniTab;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.setProfile;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.text;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.details.ChatLocateActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.alumni.UserCenterActivity;
import com.edu.eduapp.function.home.vfx.release.ReleaseInfoActivity;
import com.edu.eduapp.http.bean.AlumniListBean;
import com.edu.eduapp.testing.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.CampusServer;

/** A feed row's actions: like, comment, forward, report, location, the author's page. */
@RunWith(RobolectricTestRunner.class)
public class AlumniAdapterTest {

    private static final String POST = "图书馆三楼的银杏叶黄了";

    @Test
    public void aFeedRowLikesCommentsReportsAndOpensForwardLocationAndProfile() {
        CampusServer server = Backend.connect();
        setProfile(server, "S2015007", "陈老师");
        JsonObject post = post(server, 10001);
        // (the server lives on between tests: no like of this reader's yet)
        post.getAsJsonArray("likes").remove(new JsonPrimitive("3001"));
        MainActivity screen = openAlumniTab("S2015007", "Cg@2015admin");
        waitUntil("the post", () -> feedRow(screen, POST) != null);
        // The shown count is the baseline: if the row reads 5 before the tap, the wait below needs
        // "6".
        int likes = Integer.parseInt(text(feedRow(screen, POST), R.id.praiseNum));

        feedRow(screen, POST).findViewById(R.id.praiseNum).performClick();
        // The server must record the like first, then the row must show it; waiting on the store
        // alone would not prove that the row was updated.
        waitUntil("the like", () -> post.getAsJsonArray("likes").contains(new JsonPrimitive("3001")));
        waitUntil("the count", () -> text(feedRow(screen, POST), R.id.praiseNum).equals(String.valueOf(likes + 1)));

        feedRow(screen, POST).findViewById(R.id.commentNum).performClick();
        Dialog input = latestDialog();
        ((EditText) input.findViewById(R.id.chat_edit)).setText("真美，周末去看看");
        input.findViewById(R.id.send_btn).performClick();
        waitUntil("the comment in the row", () -> hasText(feedRow(screen, POST).findViewById(R.id.commentLayout), "真美，周末去看看"));
        // The new comment is expected at the end of the post's comments array, written by the
        // reader 3001.
        JsonObject comment = last(post, "comments");
        assertEquals("3001", comment.get("userId").getAsString());

        feedRow(screen, POST).findViewById(R.id.moreOperation).performClick();
        PopupWindow menu = shadowOf(screen.getApplication()).getLatestPopupWindow();
        // The report entry is taken as the first child of the popup's content view; the assertion
        // on its text guards that position.
        TextView report = (TextView) ((android.view.ViewGroup) menu.getContentView()).getChildAt(0);
        assertEquals("举报", report.getText().toString());
        report.performClick();
        // The report count is read before the confirm so the new entry can be found by index: with
        // 4 reports before, the wait needs 5 and the filed one sits at index 4.
        int reports = server.store().list("alumniReports").size();
        latestDialog().findViewById(R.id.select).performClick();
        waitUntil("the report", () -> server.store().list("alumniReports").size() == reports + 1);
        JsonObject filed = server.store().list("alumniReports").get(reports).getAsJsonObject();
        assertEquals("10001", filed.get("actionId").getAsString());
        assertEquals("3001", filed.get("userId").getAsString());

        feedRow(screen, POST).findViewById(R.id.forwardNum).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so each later tap is
        // checked against its own intent.
        Intent forward = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReleaseInfoActivity.class.getName(), forward.getComponent().getClassName());
        // The fallback 0 is returned only when the extra is absent, so the check fails unless the
        // forward path sends a DyType of 2000.
        assertEquals(2000, forward.getIntExtra("DyType", 0));
        assertEquals(10001, ((AlumniListBean) forward.getSerializableExtra("dynamic")).id);

        feedRow(screen, POST).findViewById(R.id.location).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatLocateActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("青川大学图书馆", map.getStringExtra("address"));

        feedRow(screen, POST).findViewById(R.id.headPortrait).performClick();
        Intent author = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1001", author.getStringExtra("userId"));
    }

    @Test
    public void pullingUpAddsTheNextPageBelowTheFeed() {
        CampusServer server = Backend.connect();
        setProfile(server, "20210001", "晓明");
        // The store's list is changed in place, so the added copies reach the app's requests and
        // must be taken out again in finally.
        JsonArray posts = server.store().list("alumniPosts");
        List<JsonObject> added = new ArrayList<>();
        for (int day = 1; day <= 10; day++) {   // a first page of ten newer posts
            // Each copy keeps the seeded post's other fields; only id and content change, giving
            // ids 20001 to 20010 and contents naming days 1 to 10.
            JsonObject copy = post(server, 10001).deepCopy();
            copy.addProperty("id", 20000 + day);
            copy.addProperty("content", "运动会第" + day + "天");
            posts.add(copy);
            added.add(copy);
        }
        try {
            MainActivity screen = openAlumniTab("20210001", "Zxm@2021cs");
            waitUntil("the first page", () -> feedRow(screen, "运动会第10天") != null);
            RecyclerView list = screen.findViewById(R.id.alumniContent).findViewById(R.id.viewPager).findViewById(R.id.recyclerview);
            // shown is the item count of the first page, the baseline for the growth checked
            // below.
            int shown = list.getAdapter().getItemCount();
            int[] inserted = {0};
            // The observer sums only range insertions; a full data-set change never reaches
            // onItemRangeInserted, so the equality below holds only if the next page is inserted
            // as a range.
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int start, int count) {
                    inserted[0] += count;
                }
            });
            FragmentDynamic feed = FragmentManager.findFragment(list);
            // onLoadMore is called directly, with the list's parent as the refresh layout, instead
            // of a pull gesture.
            feed.onLoadMore((RefreshLayout) list.getParent());
            waitUntil("the next page", () -> list.getAdapter().getItemCount() > shown);
            assertEquals(list.getAdapter().getItemCount() - shown, inserted[0]);
            // The seeded post is expected among the rows once the extra page has been added.
            assertTrue(feedRow(screen, POST) != null);
        } finally {
            added.forEach(posts::remove);
        }
    }

    @Test
    public void aForwardOfAForwardKeepsItsChainWhenItsRowIsBoundAgain() {
        CampusServer server = Backend.connect();
        setProfile(server, "20210001", "晓明");
        // The copy of post 10004 becomes post 20101 marked as a forward of 10004, so its row shows
        // 10004's text after the colon, which is the chain checked here.
        JsonObject forward = post(server, 10004).deepCopy();
        forward.addProperty("id", 20101);
        forward.addProperty("content", "同转");
        forward.addProperty("createTime", "2026-12-01 10:00:00");
        forward.addProperty("forwardOf", 10004);
        server.store().list("alumniPosts").add(forward);
        try {
            MainActivity screen = openAlumniTab("20210001", "Zxm@2021cs");
            waitUntil("the forward", () -> feedRow(screen, "同转") != null);
            assertTrue(hasText(feedRow(screen, "同转"), "：帮学长扩散一下！"));
            RecyclerView list = screen.findViewById(R.id.alumniContent).findViewById(R.id.viewPager).findViewById(R.id.recyclerview);
            // notifyDataSetChanged rebinds every row; the second check shows the chain text comes
            // back when the holder is bound again.
            list.getAdapter().notifyDataSetChanged();
            assertTrue(hasText(feedRow(screen, "同转"), "：帮学长扩散一下！"));
        } finally {
            server.store().list("alumniPosts").remove(forward);
        }
    }

    /**
     * Returns the live object held by the store, so changes the test makes to it reach the server;
     * an id that no post has fails the test.
     */
    static JsonObject post(CampusServer server, long id) {
        for (JsonElement e : server.store().list("alumniPosts")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no post " + id);
    }

    /**
     * An empty array fails here, as the index would be -1.
     */
    static JsonObject last(JsonObject o, String list) {
        return o.getAsJsonArray(list).get(o.getAsJsonArray(list).size() - 1).getAsJsonObject();
    }
}
