/*
 * Checks the author's page opened from a feed row. The reader S2015007 opens the alumni tab, waits
 * for a seeded post, taps its head picture and builds UserCenterActivity from the intent that tap
 * started. The page's list is then scanned row by row for the profile header, the author's posts
 * and the absence of a post by someone else. The server store is shared by all tests, so the
 * expected post count is recounted from it rather than fixed.
 */
package com.edu.eduapp.function.home.alumni;

import static com.edu.eduapp.function.home.alumni.AlumniSteps.feedRow;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.openAlumniTab;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.rowWithText;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.setProfile;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.sized;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.waitUntil;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.testing.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.CampusServer;

/** An author's page, opened from a feed row's head picture: the profile header over the author's posts only. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @Test
    public void theAuthorsPageShowsTheProfileWithItsPostCountAndOnlyTheAuthorsPosts() {
        CampusServer server = Backend.connect();
        JsonObject author = setProfile(server, "20210001", "晓明");
        // The sign is added after setProfile because setProfile replaces the whole alumni object;
        // it gives the header a second text to match.
        author.getAsJsonObject("alumni").addProperty("sign", "计科2021级");
        setProfile(server, "S2015007", "陈老师");
        MainActivity screen = openAlumniTab("S2015007", "Cg@2015admin");
        waitUntil("the post", () -> feedRow(screen, "图书馆三楼的银杏叶黄了") != null);
        feedRow(screen, "图书馆三楼的银杏叶黄了").findViewById(R.id.headPortrait).performClick();
        // Robolectric does not run started screens itself; the page is built from the intent
        // recorded by the head-picture tap.
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerview);

        // sized lays the list out at a phone's size because this started screen's window is not
        // laid out; without it no view holders are bound and rowWithText finds nothing.
        waitUntil("the author's posts", () -> rowWithText(sized(list), "帮学长扩散一下") != null);
        // Header: nickname, sign, "all posts (n)"; not friends, so adding is open.
        int posts = 0;
        // "1001" is the userId this post's row passes to the author's page (AlumniAdapterTest
        // checks it); with three such posts in the store, the header must contain "（3）".
        for (JsonElement p : server.store().list("alumniPosts")) {
            posts += p.getAsJsonObject().get("userId").getAsString().equals("1001") ? 1 : 0;
        }
        assertTrue(rowWithText(sized(list), "晓明", "计科2021级", "（" + posts + "）") != null);
        TextView add = rowWithText(sized(list), "晓明").findViewById(R.id.addFriend);
        assertTrue(add.isEnabled());
        assertTrue(rowWithText(sized(list), "图书馆三楼的银杏叶黄了") != null);
        assertNull(rowWithText(sized(list), "捡到一张校园卡"));
    }
}
