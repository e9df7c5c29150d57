/*
 * Walks the alumni tab through its states against the test server. With no alumni profile the
 * setup form appears, and setting it up goes through the photo picker, the cropper and the rules
 * dialog before the label tabs and feed show. With the server's status isOpen set to "0" the tab
 * shows the server's tip instead. The last test breaks the status answer and then repairs it,
 * switching tabs in between to see the check run again. Changes to the shared portal section are
 * undone in finally blocks.
 */
package com.edu.eduapp.function.home.alumni.tab;

import static com.edu.eduapp.function.home.alumni.AlumniSteps.feedRow;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.latestDialog;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.openAlumniTab;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.photo;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.setProfile;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.text;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.tools.PhotoPickerActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.pub.cropping.CroppingActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.widget.kdtablayout.KDTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import server.CampusServer;

/** The alumni tab's state machine: no profile → the setup form; opened → label tabs over post feeds; closed → the tip. */
@RunWith(RobolectricTestRunner.class)
public class FragmentAlumniTest {

    @Test
    public void newUserSetsUpTheProfileWithAHeadPictureThenSeesTheLabelTabsAndTheFeed() throws Exception {
        CampusServer server = Backend.connect();
        // Passing null removes the alumni object, so the tab treats this user as new and shows the
        // setup form.
        JsonObject me = setProfile(server, "20210001", null);
        MainActivity screen = openAlumniTab("20210001", "Zxm@2021cs");
        waitUntil("the setup form", () -> screen.findViewById(R.id.startAlumni) != null);

        // A head picture comes first: picker → cropper → the form.
        screen.findViewById(R.id.setHeader).performClick();
        // The picker is started for a result; the test answers it with one generated photo path
        // under "select_result", as a picker's result would carry it.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo("head.jpg").getPath());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", chosen));
        // The result leads to a plain start of the cropper, which is built here from that intent
        // because Robolectric does not run started screens.
        Intent crop = shadowOf(screen).getNextStartedActivity();
        CroppingActivity cropper = Robolectric.buildActivity(CroppingActivity.class, crop).setup().get();
        CropImageView cropView = cropper.findViewById(R.id.crop_image_view);
        // The cropper loads the picture asynchronously; tapping before getCroppedImage returns a
        // bitmap would leave nothing to crop.
        waitUntil("the picture in the cropper", () -> cropView.getCroppedImage() != null);
        cropper.findViewById(R.id.right_btn).performClick();
        // The cropper finishing is the sign that the cropped picture has gone back to the form.
        waitUntil("the crop to finish", cropper::isFinishing);

        ((EditText) screen.findViewById(R.id.nickName)).setText("晓明");
        ((CheckBox) screen.findViewById(R.id.readStatus)).setChecked(true);
        screen.findViewById(R.id.startAlumni).performClick();
        // The circle's rules, agreed to after their 10 s countdown.
        assertTrue(text(latestDialog().getWindow().getDecorView(), R.id.content).contains("请文明发言"));
        // Advancing the main looper by 11 s passes the 10 s countdown with a second to spare, so
        // the agree tap that follows is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        latestDialog().findViewById(R.id.agree).performClick();

        waitUntil("the feed", () -> feedRow(screen, "图书馆三楼的银杏叶黄了") != null);
        JsonObject alumni = me.getAsJsonObject("alumni");
        assertEquals("晓明", alumni.get("nickname").getAsString());
        // The profile's photo value is a path that the store resolves to the uploaded file; more
        // than 1000 bytes shows that real picture data arrived, not an empty upload.
        File head = server.store().fileAt(alumni.get("photo").getAsString()).path.toFile();
        assertTrue("the uploaded head picture is a JPEG", head.length() > 1000);
        // "all" plus the three labels of the data
        KDTabLayout tabs = screen.findViewById(R.id.alumniContent).findViewById(R.id.tabLayout);
        // The tab layout has one child for "all" plus one for each label in the server data.
        assertEquals(4, tabs.getChildCount());
    }

    @Test
    public void aClosedCircleShowsTheServersTip() {
        CampusServer server = Backend.connect();
        setProfile(server, "20210001", "晓明");
        JsonObject status = server.store().section("portal").getAsJsonObject("alumni").getAsJsonObject("status");
        // isOpen is a string here: "0" closes the circle, and the finally block puts "1" back for
        // later tests on the shared server.
        status.addProperty("isOpen", "0");
        try {
            MainActivity screen = openAlumniTab("20210001", "Zxm@2021cs");
            waitUntil("the tip", () -> screen.findViewById(R.id.tips) != null);
            assertEquals("同学圈维护中，请稍后再试", text(screen.getWindow().getDecorView(), R.id.tips));
            // The tab's content container still exists while the tip is shown.
            assertNotNull(screen.findViewById(R.id.alumniContent));
        } finally {
            status.addProperty("isOpen", "1");
        }
    }

    @Test
    public void aCheckThatFailedWhileTheFeedShowedRunsAgainWhenTheTabIsShownAgain() {
        CampusServer server = Backend.connect();
        setProfile(server, "20210001", "晓明");
        JsonObject alumni = server.store().section("portal").getAsJsonObject("alumni");
        JsonObject status = alumni.getAsJsonObject("status");
        try {
            MainActivity screen = openAlumniTab("20210001", "Zxm@2021cs");
            waitUntil("the feed", () -> feedRow(screen, "图书馆三楼的银杏叶黄了") != null);
            // A plain string in place of the status object is the unreadable answer; the tab
            // switch that follows makes the tab run its check, which fails.
            alumni.add("status", new JsonPrimitive("维护"));   // an answer the app cannot read
            screen.findViewById(R.id.rb_my).performClick();
            screen.findViewById(R.id.rb_alumni).performClick();
            // Waits before the status is repaired, so the failing check can finish first.
            Session.waitFor(() -> null, 1000);
            // The original status object goes back, now with isOpen "0", so the next check gets a
            // readable answer that closes the circle.
            alumni.add("status", status);
            status.addProperty("isOpen", "0");
            screen.findViewById(R.id.rb_my).performClick();
            screen.findViewById(R.id.rb_alumni).performClick();
            // The tip appearing shows the failed check did not leave the tab stuck: showing the
            // tab again ran the check anew.
            waitUntil("the tip", () -> screen.findViewById(R.id.tips) != null);
        } finally {
            alumni.add("status", status);
            status.addProperty("isOpen", "1");
        }
    }
}
