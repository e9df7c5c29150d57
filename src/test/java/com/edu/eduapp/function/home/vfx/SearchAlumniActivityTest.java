/*
 * Opens the alumni tab as a student, waits for a known post in the feed, then taps search and
 * builds SearchAlumniActivity from the recorded intent. Typing a keyword into the field must list
 * the matching post and leave the unrelated one out. Emptying the field must clear the list again.
 * Only text changes drive the search here; no button is pressed.
 */
package com.edu.eduapp.function.home.vfx;

import static com.edu.eduapp.function.home.alumni.AlumniSteps.feedRow;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.openAlumniTab;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.rowWithText;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.setProfile;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.sized;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.CampusServer;

/** Searching the circle's posts from the tab's search button: only posts holding the words. */
@RunWith(RobolectricTestRunner.class)
public class SearchAlumniActivityTest {

    @Test
    public void searchListsOnlyThePostsHoldingTheWordsAndAnEmptyKeywordClearsTheList() {
        CampusServer server = Backend.connect();
        setProfile(server, "20210001", "晓明");
        MainActivity screen = openAlumniTab("20210001", "Zxm@2021cs");
        // Waiting for the feed first ensures the tab and its search button are in place before the
        // click.
        waitUntil("the feed", () -> feedRow(screen, "图书馆三楼的银杏叶黄了") != null);
        screen.findViewById(R.id.searchInfo).performClick();
        SearchAlumniActivity search = Robolectric.buildActivity(SearchAlumniActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView list = search.findViewById(R.id.recyclerview);
        EditText field = search.findViewById(R.id.editSearch);

        field.setText("校园卡");
        // sized lays the list out so its rows exist for rowWithText; results arrive
        // asynchronously, hence the wait.
        waitUntil("the result", () -> rowWithText(sized(list), "捡到一张校园卡") != null);
        // Checked only after the match shows, so the other post's absence is not just a list still
        // loading.
        assertNull(rowWithText(sized(list), "图书馆三楼的银杏叶黄了"));

        field.setText("");
        // An empty keyword must clear the list rather than list every post; the wait ends only
        // once the earlier match is gone.
        waitUntil("the list cleared", () -> rowWithText(sized(list), "捡到一张校园卡") == null);
    }
}
