package com.edu.eduapp.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a logout: the splash routes to LoginOutActivity, which logs the saved account in again. */
@RunWith(RobolectricTestRunner.class)
public class LoginOutActivityTest {

    @Test
    public void logoutThenLogInAgainOrSwitchAccount() {
        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        Application app = RuntimeEnvironment.getApplication();
        MyApplication.getInstance().goToLoginOut();
        assertTrue(Session.opens(shadowOf(app).getNextStartedActivity(), LoginOutActivity.class));

        Intent next = Session.start();
        assertTrue(String.valueOf(next), Session.opens(next, LoginOutActivity.class));
        LoginOutActivity out = Robolectric.buildActivity(LoginOutActivity.class, next).setup().get();
        assertEquals("20210001", ((TextView) out.findViewById(R.id.account)).getText().toString());

        out.findViewById(R.id.changeLoginWay).performClick();
        Intent change = shadowOf(out).getNextStartedActivity();
        assertTrue(Session.opens(change, LoginActivity.class));
        assertTrue(change.getBooleanExtra("close", false));

        out.findViewById(R.id.accountLogin).performClick();
        next = Session.waitForNextActivity(out);
        assertTrue(String.valueOf(next), Session.opens(next, PWLoginActivity.class));
        PWLoginActivity pw = Robolectric.buildActivity(PWLoginActivity.class, next).setup().get();
        ((EditText) pw.findViewById(R.id.edit_password)).setText("Zxm@2021cs");
        pw.findViewById(R.id.accountLogin).performClick();
        assertTrue(Session.opensMain(Session.waitForNextActivity(pw)));
    }
}
