package com.edu.eduapp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.edu.eduapp.testing.Device;
import com.qmuiteam.qmui.qqface.QMUIQQFaceCompiler;

import app.pay.wx.ConfigStore;
import app.util.FaceFingerprintLogin;
import app.util3.EmotionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * The manifest's application is created and its onCreate runs to its end; the anti-debug
     * exits stay armed (not debuggable, no tracer, the watch thread polls) and do not fire.
     */
    @Test
    public void createdFromTheManifestAndOnCreateRunsToItsEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        MyApplication my = (MyApplication) app;
        assertSame(my, MyApplication.getInstance());
        assertSame(app.getApplicationContext(), FaceFingerprintLogin.appContext);
        assertNotNull(my.getPicturesDirPath());
        assertNotNull(my.getBitmapCache());
        // the night-mode flag and the QQ face table are the last things onCreate sets up
        assertFalse(ConfigStore.instance.readBool("phoneThemeMode", true));
        assertSame(QMUIQQFaceCompiler.getInstance(EmotionData.instance), QMUIQQFaceCompiler.getDefaultInstance());

        assertEquals(0, app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        Device.prepare();
        assertFalse(my.isTracerAttached());
        boolean watching = false;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            watching |= "SafeGuardThread".equals(t.getName()) && t.isAlive();
        }
        assertTrue("the debugger watch thread runs", watching);
    }
}
