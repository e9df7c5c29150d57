/*
 * Goes from the alumni feed to the user's own page and then to the alumni info screen. It checks
 * that turning off the add-friend switch and changing the nickname are both written into the
 * user's record in the backend store. setProfile returns that record, and the test reads its
 * "alumni" object after each action, so every save is checked in the server's data rather than
 * only on screen. The nickname is edited in ChangeInfoActivity opened with TYPE 1, where a blank
 * entry is refused with a toast.
 */
package com.edu.eduapp.function.home.alumni;

import static com.edu.eduapp.function.home.alumni.AlumniSteps.feedRow;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.openAlumniTab;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.rowWithText;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.setProfile;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.sized;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.text;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.testing.Backend;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.CampusServer;

/** My alumni profile, from my own page: the "add me as a friend" switch and the nickname (ChangeInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class AlumniInfoActivityTest {

    @Test
    public void theSwitchAndANewNicknameAreSavedAndAnEmptyNicknameIsRefused() {
        CampusServer server = Backend.connect();
        // The returned record is read again after each save to see what the server stored.
        JsonObject me = setProfile(server, "20210001", "晓明");
        MainActivity screen = openAlumniTab("20210001", "Zxm@2021cs");
        // The feed loads asynchronously; feedRow stays null until the user's own post is on
        // screen.
        waitUntil("my post", () -> feedRow(screen, "图书馆三楼的银杏叶黄了") != null);
        feedRow(screen, "图书馆三楼的银杏叶黄了").findViewById(R.id.headPortrait).performClick();
        // The intent started by the avatar tap is used to build the page, so the page gets
        // whatever extras the feed passed.
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        waitUntil("my header", () -> rowWithText(sized(list), "晓明") != null);
        rowWithText(sized(list), "晓明").findViewById(R.id.setUserInfo).performClick();
        AlumniInfoActivity info = Robolectric.buildActivity(AlumniInfoActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("晓明", text(info.getWindow().getDecorView(), R.id.nick_name));

        SwitchView add = info.findViewById(R.id.add);
        // The switch starts on, so a single click turns it off.
        assertTrue(add.isOpened());
        add.performClick();
        JsonObject alumni = me.getAsJsonObject("alumni");
        // The has() check avoids reading a field that is absent until the first save.
        waitUntil("the switch saved", () -> alumni.has("isAddFrends") && alumni.get("isAddFrends").getAsInt() == 0);
        assertFalse(add.isOpened());

        info.findViewById(R.id.nickNameLay).performClick();
        Intent change = shadowOf(info).getNextStartedActivity();
        // getIntExtra defaults to 0, so a missing TYPE extra also fails this check.
        assertEquals(1, change.getIntExtra("TYPE", 0));
        ChangeInfoActivity edit = Robolectric.buildActivity(ChangeInfoActivity.class, change).setup().get();
        EditText input = edit.findViewById(R.id.infoInput);
        // Two spaces count as empty, so the entry is refused and the edit screen stays open.
        input.setText("  ");
        edit.findViewById(R.id.right_btn).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("小明同学");
        edit.findViewById(R.id.right_btn).performClick();
        // A successful save finishes the edit screen, and only then is the store checked.
        waitUntil("the nickname saved", edit::isFinishing);
        assertEquals("小明同学", alumni.get("nickname").getAsString());
        // The switch stays as saved when the nickname goes.
        assertEquals(0, alumni.get("isAddFrends").getAsInt());
        // The info screen, which was never rebuilt, now shows the new nickname too.
        assertEquals("小明同学", text(info.getWindow().getDecorView(), R.id.nick_name));
    }
}
