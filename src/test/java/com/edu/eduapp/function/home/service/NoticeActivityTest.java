/*
 * Drives the home screen as a signed-in student. Tapping the notice card must start
 * NoticeActivity. Once that list has loaded, it must hold the student's notices, its title bar
 * must repeat the title sent in the intent, and its first row must start WebViewActivity. Each
 * tap's recorded intent is passed to Robolectric.buildActivity to bring up the next screen,
 * because Robolectric records started activities rather than launching them.
 */
package com.edu.eduapp.function.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Test
    public void noticeCardOpensTheUsersNoticesAndANoticeOpensItsPage() {
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        Intent next = HomeScreen.clickNoticeCard(main);
        assertEquals(NoticeActivity.class.getName(), next.getComponent().getClassName());
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, next).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerview);
        // The list fills asynchronously, so the lambda yields null, not false, until the expected
        // title shows among the row texts joined with "|".
        Session.waitFor(() -> String.join("|", Views.texts(list)).contains("英语四六级考试报名通知") ? true : null);
        // the student's notices only: the teachers' inspection notice is not among them
        String shown = String.join("|", Views.texts(notices.getWindow().getDecorView()));
        // Passing shown as the message prints every text on the screen when the check fails.
        assertTrue(shown, shown.contains("英语四六级考试报名通知") && !shown.contains("期中教学检查"));
        assertEquals(next.getStringExtra("noticeTitle"),
                ((TextView) notices.findViewById(R.id.titleLayout).findViewById(R.id.title)).getText().toString());
        // Row 0 exists here because the wait above saw at least one row carry the expected title.
        list.getChildAt(0).performClick();
        Intent page = Session.waitForNextActivity(notices);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    }
}
