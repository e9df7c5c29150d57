package com.edu.eduapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.android.okhttp.HttpHandler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

import java.net.URL;

/**
 * What a phone has and Robolectric's bare device lacks: a home screen app, a network that reaches
 * the internet (the active network's capabilities, and the INTERNET permission that a phone grants
 * at install to the manifest that asks for it), storage with free space (StatFs) and a process id
 * of its own (MyApplication's anti-debug thread reads /proc/&lt;pid&gt;/status; Robolectric's pid 0
 * has no such file).
 */
public final class Device {

    private Device() {
    }

    public static void prepare() {
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);   // 4 KB blocks: 4 GB, half of it free
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName home = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        pm.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(home, filter);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
    }

    /**
     * URL connections over the phone's own HTTP stack (Android's OkHttp-based HttpURLConnection, in
     * android-all), as Android's URL picks it, in place of the JVM's: its header map is
     * case-insensitive (Aria reads "Content-Length" from it). Once per test JVM.
     */
    public static synchronized void androidHttp() {
        if (!androidHttp) {
            URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? new HttpHandler() : null);
            androidHttp = true;
        }
    }

    private static boolean androidHttp;

    /** The phone's cameras, by id from 0, each facing as given (Camera.CameraInfo.CAMERA_FACING_BACK / _FRONT). */
    public static void cameras(int... facing) {
        for (int id = 0; id < facing.length; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing[id];
            ShadowCamera.addCameraInfo(id, info);
        }
    }
}
