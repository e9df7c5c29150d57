package com.edu.eduapp.function.home.vmy.biometrics;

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
import android.widget.TextView;

import com.edu.cas.face.FaceActivity;
import com.edu.eduapp.R;
import com.edu.eduapp.function.login.FaceLoginActivity;
import com.edu.eduapp.testing.CasSdk;
import com.edu.eduapp.testing.Device;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import server.CampusServer;

/**
 * Face login from the My tab's biometrics row. Enrolling goes through the CAS SDK's FaceActivity,
 * whose face detection needs a real camera frame stream (android.media.FaceDetector is native), so
 * enrolment is followed up to the opened camera and the user leaving; a face bound earlier (on the
 * server) is switched on as a login way and offered by LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenFaceActivityTest {

    static OpenFaceActivity openFace(Application app) {
        BiometricsActivity bio = start(BiometricsActivity.class, new Intent(app, BiometricsActivity.class)).get();
        bio.findViewById(R.id.face).performClick();
        return start(OpenFaceActivity.class, nextStarted()).get();
    }

    @Test
    public void enrolmentOpensTheFrontCameraAndLeavingKeepsFaceLoginOff() {
        CampusServer server = CasSdk.connect();
        Session.login("20210001", "Zxm@2021cs");
        Application app = RuntimeEnvironment.getApplication();
        // a phone's two cameras; the screen opens the front one (id 1)
        Device.cameras(Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);

        OpenFaceActivity open = openFace(app);
        assertTrue(idleUntil(() -> open.findViewById(R.id.openSetting) != null));
        open.findViewById(R.id.openSetting).performClick();
        Intent enrol = nextStarted();
        assertEquals(FaceActivity.class.getName(), enrol.getComponent().getClassName());
        assertEquals(0, enrol.getIntExtra("type", -1));
        FaceActivity face = start(FaceActivity.class, enrol).get();
        assertEquals(face.getString(R.string.setAuthFace), ((TextView) face.findViewById(R.id.title)).getText().toString());
        assertTrue("the front camera is open", idleUntil(() -> ShadowCamera.getLastOpenedCameraId() == 1));

        face.findViewById(R.id.titleLeft).performClick();
        assertTrue(face.isFinishing());
        assertTrue(idleUntil(() -> open.findViewById(R.id.openSetting) != null));
        assertEquals(9999, server.store().findUser("20210001").getAsJsonObject("face").get("status").getAsInt());
    }

    @Test
    public void aBoundFaceIsSwitchedOnAsLoginWay() {
        CampusServer server = CasSdk.connect();
        Session.login("20210001", "Zxm@2021cs");
        JsonObject face = server.store().findUser("20210001").getAsJsonObject("face");
        face.addProperty("status", 1000); // bound meanwhile on another phone
        try {
            Application app = RuntimeEnvironment.getApplication();
            OpenFaceActivity open = openFace(app);
            assertTrue(idleUntil(() -> open.findViewById(R.id.startAnth) != null));
            SwitchView asLogin = open.findViewById(R.id.startAnth);
            asLogin.performClick();
            JsonObject settings = server.store().findUser("20210001").getAsJsonObject("settings");
            assertTrue(idleUntil(() -> settings.has("faceLogin") && settings.get("faceLogin").getAsInt() == 1));

            Intent next = MyBioUi.enterAccountOnLogin("20210001");
            assertEquals(FaceLoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            face.addProperty("status", 9999);
        }
    }
}
