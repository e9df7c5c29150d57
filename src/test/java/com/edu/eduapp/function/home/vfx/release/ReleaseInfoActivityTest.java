package com.edu.eduapp.function.home.vfx.release;

import static com.edu.eduapp.function.home.alumni.AlumniSteps.feedRow;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.latestDialog;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.openAlumniTab;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.photo;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.rowWithText;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.setProfile;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.sized;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.alumni.SeePictureActivity;
import com.edu.eduapp.testing.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import server.CampusServer;

/** Publishing on the alumni circle: a post with text, a picture and a label; an empty one; a forward. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseInfoActivityTest {

    @Test
    public void anEmptyPostIsRefusedAPostWithTextPictureAndLabelShowsInTheFeed() throws Exception {
        CampusServer server = Backend.connect();
        setProfile(server, "20210001", "晓明");
        MainActivity screen = openAlumniTab("20210001", "Zxm@2021cs");
        waitUntil("the feed", () -> feedRow(screen, "图书馆三楼的银杏叶黄了") != null);
        screen.findViewById(R.id.releaseInfo).performClick();
        ReleaseInfoActivity release = Robolectric.buildActivity(ReleaseInfoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        JsonArray posts = server.store().list("alumniPosts");
        int before = posts.size();

        release.findViewById(R.id.right_btn).performClick();
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());

        // A picture from the picker (its add tile), a label from the server's list, then the text.
        pause();
        RecyclerView pictures = sized(release.findViewById(R.id.recyclerView));
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(release).getNextStartedActivityForResult();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo("autumn.jpg").getPath());
        shadowOf(release).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", chosen));
        pause();
        release.findViewById(R.id.label).performClick();
        RecyclerView labels = latestDialog().findViewById(R.id.recyclerview);
        waitUntil("the labels", () -> rowWithText(sized(labels), "求职招聘") != null);
        rowWithText(labels, "求职招聘").performClick();
        waitUntil("the label set", () -> "求职招聘".equals(((TextView) release.findViewById(R.id.label)).getText().toString()));
        ((EditText) release.findViewById(R.id.content)).setText("实验室招两名暑期实习生，欢迎学弟学妹");
        pause();
        release.findViewById(R.id.right_btn).performClick();

        waitUntil("the post to be published", release::isFinishing);
        assertEquals(before + 1, posts.size());
        JsonObject post = posts.get(before).getAsJsonObject();
        assertEquals("1001", post.get("userId").getAsString());
        assertEquals("2", post.get("categoryId").getAsString());
        assertEquals(0, post.get("userType").getAsInt());
        // "original-thumbnail" of the uploaded picture
        String[] picture = post.get("image").getAsString().split("-");
        assertEquals(2, picture.length);
        assertTrue(server.store().fileAt(picture[0]).path.toFile().length() > 1000);
        waitUntil("the post in the feed", () -> feedRow(screen, "实验室招两名暑期实习生") != null);

        // Its picture opens full screen.
        ViewGroup grid = feedRow(screen, "实验室招两名暑期实习生").findViewById(R.id.nineGridLayout);
        grid.getChildAt(0).performClick();
        Intent see = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeePictureActivity.class.getName(), see.getComponent().getClassName());
        SeePictureActivity full = Robolectric.buildActivity(SeePictureActivity.class, see).setup().get();
        assertEquals("1/1", ((TextView) full.findViewById(R.id.page)).getText().toString());
        assertEquals(picture[0], see.getStringArrayListExtra("picture").get(0).replace("-thumb", ""));
    }

    @Test
    public void aPostWithoutALabelIsStoredAndShownInTheFeed() {
        CampusServer server = Backend.connect();
        setProfile(server, "G20230042", "赵敏");
        MainActivity screen = openAlumniTab("G20230042", "Zm2023@grad");
        waitUntil("the feed", () -> feedRow(screen, "图书馆三楼的银杏叶黄了") != null);
        screen.findViewById(R.id.releaseInfo).performClick();
        ReleaseInfoActivity release = Robolectric.buildActivity(ReleaseInfoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) release.findViewById(R.id.content)).setText("周末有人一起去爬山吗");
        pause();
        release.findViewById(R.id.right_btn).performClick();

        waitUntil("the post to be published", release::isFinishing);
        JsonArray posts = server.store().list("alumniPosts");
        assertEquals("", posts.get(posts.size() - 1).getAsJsonObject().get("categoryId").getAsString());
        waitUntil("the post in the feed", () -> feedRow(screen, "周末有人一起去爬山吗") != null);
    }

    @Test
    public void aForwardNeedsTextAndShowsInTheFeedWithTheOriginal() {
        CampusServer server = Backend.connect();
        setProfile(server, "S2015007", "陈老师");
        MainActivity screen = openAlumniTab("S2015007", "Cg@2015admin");
        waitUntil("the post", () -> feedRow(screen, "捡到一张校园卡") != null);
        feedRow(screen, "捡到一张校园卡").findViewById(R.id.forwardNum).performClick();
        ReleaseInfoActivity forward = Robolectric.buildActivity(ReleaseInfoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView quoted = forward.findViewById(R.id.forwardContent);
        assertTrue(quoted.getText().toString().contains("捡到一张校园卡"));
        JsonArray posts = server.store().list("alumniPosts");
        int before = posts.size();

        pause();
        forward.findViewById(R.id.right_btn).performClick();
        assertEquals("转发内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) forward.findViewById(R.id.content)).setText("帮忙扩散");
        pause();
        forward.findViewById(R.id.right_btn).performClick();

        waitUntil("the forward", () -> posts.size() == before + 1);
        JsonObject post = posts.get(before).getAsJsonObject();
        assertEquals("10003", post.get("forwardOf").getAsString());
        assertEquals("3001", post.get("userId").getAsString());
        waitUntil("the forward in the feed", () -> {
            View row = feedRow(screen, "帮忙扩散");
            return row != null && ((TextView) row.findViewById(R.id.forwardContent)).getText().toString().contains("捡到一张校园卡");
        });
    }

    /** Lays a list out at a phone's size (a dialog's window is not laid out here). */
    /** Lets the screens' fast-click guards pass, as a user's next tap would. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
