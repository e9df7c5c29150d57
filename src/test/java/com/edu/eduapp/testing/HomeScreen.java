package com.edu.eduapp.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.edu.eduapp.function.home.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Logs a user in and starts MainActivity with the intent the login screen sent. */
public final class HomeScreen {

    private HomeScreen() {
    }

    public static ActivityController<MainActivity> open(String account, String password) {
        Intent next = Session.login(account, password);
        assertTrue(String.valueOf(next), Session.opensMain(next));
        // the login screen's start of MainActivity, taken off the queue of started activities
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next).setup();
        Views.settle(1500);
        return c;
    }

    /** The next activity the app started (null: none). */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
