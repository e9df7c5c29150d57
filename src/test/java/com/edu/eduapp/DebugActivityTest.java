/*
 * Drives the hidden server-settings path end to end: taps on the login logo raise a code dialog, a
 * wrong code only toasts, and the right code starts DebugActivity. DebugActivity shows the stored
 * portal address, saves an edited one and relaunches the app with the old login data gone. The
 * codeDialog helper taps the logo, runs pending main-thread work and returns the dialog only while
 * it shows.
 */
package com.edu.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.edu.eduapp.function.login.LoginActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Ten taps on the login logo and the debug code open DebugActivity, which repoints the app. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void tenTapsAndTheCodeOpenTheServerSettings() {
        // Reads the saved portal address before anything changes, so the DebugActivity field can
        // be compared with it later.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Session.start()).setup().get();
        String portal = RuntimeEnvironment.getApplication()
                .getSharedPreferences("DEBUG_INFO", Context.MODE_PRIVATE).getString("COMB_URL", null);

        // Nine taps are not enough to raise the dialog.
        assertNull(codeDialog(login, 9));
        // Taps add up: one more makes ten, the dialog appears, and confirming with the field left
        // empty is rejected.
        codeDialog(login, 1).getDialog().findViewById(R.id.sure).performClick();
        assertEquals("调试码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Ten further taps raise the dialog again, this time for the correct code.
        DialogFragment code = codeDialog(login, 10);
        ((EditText) code.getDialog().findViewById(R.id.textContent)).setText("edu123");
        code.getDialog().findViewById(R.id.sure).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertTrue(String.valueOf(next), Session.opens(next, DebugActivity.class));

        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, next).setup().get();
        EditText combUrl = debug.findViewById(R.id.comb_url);
        // The address field starts with the value already stored under COMB_URL.
        assertEquals(portal, combUrl.getText().toString());
        try {
            combUrl.setText("http://localhost:1/campus");
            debug.findViewById(R.id.startApp).performClick();
            Intent relaunch = Session.waitForNextActivity(debug);
            assertTrue(String.valueOf(relaunch), relaunch.hasCategory(Intent.CATEGORY_LAUNCHER));
            Context app = RuntimeEnvironment.getApplication();
            assertEquals("http://localhost:1/campus/",
                    app.getSharedPreferences("DEBUG_INFO", Context.MODE_PRIVATE).getString("COMB_URL", null));
            // a new server: nothing of the old session stays
            assertTrue(app.getSharedPreferences("config_user", Context.MODE_PRIVATE).getAll().isEmpty());
        } finally {
            // Sits in finally so it runs even if an assertion above fails after the app was
            // pointed at the port-1 address.
            Backend.connect();
        }
    }

    /** Taps the logo; returns the debug-code dialog if it is showing. */
    private static DialogFragment codeDialog(LoginActivity login, int taps) {
        for (int i = 0; i < taps; i++) {
            login.findViewById(R.id.logo).performClick();
        }
        // Pending fragment transactions only run when the main looper idles, so the dialog is
        // looked up after that.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("count");
        // A dialog that was added and then dismissed also counts as absent.
        return d != null && d.getDialog() != null && d.getDialog().isShowing() ? d : null;
    }
}
