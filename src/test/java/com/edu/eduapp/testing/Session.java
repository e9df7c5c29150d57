package com.edu.eduapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.login.PWLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Logs a user of the stand-in server's data in through the app's own password screen, started with
 * the intent LoginActivity sends it, and waits until the app leaves for MainActivity.
 */
public final class Session {

    private Session() {
    }

    /** Returns the intent the login screen started (MainActivity after a successful login). */
    public static Intent login(String account, String password) {
        Backend.connect();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PWLoginActivity.class)
                .putExtra("account", account);
        ActivityController<PWLoginActivity> c = Robolectric.buildActivity(PWLoginActivity.class, intent).setup();
        PWLoginActivity screen = c.get();
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
        screen.findViewById(R.id.accountLogin).performClick();
        Intent next = waitForNextActivity(screen);
        c.pause().stop().destroy();
        return next;
    }

    /** Idles the main looper (and lets background requests finish) until the screen starts another. */
    public static Intent waitForNextActivity(android.app.Activity screen) {
        long deadline = System.currentTimeMillis() + 15_000;
        Intent next;
        while ((next = shadowOf(screen).peekNextStartedActivity()) == null
                && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    public static boolean opensMain(Intent next) {
        return next != null && next.getComponent() != null
                && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }
}
