package com.edu.eduapp.third.record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.edu.eduapp.R;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.testing.ChatUser;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.WebPage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * A web page asks for a voice recording (apiGetRecording): the hold-to-record screen opens with the page's limit; a slide
 * up cancels, a short press is refused, a held press records, uploads and hands the file's address and length back
 * to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    private ChatUser user;

    @After
    public void signOut() {
        ShadowAudioRecord.clearSource();
        if (user != null) {
            user.close();
        }
    }

    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    /** Real time passes (the recording thread, the upload) while the screen's clock moves on with it. */
    private static void hold(long ms) {
        long end = System.currentTimeMillis() + ms;
        MyBioUi.idleUntil(() -> System.currentTimeMillis() > end);
        ShadowLooper.idleMainLooper(0, TimeUnit.MILLISECONDS);
    }

    @Test
    public void holdToRecordUploadsAndHandsTheVoiceToThePage() throws Exception {
        // the microphone: a steady tone
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (byte) (i % 32 < 16 ? 60 : -60);
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        user = ChatUser.open("20210001", "Zxm@2021cs");
        shadowOf(user.main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent web = new Intent(user.main, WebViewActivity.class).putExtra("name", "语音作业")
                .putExtra("url", com.edu.eduapp.testing.Backend.connect().baseUrl() + "service/score/index.html");
        WebViewActivity page = MyBioUi.start(WebViewActivity.class, web).get();
        WebPage.call(page.webView, "login", "{\"appKey\":\"0000\"}", "cb_login");
        assertTrue(MyBioUi.idleUntil(() -> WebPage.answer(page.webView, "cb_login") != null));

        WebPage.call(page.webView, "apiGetRecording", "{\"duration\":60}", "cb_rec");
        Intent open = MyBioUi.nextStarted();
        assertEquals(RecordActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(60, open.getIntExtra("maxTime", 0));
        ActivityController<RecordActivity> c = Robolectric.buildActivity(RecordActivity.class, open).setup();
        RecordActivity screen = c.get();
        View button = screen.findViewById(R.id.record);

        // slide up while holding: cancelled, nothing recorded goes anywhere
        touch(button, MotionEvent.ACTION_DOWN, 900);
        assertTrue(screen.recordPopup.popupWindow.isShowing());
        hold(300);
        touch(button, MotionEvent.ACTION_MOVE, 500);
        assertEquals("录音取消", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.recordPopup.popupWindow.isShowing());
        touch(button, MotionEvent.ACTION_UP, 500);
        assertFalse(screen.isFinishing());

        // a tap: too short
        touch(button, MotionEvent.ACTION_DOWN, 900);
        touch(button, MotionEvent.ACTION_UP, 900);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        hold(300);

        // held until the screen counts two seconds (its clock can lag real time on a loaded machine) and let go:
        // uploaded, the address and the seconds go back to the page
        touch(button, MotionEvent.ACTION_DOWN, 900);
        assertTrue(MyBioUi.idleUntil(() -> screen.elapsedMillis >= 2000));
        touch(button, MotionEvent.ACTION_UP, 900);
        assertEquals("录音完成", ShadowToast.getTextOfLatestToast());
        assertTrue(MyBioUi.idleUntil(screen::isFinishing));
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String url = result.getStringExtra("record_url");
        assertEquals(2L, result.getLongExtra("record_second", 0));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        shadowOf(page).receiveResult(open, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        JsonObject answer = WebPage.answer(page.webView, "cb_rec");
        assertNotNull(answer);
        assertEquals(url, answer.getAsJsonObject("result").get("url").getAsString());
        assertEquals(2, answer.getAsJsonObject("result").get("date").getAsInt());
    }
}
