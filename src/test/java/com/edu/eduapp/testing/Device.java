package com.edu.eduapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;

/**
 * What a phone has and Robolectric's bare device lacks: a home screen app, a network that reaches
 * the internet (the active network's capabilities) and a process id of its own (MyApplication's
 * anti-debug thread reads /proc/&lt;pid&gt;/status; Robolectric's pid 0 has no such file).
 */
public final class Device {

    private Device() {
    }

    public static void prepare() {
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        Context app = RuntimeEnvironment.getApplication();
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

    /** The phone's cameras, by id from 0, each facing as given (Camera.CameraInfo.CAMERA_FACING_BACK / _FRONT). */
    public static void cameras(int... facing) {
        for (int id = 0; id < facing.length; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing[id];
            ShadowCamera.addCameraInfo(id, info);
        }
    }
}
