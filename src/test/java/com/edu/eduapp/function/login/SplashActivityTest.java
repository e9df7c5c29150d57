package com.edu.eduapp.function.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.edu.eduapp.dialog.SignError;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Device;
import com.edu.eduapp.testing.Session;

import app.pay.wx.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Launched as the launcher does, the splash's signing check fails here (the build is not signed
     * with the app's certificate): it shows SignError and starts nothing else. (Dismissing it ends
     * the process with exitProcess(0), which would end the test JVM too, so it is left showing.)
     */
    @Test
    public void launcherStopsAtTheSigningCheck() {
        Device.prepare();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        DialogFragment error = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("error");
        assertTrue(error instanceof SignError);
        assertTrue(error.getDialog().isShowing());
        assertNull(Session.waitFor(() -> shadowOf(splash).getNextStartedActivity(), 4000));
        assertFalse(splash.isFinishing());
    }

    /**
     * Behind the check: a fresh device agrees to the privacy dialog and goes to LoginActivity; with
     * saved credentials the next launch logs in silently and opens MainActivity.
     */
    @Test
    public void routesByLoginState() {
        Intent next = Session.start();
        assertTrue(String.valueOf(next), Session.opens(next, LoginActivity.class));
        assertTrue(ConfigStore.instance.readInt("privacyCodeLocal", 0) > 0);

        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        next = Session.start();
        assertTrue(String.valueOf(next), Session.opensMain(next));
    }

    @Test
    public void theGreyThemeTheServerTurnsOnIsKept() {
        // the workbench dictionary's entry 980002 switches the grey (mourning) theme; off by default
        Backend.connect().store().list("dicts").get(0).getAsJsonObject().addProperty("remark", "{\"open\":\"true\"}");
        Session.start();
        Session.waitFor("the grey theme on", () -> ConfigStore.instance.readBool("GARY_THEME", false));
    }
}
