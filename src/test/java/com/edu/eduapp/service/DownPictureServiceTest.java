/*
 * Runs the splash start through Session.start and picks the DownPictureService intent from the
 * started services. The service is run in place, and the test checks that exactly one picture
 * lands in the Splash folder. That file must carry the intent's downName, and the user config must
 * record its name and the intent's timeStamp.
 */
package com.edu.eduapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.edu.eduapp.testing.Session;

import app.util3.CommonUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash asks for the current splash picture; DownPictureService stores it for the next start. */
@RunWith(RobolectricTestRunner.class)
public class DownPictureServiceTest {

    @Test
    public void splashPictureIsStoredForTheNextStart() {
        Session.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent download = null;
        // All started services are drained and the last matching intent is kept. There is no wait
        // here, unlike the icon download.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (DownPictureService.class.getName().equals(i.getComponent().getClassName())) {
                download = i;
            }
        }
        assertNotNull("the splash started no picture download", download);
        Robolectric.buildIntentService(DownPictureService.class, download).create().handleIntent();

        // The folder must contain only this one file.
        File[] files = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/Splash").listFiles();
        assertEquals(1, files.length);
        assertEquals(download.getStringExtra("downName"), files[0].getName());
        assertTrue(files[0].length() > 0);
        // The stored name and timestamp are what the next start reads back from the user config.
        assertEquals(files[0].getName(), CommonUtils.getUserConfigString(app, "imgName"));
        assertEquals(download.getStringExtra("timeStamp"), CommonUtils.getUserConfigString(app, "timeStamp"));
    }
}
