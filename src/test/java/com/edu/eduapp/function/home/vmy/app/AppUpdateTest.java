package com.edu.eduapp.function.home.vmy.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.edu.eduapp.R;
import com.edu.eduapp.base.UpDataTipDialog;
import com.edu.eduapp.databinding.DialogUpdataTipLayoutBinding;
import com.edu.eduapp.dialog.download.DownloadingDialog;
import com.edu.eduapp.download.ApkDownload;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Storage;
import com.google.gson.JsonObject;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.CampusServer;

/** "Check for updates" on the about page: the server's version info, the update prompt, the APK download. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    static <T extends Fragment> T shown(AboutAppActivity screen, Class<T> type) {
        return Session.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isAdded() && f.getView() != null) {
                    return type.cast(f);
                }
            }
            return null;
        });
    }

    @Test
    public void newerVersionOnTheServerIsOfferedAndItsApkDownloaded() {
        CampusServer server = Backend.connect();
        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        // The server publishes 2.2.0 (the app is 2.1.3, versionCode 20103).
        JsonObject latest = server.store().section("portal").getAsJsonObject("appUpdate");
        JsonObject published = latest.deepCopy();
        latest.addProperty("serviceCode", 20200);
        latest.addProperty("version", "2.2.0");
        latest.addProperty("url", server.baseUrl() + "static/app/eduapp-2.2.0.apk");
        try {
            offerAndDownload(server);
        } finally {
            server.store().section("portal").add("appUpdate", published);
        }
    }

    private static void offerAndDownload(CampusServer server) {
        Application app = RuntimeEnvironment.getApplication();
        // FragmentUser's "about" row
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class,
                new Intent(app, AboutAppActivity.class)).setup().get();
        about.findViewById(R.id.checkApp).performClick();

        UpDataTipDialog tip = shown(about, UpDataTipDialog.class);
        DialogUpdataTipLayoutBinding v = tip.getBind();
        assertEquals("2.2.0", v.versionName.getText().toString());
        assertTrue(v.upDataText.getText().toString().contains("新增课表周次切换"));
        // updateType 1 on the server: no way to decline
        assertEquals(View.GONE, v.cancel.getVisibility());

        Storage.granted();   // the storage grant a user gives when asked
        shadowOf(app).clearStartedServices();
        v.define.performClick();
        shown(about, DownloadingDialog.class);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(ApkDownload.class.getName(), download.getComponent().getClassName());
        assertEquals(server.baseUrl() + "static/app/eduapp-2.2.0.apk", download.getStringExtra("downUrl"));
    }
}
