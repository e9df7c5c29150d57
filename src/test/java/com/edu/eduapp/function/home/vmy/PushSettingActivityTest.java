/*
 * Drives PushSettingActivity under Robolectric against the test backend. One test flips the
 * system-message switch and checks that the server's stored pushSettings follow it, and that a
 * freshly opened screen reads the stored value back. The other turns notifications off on the
 * shadowed NotificationManager and checks that the screen shows the closed status and an
 * explanation instead of the switches. Both tests log in through Session before open() builds the
 * activity.
 */
package com.edu.eduapp.function.home.vmy;

import static com.edu.eduapp.testing.MyBioUi.idleUntil;
import static com.edu.eduapp.testing.MyBioUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.CampusServer;

/** Push settings from the My tab: the system notification state, and per-category switches stored on the server. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingActivityTest {

    /**
     * Each call builds a separate activity and returns the live instance, so calling it twice
     * gives two independent screens.
     */
    static PushSettingActivity open() {
        return start(PushSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushSettingActivity.class)).get();
    }

    @Test
    public void switchesAreStoredAndReadBack() {
        CampusServer server = Backend.connect();
        Session.login("20210001", "Zxm@2021cs");
        PushSettingActivity screen = open();
        assertEquals(screen.getString(R.string.edu_push_open), ((TextView) screen.findViewById(R.id.push_status)).getText().toString());
        // The switches only exist once the settings have loaded, so the test idles until the
        // system switch is present instead of reading it straight away.
        assertTrue(idleUntil(() -> screen.findViewById(R.id.system) != null));
        SwitchView system = screen.findViewById(R.id.system);
        assertTrue(system.isOpened());
        system.performClick();
        assertFalse(system.isOpened());
        // This is the live object in the server's store, so the idleUntil polls below see the
        // write land without fetching again.
        JsonObject settings = server.store().findUser("20210001").getAsJsonObject("pushSettings");
        assertTrue(idleUntil(() -> settings.has("isOpenSystem") && settings.get("isOpenSystem").getAsInt() == 0));
        // Only the clicked category changes; the comment category stays at 1.
        assertEquals(1, settings.get("isOpenComment").getAsInt());

        // A second, new instance has to take its switch state from the server, not from the first
        // screen.
        PushSettingActivity again = open();
        assertTrue(idleUntil(() -> again.findViewById(R.id.system) != null));
        assertFalse(((SwitchView) again.findViewById(R.id.system)).isOpened());
        assertTrue(((SwitchView) again.findViewById(R.id.alumniCircle)).isOpened());
        again.findViewById(R.id.system).performClick();
        // A click on the reopened screen writes 1 back, so the switch toggles in both directions.
        assertTrue(idleUntil(() -> settings.get("isOpenSystem").getAsInt() == 1));
    }

    @Test
    public void notificationsOffShowsHowToTurnThemOn() {
        Session.login("20210001", "Zxm@2021cs");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // This is set before open(), so the screen starts with notifications disabled.
        shadowOf(nm).setNotificationsEnabled(false);
        PushSettingActivity screen = open();
        assertEquals(screen.getString(R.string.edu_push_close), ((TextView) screen.findViewById(R.id.push_status)).getText().toString());
        String explain = ((TextView) screen.findViewById(R.id.explain_text)).getText().toString();
        assertTrue(explain, explain.contains(screen.getString(R.string.app_name)));
        // A null system switch shows that the per-category switches are not inflated at all while
        // notifications are off.
        assertNull(screen.findViewById(R.id.system));
    }
}
