/*
 * Drives a web page's file chooser from WebViewActivity into VideoRecorderActivity and back. The
 * test opens a page from the backend server, grants storage, camera and audio, then calls the web
 * view's chrome client directly with an image-only chooser request and a callback that records
 * each answer. Tapping take-picture on the "selectFile" sheet must start the recorder for a result
 * with form "webView". The recorder is then built from that same intent and left with back, and
 * its cancelled result is fed to the web screen, which must answer the page exactly once, with
 * null.
 */
package com.edu.eduapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;

import com.edu.eduapp.dialog.SelectFileDialog;
import com.edu.eduapp.databinding.DialogSelectFileLayoutBinding;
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

import java.util.ArrayList;
import java.util.List;

import server.CampusServer;

/**
 * A page's file input offers "take a picture": the recorder opens with its photo and video pages
 * and, left with back, hands the page no file. (Taking the picture: VideoRecordTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecorderActivityTest {

    @Test
    public void pageFileInputOpensTheRecorderWhoseBackAnswersNoFile() {
        CampusServer server = Backend.connect();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("name", "报名").putExtra("url", server.baseUrl() + "service/score/index.html");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) screen.webView.getView();
        // The shadow exposes the chrome client the activity installed, so the chooser is invoked
        // here as the web engine would invoke it.
        ShadowWebView web = shadowOf(view);
        // answers::add serves as the ValueCallback<Uri[]>: each answer appends one element, so the
        // size counts answers and a null element means no file.
        List<Uri[]> answers = new ArrayList<>();
        // the grants a user gives when the page asks
        Storage.granted();
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Only mode, accept types and capture flag carry values: one file, images, no direct
        // capture; title, filename hint and createIntent all return null.
        web.getWebChromeClient().onShowFileChooser(view, answers::add, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        // Fragment transactions run on the main looper, so it is idled before the sheet is looked
        // up by its tag.
        ShadowLooper.idleMainLooper();
        SelectFileDialog sheet = (SelectFileDialog) screen.getSupportFragmentManager().findFragmentByTag("selectFile");
        ((DialogSelectFileLayoutBinding) sheet.getBinding()).takePicture.performClick();
        ShadowLooper.idleMainLooper();
        // The peek leaves the intent queued; the same intent object is reused to build the
        // recorder and to route the result back.
        Intent record = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(VideoRecorderActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("webView", record.getStringExtra("form"));

        VideoRecorderActivity recorder = Robolectric.buildActivity(VideoRecorderActivity.class, record).setup().get();
        // Two fragments and two titles: the photo and video pages.
        assertEquals(2, recorder.fragments.size());
        assertEquals(2, recorder.tabTitles.size());
        recorder.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recorder).getResultCode());
        // receiveResult matches the intent to the pending request, so WebViewActivity's result
        // handler sees RESULT_CANCELED with no data; idling lets it answer the page.
        shadowOf(screen).receiveResult(record, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        // Exactly one answer: none would leave the page's chooser waiting, two would mean it was
        // answered twice.
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
