/*
 * Runs the banner's save-picture flow from start to finish. A picture is stored on the test server
 * and set as every service's icon. The banner page showing it is long-pressed, and the confirm
 * button of the save dialog is tapped. The test checks the DownloadService start intent, then runs
 * that service's work directly and compares the downloaded bytes and the finished notification.
 * Last, the notification's content intent is handed to NotificationDownReceiver. The activity that
 * the receiver starts must view the same bytes with the stored MIME type.
 */
package com.edu.eduapp.function.home.vservice.main.holder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.edu.eduapp.R;
import com.edu.eduapp.dialog.BannerDownDialog;
import com.edu.eduapp.download.DownloadService;
import com.edu.eduapp.download.NotificationDownReceiver;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.testing.Storage;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import server.CampusServer;
import server.Store;

/** A long-pressed banner picture of the service tab is saved through BannerDownDialog and DownloadService. */
@RunWith(RobolectricTestRunner.class)
public class BannerDownDialogTest {

    /** The first view under v that reacts to a long press and shows the banner picture. */
    private static View bannerPage(View v) {
        // Depth-first search. A view matches only when it is long-clickable, currently shown, and
        // has a bannerImage in its own subtree. findViewById also matches v itself, so the image
        // view can match directly if it is long-clickable.
        if (v.isLongClickable() && v.findViewById(R.id.bannerImage) != null && v.isShown()) {
            return v;
        }
        // Children are tried in index order and the first match wins. A leaf that does not match
        // ends as null.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = bannerPage(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void longPressedBannerDownloadsWithProgressAndItsNotificationOpensThePicture() throws Exception {
        Storage.granted();
        CampusServer server = Backend.connect();
        // A 5000-byte payload whose bytes are compared exactly after the download and again after
        // opening, so any truncated or rewritten file fails the test.
        byte[] picture = new byte[5000];
        picture[0] = (byte) 0x89;
        Store.StoredFile stored = server.store().saveFile("welcome.png", "image/png", picture);
        // the school's services carry this picture, which the banner shows
        for (JsonElement s : server.store().list("services")) {
            // Each service gets the stored file's URL as its icon. That URL is what the downUrl
            // extra is later compared against.
            s.getAsJsonObject().addProperty("serviceIcon", stored.url);
        }
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        View tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mainService)).getView();
        // The lookup is retried because the banner only has a matching page once the tab's data
        // has loaded. A null result is caught by the next assert.
        View page = Session.waitFor(() -> bannerPage(tab));
        assertNotNull("the banner shows a page", page);
        page.performLongClick();
        // The dialog is looked up in the service fragment's child manager under the tag
        // BannerDownDialog, not in the activity's manager.
        Fragment service = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mainService));
        BannerDownDialog dialog = Session.waitFor(() ->
                (BannerDownDialog) service.getChildFragmentManager().findFragmentByTag("BannerDownDialog"));
        assertNotNull("the save-picture dialog shows", dialog);
        Application app = RuntimeEnvironment.getApplication();
        // Started services are cleared so that the next started service read afterwards is the one
        // the confirm tap triggered.
        shadowOf(app).clearStartedServices();
        dialog.requireView().findViewById(R.id.define).performClick();
        Intent start = Session.waitFor(() -> shadowOf(app).getNextStartedService());
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals(stored.url, start.getStringExtra("downUrl"));

        // onHandleIntent is called directly on a built service with the same intent, so the
        // download runs synchronously inside the test.
        Robolectric.buildService(DownloadService.class, start).create().get().onHandleIntent(start);
        // Saved downloads are filtered by file name, and the first one named welcome.png must hold
        // the exact bytes.
        assertArrayEquals(picture, Storage.downloads("welcome.png"::equals).get(0));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken as the finished one. Its text must be the
        // completion message and its progress must be 100.
        Notification done = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("下载完成，点击查看", shadowOf(done).getContentText().toString());
        assertEquals(100, shadowOf(done).getProgress());

        // The receiver is invoked by hand with the intent saved inside the notification's
        // PendingIntent, as a tap would deliver it.
        new NotificationDownReceiver().onReceive(app, shadowOf(done.contentIntent).getSavedIntent());
        Intent view = shadowOf(app).getNextStartedActivity();
        // The started activity must be a view action typed image/png, matching the MIME type the
        // file was stored with, and its data URI must read back the original bytes.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
        assertArrayEquals(picture, Storage.read(view.getData()));
    }
}
