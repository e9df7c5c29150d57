/*
 * Covers the update flow from the about page to the APK download service. offerAndDownload
 * publishes a newer release in the backend store, confirms the prompt, keeps the DownloadingDialog
 * in a field, and starts ApkDownload by hand from the intent the app sent. One test follows a
 * successful download through progress, file contents, the install intent and the final
 * notification. The other points at a package the server does not have and checks that the service
 * stops without an install. The @After method puts the saved release back and resets the Aria
 * speed limit, so shared state does not leak into later tests.
 */
package com.edu.eduapp.function.home.vmy.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.arialyy.aria.core.Aria;
import com.edu.eduapp.R;
import com.edu.eduapp.base.UpDataTipDialog;
import com.edu.eduapp.databinding.DialogUpdataTipLayoutBinding;
import com.edu.eduapp.dialog.download.DownloadingDialog;
import com.edu.eduapp.download.ApkDownload;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Device;
import com.edu.eduapp.testing.Storage;
import com.google.gson.JsonObject;
import com.edu.eduapp.testing.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import server.CampusServer;

/** "Check for updates" on the about page: the server's version info, the update prompt, the APK download. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * The lambda returns null while no added fragment of the type has a view, and returns the
     * first match it finds, which is then returned.
     */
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

    /**
     * Holds the appUpdate entry as it was before offerAndDownload edited it; it stays null when a
     * test never published, and unpublish then leaves the store alone.
     */
    private JsonObject published;
    /**
     * The progress dialog found by offerAndDownload, read by both tests after the download starts.
     */
    private DownloadingDialog progress;

    @After
    public void unpublish() {
        if (published != null) {
            // The saved copy replaces the whole edited entry under appUpdate.
            Backend.connect().store().section("portal").add("appUpdate", published);
        }
        // Resets the limit that the successful-download test sets on Aria's configuration.
        Aria.get(RuntimeEnvironment.getApplication()).getDownloadConfig().setMaxSpeed(0);
    }

    @Test
    public void newerVersionOnTheServerIsOfferedAndItsApkDownloaded() throws IOException {
        CampusServer server = Backend.connect();
        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        Application app = RuntimeEnvironment.getApplication();
        // a phone's network, slow enough (8 KB/s) for the progress to show on the way
        Aria.get(app).getDownloadConfig().setMaxSpeed(8);
        // This package is one the server has, unlike the missing one in the failure test.
        String apk = server.baseUrl() + "static/app/eduapp-2.1.3.apk";
        ApkDownload service = offerAndDownload(server, apk);

        ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        TextView number = progress.getBinding().number;
        // The regex accepts only 1% to 99%, so 0% and 100% never pass and an in-between state must
        // be seen; for example, "37%" in the dialog must show as the notification text "下载37%" at
        // the same moment.
        Session.waitFor("the download's progress in the dialog and the notification", () -> {
            // 9963 is the id the download's notification is posted under, the same one checked
            // when the download finishes.
            Notification n = notes.getNotification(9963);
            return n != null && number.getText().toString().matches("[1-9][0-9]?%")
                    && ("下载" + number.getText()).equals(shadowOf(n).getContentText().toString());
        }, 10_000);

        // The install screen starts only after the download ends, so its intent is awaited with
        // the same 10-second limit.
        Intent install = Session.waitFor(() -> shadowOf(app).getNextStartedActivity(), 10_000);
        File apkFile = new File(service.filePath);
        try (InputStream served = new URL(apk).openStream()) {
            // Byte-for-byte equality with what the server serves shows the file is complete.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apkFile.toPath()));
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data ends with the downloaded file's name, so the installer is pointed at
        // that file.
        assertEquals(apkFile.getName(), install.getData().getLastPathSegment());
        assertEquals("下载完成，点击安装", shadowOf(notes.getNotification(9963)).getContentTitle().toString());
        assertEquals(View.VISIBLE, progress.getBinding().install.getVisibility());
    }

    @Test
    public void packageMissingOnTheServerFailsTheDownload() {
        CampusServer server = Backend.connect();
        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        ApkDownload service = offerAndDownload(server, server.baseUrl() + "static/app/eduapp-2.2.0.apk");
        // The service stopping itself marks the end of the failed download.
        Session.waitFor("the failed download's end", () -> shadowOf(service).isStoppedBySelf());
        // No started activity means no install screen was opened for the failed package.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The dialog stays on its progress content rather than switching to install.
        assertEquals(View.VISIBLE, progress.getBinding().progressContent.getVisibility());
    }

    /** The server publishes 2.2.0 (the app is 2.1.3, versionCode 20103) with the given package; the user takes it. */
    private ApkDownload offerAndDownload(CampusServer server, String apk) {
        Device.androidHttp();   // Aria downloads over HttpURLConnection
        JsonObject latest = server.store().section("portal").getAsJsonObject("appUpdate");
        // The original is saved before any edit so unpublish can restore it.
        published = latest.deepCopy();
        // 20200 is above the app's versionCode 20103, which makes the check offer the update.
        latest.addProperty("serviceCode", 20200);
        latest.addProperty("version", "2.2.0");
        latest.addProperty("url", apk);
        Application app = RuntimeEnvironment.getApplication();
        // FragmentUser's "about" row
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class,
                new Intent(app, AboutAppActivity.class)).setup().get();
        about.findViewById(R.id.checkApp).performClick();

        UpDataTipDialog tip = shown(about, UpDataTipDialog.class);
        DialogUpdataTipLayoutBinding v = tip.getBind();
        assertEquals("2.2.0", v.versionName.getText().toString());
        // The release notes shown in the prompt are the ones stored on the server.
        assertTrue(v.upDataText.getText().toString().contains("新增课表周次切换"));
        // updateType 1 on the server: no way to decline
        assertEquals(View.GONE, v.cancel.getVisibility());

        Storage.granted();   // the storage grant a user gives when asked
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // where Aria keeps its error log
        // Clearing earlier started services makes getNextStartedService below return the one this
        // click starts.
        shadowOf(app).clearStartedServices();
        v.define.performClick();
        progress = shown(about, DownloadingDialog.class);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(ApkDownload.class.getName(), download.getComponent().getClassName());
        assertEquals(apk, download.getStringExtra("downUrl"));
        // Robolectric does not run services on its own, so the service is built from the captured
        // intent, with onCreate then onStartCommand called with flags 0 and startId 1.
        return Robolectric.buildService(ApkDownload.class, download).create().startCommand(0, 1).get();
    }
}
