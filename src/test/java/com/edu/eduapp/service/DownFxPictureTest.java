/*
 * Runs the splash start through Session.start and picks the DownFxPicture intent it started. The
 * test runs that service in place and checks the fxIcon folders against the alumni menu config on
 * the server. It then blanks both icon names in that config, runs the download again, and expects
 * both folders to be emptied.
 */
package com.edu.eduapp.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash's MyApplication.fetchAppConfig reads the alumni config; DownFxPicture stores its tab icons
 * (fxSelect / fxUnSelect, which MainActivity shows), and clears them when the config names none.
 */
@RunWith(RobolectricTestRunner.class)
public class DownFxPictureTest {

    @Test
    public void tabIconsAreStoredAndClearedAsTheConfigSays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the server's live menu config: edits to it change what the app is served, which
        // is why they are undone below.
        JsonObject menu = Backend.connect().store().section("portal")
                .getAsJsonObject("alumni").getAsJsonObject("menu");
        // fxSelect and fxUnSelect are subfolders of this directory.
        File icons = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/fxIcon");

        runDownloadFromSplash(app);
        // Each folder must hold exactly one icon.
        assertArrayEquals(new String[] {"alumni_on.png"}, new File(icons, "fxSelect").list());
        assertArrayEquals(new String[] {"alumni.png"}, new File(icons, "fxUnSelect").list());
        assertTrue(new File(icons, "fxSelect/alumni_on.png").length() > 0);

        String on = menu.get("activatedIcon").getAsString();
        String off = menu.get("idelIcon").getAsString();
        // Blank names stand for a config that names no icons.
        menu.addProperty("activatedIcon", "");
        menu.addProperty("idelIcon", "");
        // The server is started once and shared across tests, so the original names are restored
        // even when the run fails.
        try {
            runDownloadFromSplash(app);
        } finally {
            menu.addProperty("activatedIcon", on);
            menu.addProperty("idelIcon", off);
        }
        // The folders still exist but must now be empty.
        assertEquals(0, new File(icons, "fxSelect").list().length);
        assertEquals(0, new File(icons, "fxUnSelect").list().length);
    }

    private static void runDownloadFromSplash(Application app) {
        Session.start();
        // Polls until a DownFxPicture intent has been started. Each poll drains every started
        // service and keeps the last match.
        Intent download = Session.waitFor(() -> {
            Intent found = null;
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (DownFxPicture.class.getName().equals(i.getComponent().getClassName())) {
                    found = i;
                }
            }
            return found;
        });
        assertNotNull("the app config started no tab icon download", download);
        // The IntentService's work runs here on the test thread.
        Robolectric.buildIntentService(DownFxPicture.class, download).create().handleIntent();
    }
}
