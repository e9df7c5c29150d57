/*
 * Two tests cover password login. The first uses Session.login to reach the main screen, then
 * checks the stored user name and that the service tab is selected. The second drives the password
 * screen by hand: a blank password, two wrong ones, then the right one.
 */
package com.edu.eduapp.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** LoginActivity -> PWLoginActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PWLoginActivityTest {

    @Test
    public void accountAndPasswordOpenMainActivity() {
        // Session.login runs the account and password steps and returns the intent the password
        // screen started.
        Intent next = Session.login("20210001", "Zxm@2021cs");
        assertTrue(String.valueOf(next), Session.opensMain(next));
        Context app = RuntimeEnvironment.getApplication();
        // With a null default, the assertion fails if no user name was saved.
        assertEquals("张晓明", app.getSharedPreferences("login_user", Context.MODE_PRIVATE).getString("userName", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.mainService)).isChecked());
    }

    /**
     * An empty password gets the code's prompt; a wrong one the server's message, counting the
     * tries down; the right one then logs in (and clears the server's count).
     */
    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Intent next = Session.enterAccount("20210001");
        assertTrue(String.valueOf(next), Session.opens(next, PWLoginActivity.class));
        PWLoginActivity screen = Robolectric.buildActivity(PWLoginActivity.class, next).setup().get();
        EditText password = screen.findViewById(R.id.edit_password);
        // A single space counts as empty; that prompt is read at once, without waitFor, unlike the
        // server's answers.
        password.setText(" ");
        screen.findViewById(R.id.accountLogin).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Holds the tries-left digit from each failure, for example 4 after the first and 3 after
        // the second.
        int[] left = new int[2];
        for (int i = 0; i < 2; i++) {
            password.setText("Zxm@2021");
            // Resetting before each click makes waitFor return this try's toast and not the
            // previous one.
            ShadowToast.reset();
            screen.findViewById(R.id.accountLogin).performClick();
            Matcher m = Pattern.compile("账号或密码错误，还可尝试(\\d)次").matcher(Session.waitFor(ShadowToast::getTextOfLatestToast));
            assertTrue(m.matches());
            left[i] = Integer.parseInt(m.group(1));
        }
        // Each wrong password must lower the count by exactly one.
        assertEquals(left[0] - 1, left[1]);
        // After the failures nothing is started and the screen stays open for another try.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        password.setText("Zxm@2021cs");
        screen.findViewById(R.id.accountLogin).performClick();
        assertTrue(Session.opensMain(Session.waitForNextActivity(screen)));
    }
}
