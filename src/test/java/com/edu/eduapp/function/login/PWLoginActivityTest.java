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
        Intent next = Session.login("20210001", "Zxm@2021cs");
        assertTrue(String.valueOf(next), Session.opensMain(next));
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("张晓明", app.getSharedPreferences("login_user", Context.MODE_PRIVATE).getString("userName", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.mainService)).isChecked());
    }

    /** An empty password gets the code's prompt; a wrong one the server's message, counting down. */
    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Intent next = Session.enterAccount("20210001");
        assertTrue(String.valueOf(next), Session.opens(next, PWLoginActivity.class));
        PWLoginActivity screen = Robolectric.buildActivity(PWLoginActivity.class, next).setup().get();
        EditText password = screen.findViewById(R.id.edit_password);
        password.setText(" ");
        screen.findViewById(R.id.accountLogin).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        for (String left : new String[] {"4", "3"}) {
            password.setText("Zxm@2021");
            ShadowToast.reset();
            screen.findViewById(R.id.accountLogin).performClick();
            assertEquals("账号或密码错误，还可尝试" + left + "次", Session.waitFor(ShadowToast::getTextOfLatestToast));
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
