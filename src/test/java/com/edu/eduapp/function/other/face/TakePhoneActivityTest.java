package com.edu.eduapp.function.other.face;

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
 * A web page starts the real-name check (apiAuthUser): the batch's quota is asked, the ID-card
 * camera opens with the person the page named. Recognising the card photo needs the certification
 * service's OCR and the face step a live face, so the job is followed up to the opened camera and
 * the user leaving, which the page hears.
 */
@RunWith(RobolectricTestRunner.class)
public class TakePhoneActivityTest {

    @Test
    public void pageStartsTheIdCardCameraAndHearsTheCancel() {
        // the page signs in to the bridge first, which registers the app's handlers
        WebViewActivity page = WebPage.signedIn("20210001", "Zxm@2021cs", "成绩查询", "service/score/index.html");
        Application app = RuntimeEnvironment.getApplication();

        WebPage.call(page.webView, "apiAuthUser", "{\"userName\":\"张晓明\"}", "cb_bad");
        assertEquals("证件号码不能为空", WebPage.answer(page.webView, "cb_bad").get("msg").getAsString());

        WebPage.call(page.webView, "apiAuthUser",
                "{\"userName\":\"张晓明\",\"userIDNumber\":\"110105200303151213\",\"verifyBatchId\":\"RX2026-01\"}", "cb_auth");
        Intent open = nextStarted();
        assertNotNull(open);
        assertEquals(TakePhoneActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("张晓明", open.getStringExtra("USER_NAME"));
        assertEquals("RX2026-01", open.getStringExtra("USER_BATCH_ID"));

        // a phone's two cameras; the screen opens the back one (id 1)
        Device.cameras(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_BACK);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        TakePhoneActivity camera = start(TakePhoneActivity.class, open).get();
        assertTrue(idleUntil(() -> camera.findViewById(R.id.takePhone).isEnabled()
                && ShadowCamera.getLastOpenedCameraId() == 1));

        camera.findViewById(R.id.titleLeft).performClick();
        assertTrue(camera.isFinishing());
        JsonObject answer = WebPage.answer(page.webView, "cb_auth");
        assertNotNull(answer);
        assertEquals(-2, answer.get("status").getAsInt());
        assertEquals("验证取消", answer.get("msg").getAsString());
    }
}
