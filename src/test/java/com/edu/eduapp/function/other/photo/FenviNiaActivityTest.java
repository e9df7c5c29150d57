package com.edu.eduapp.function.other.photo;

import static com.edu.eduapp.testing.MyBioUi.idleUntil;
import static com.edu.eduapp.testing.MyBioUi.nextStarted;
import static com.edu.eduapp.testing.MyBioUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;

import com.edu.eduapp.R;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.testing.Device;
import com.edu.eduapp.testing.WebPage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * A web page asks for a face photo (apiGetFacePhone). The photo itself needs a face found in a
 * camera frame or an album picture by android.media.FaceDetector (native, absent here), so the job
 * is followed up to the opened camera and the user leaving, which the page hears.
 */
@RunWith(RobolectricTestRunner.class)
public class FenviNiaActivityTest {

    @Test
    public void pageAsksForAFacePhotoAndHearsTheCancel() {
        // the page signs in to the bridge first, which registers the app's handlers
        WebViewActivity page = WebPage.signedIn("20210001", "Zxm@2021cs", "成绩查询", "service/score/index.html");
        Application app = RuntimeEnvironment.getApplication();

        WebPage.call(page.webView, "apiGetFacePhone", "{\"size\":1}", "cb_bad");
        assertEquals(-1, WebPage.answer(page.webView, "cb_bad").get("status").getAsInt());

        WebPage.call(page.webView, "apiGetFacePhone", "{\"size\":1,\"supportAlbums\":1}", "cb_face");
        Intent open = nextStarted();
        assertEquals(FenviNiaActivity.class.getName(), open.getComponent().getClassName());
        // a phone's two cameras; the screen opens the front one (id 1)
        Device.cameras(Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        FenviNiaActivity face = start(FenviNiaActivity.class, open).get();
        assertEquals(View.VISIBLE, face.findViewById(R.id.right_btn).getVisibility());
        face.findViewById(R.id.open_face).performClick();
        assertTrue(idleUntil(() -> ShadowCamera.getLastOpenedCameraId() == 1));

        face.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        JsonObject answer = WebPage.answer(page.webView, "cb_face");
        assertNotNull(answer);
        assertEquals(-1, answer.get("status").getAsInt());
        assertEquals("操作取消", answer.get("msg").getAsString());
    }
}
