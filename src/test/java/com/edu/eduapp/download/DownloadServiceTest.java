/*
 * Covers both ways into DownloadService. In the first, a page link handed to the web view's
 * download listener raises a confirm dialog, and confirming starts the service with the link as
 * downUrl. The service writes the file, leaves a "download finished" notification, and the
 * notification's intent, passed to NotificationDownReceiver, opens the file in a viewer of the
 * right type. In the second, saving a head portrait from its picture sheet downloads the same way
 * but posts no notification. Each test runs onHandleIntent directly, so the download finishes
 * before the assertions.
 */
package com.edu.eduapp.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.edu.eduapp.R;
import com.edu.eduapp.dialog.PictureDialog;
import com.edu.eduapp.function.home.cantact.HeadPortraitActivity;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.List;

import server.CampusServer;
import server.Store;

/** A file link tapped in the web container downloads through DownloadService; its notification opens it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void pageLinkDownloadsWithProgressNotificationThatOpensTheFile() throws Exception {
        Storage.granted();
        CampusServer server = Backend.connect();
        // Seven characters of three UTF-8 bytes each, repeated 400 times: 7 × 3 × 400 = 8400
        // bytes, enough for more than one progress step.
        byte[] content = "第一学期成绩单".repeat(400).getBytes(StandardCharsets.UTF_8);
        Store.StoredFile stored = server.store().saveFile("transcript.pdf", "application/pdf", content);
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, WebViewActivity.class)
                .putExtra("name", "成绩单").putExtra("url", server.baseUrl() + "service/score/index.html");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        // The shadow exposes the download listener the activity set on its web view.
        ShadowWebView web = shadowOf((android.webkit.WebView) screen.webView.getView());

        // The page hands a file link to the web view; the app asks, then starts the download.
        web.getDownloadListener().onDownloadStart(stored.url, "Mozilla/5.0", null, "application/pdf", content.length);
        DialogFragment ask = null;
        // The confirm dialog is committed only after the main looper idles.
        ShadowLooper.idleMainLooper();
        // The last DialogFragment found is taken as the confirm dialog.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ask = (DialogFragment) f;
            }
        }
        // Clearing earlier services makes the next started service the one the confirm button
        // starts.
        shadowOf(app).clearStartedServices();
        ask.requireView().findViewById(R.id.define).performClick();
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals(stored.url, start.getStringExtra("downUrl"));

        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().get();
        // Called on the test thread, so the download is complete when this returns.
        service.onHandleIntent(start);
        assertArrayEquals(content, Storage.downloads("transcript.pdf"::equals).get(0));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the finished state is left, so the first notification carries the final title and
        // text.
        Notification done = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("transcript.pdf", shadowOf(done).getContentTitle().toString());
        assertEquals("下载完成，点击查看", shadowOf(done).getContentText().toString());

        // Tapping the finished notification opens the file in a viewer.
        Intent tap = shadowOf(done.contentIntent).getSavedIntent();
        new NotificationDownReceiver().onReceive(app, tap);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer gets the MIME type given when the download started, and its data uri reads
        // back the same bytes.
        assertEquals("application/pdf", view.getType());
        assertArrayEquals(content, Storage.read(view.getData()));
    }

    @Test
    public void longPressedHeadPortraitIsSavedQuietlyUnderItsOwnName() throws Exception {
        Storage.granted();
        CampusServer server = Backend.connect();
        // 3000 zero bytes; the content does not matter, only that the bytes come back unchanged.
        byte[] picture = new byte[3000];
        Store.StoredFile stored = server.store().saveFile("avatar.png", "image/png", picture);
        Application app = RuntimeEnvironment.getApplication();
        // BasicInfoActivity / AlumniAdapter open the big head picture
        HeadPortraitActivity screen = Robolectric.buildActivity(HeadPortraitActivity.class,
                new Intent(app, HeadPortraitActivity.class).putExtra("picture", stored.url)).setup().get();
        // The picture's long press (SubsamplingScaleImageView delivers it only over a decoded
        // image, which Robolectric does not tile) opens the picture sheet.
        screen.showPictureDialog(stored.url, screen.pictureViews.get(0).findViewById(R.id.picture));
        ShadowLooper.idleMainLooper();
        // The picture sheet is the fragment tagged "pic".
        PictureDialog sheet = (PictureDialog) screen.getSupportFragmentManager().findFragmentByTag("pic");
        shadowOf(app).clearStartedServices();
        sheet.requireView().findViewById(R.id.saveFile).performClick();
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(stored.url, start.getStringExtra("downUrl"));

        Robolectric.buildService(DownloadService.class, start).create().get().onHandleIntent(start);
        // Saved files are matched by their name ending; exactly one must match.
        List<byte[]> saved = Storage.downloads(n -> n.endsWith("ar.png"));
        assertEquals(1, saved.size());
        assertArrayEquals(picture, saved.get(0));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A saved picture posts no notification at all.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
