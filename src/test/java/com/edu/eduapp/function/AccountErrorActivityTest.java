/*
 * After a normal login, a server-side end of session passed to MyApplication.showAccountError
 * clears the stored token, raises the account-error flag and starts AccountErrorActivity. The
 * screen shows the given reason, and its button starts LoginActivity and lowers the flag.
 */
package com.edu.eduapp.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.function.login.LoginActivity;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session ended by the server (ChatCoreTest has the IM's login elsewhere that calls
 * MyApplication.showAccountError): AccountErrorActivity says why and leads to a new login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorActivityTest {

    @Test
    public void endedSessionLeadsToANewLogin() {
        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        Application app = RuntimeEnvironment.getApplication();
        // Drops the activities started by the login, so the next one read is the error screen.
        shadowOf(app).clearNextStartedActivities();

        MyApplication.getInstance().showAccountError("您的账号已在其他设备登录");
        Intent error = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(error), Session.opens(error, AccountErrorActivity.class));
        // The default "" also comes back if the token key is gone, so either a cleared or a
        // removed token passes.
        assertEquals("", app.getSharedPreferences("login_user", Context.MODE_PRIVATE).getString("token", ""));
        assertTrue(MyApplication.Companion.isAccountError());

        AccountErrorActivity screen = Robolectric.buildActivity(AccountErrorActivity.class, error).setup().get();
        assertEquals("您的账号已在其他设备登录", ((TextView) screen.findViewById(R.id.noticeContent)).getText().toString());
        // The button both opens the login and resets the flag checked on the following line.
        screen.findViewById(R.id.noticeButton).performClick();
        assertTrue(Session.opens(shadowOf(screen).getNextStartedActivity(), LoginActivity.class));
        assertFalse(MyApplication.Companion.isAccountError());
    }
}
