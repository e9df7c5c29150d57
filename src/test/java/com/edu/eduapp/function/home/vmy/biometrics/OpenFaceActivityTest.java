/*
 * Robolectric tests take face-login setup from the biometrics screen into OpenFaceActivity, and in
 * the first test through the SDK's FaceActivity on a simulated front camera. The helper openFace
 * opens the biometrics screen, clicks its face row and starts the activity that click queued, so
 * both tests begin on the same OpenFaceActivity. The first test feeds camera frames through Lens
 * and reads the user's "face" record in the CampusServer store. It then toggles the login switch
 * and reads the "faceLogin" setting. The second test marks the record bound up front and only
 * toggles. Each test puts the face record back in a finally block because it edits the store's
 * object directly.
 */
package com.edu.eduapp.function.home.vmy.biometrics;

import static com.edu.eduapp.testing.MyBioUi.idleUntil;
import static com.edu.eduapp.testing.MyBioUi.nextStarted;
import static com.edu.eduapp.testing.MyBioUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.edu.cas.face.FaceActivity;
import com.edu.eduapp.R;
import com.edu.eduapp.function.login.FaceLoginActivity;
import com.edu.eduapp.function.login.PWLoginActivity;
import com.edu.eduapp.testing.CasSdk;
import com.edu.eduapp.testing.Lens;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import server.CampusServer;

/**
 * Face login from the My tab's biometrics row: enrolling through the CAS SDK's FaceActivity, which
 * finds a face in the front camera's frames and binds it on CAS; a bound face is switched on as a
 * login way and offered by LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenFaceActivityTest {

    /**
     * nextStarted takes the intent the face-row click queued, so this must follow performClick
     * before anything else starts an activity.
     */
    static OpenFaceActivity openFace(Application app) {
        BiometricsActivity bio = start(BiometricsActivity.class, new Intent(app, BiometricsActivity.class)).get();
        bio.findViewById(R.id.face).performClick();
        return start(OpenFaceActivity.class, nextStarted()).get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFaceInTheFrontCameraIsBoundAndSwitchedOffAndOnAsLoginWayAndABlankFrameUploadsNothing() {
        CampusServer server = CasSdk.connect();
        Session.login("20210001", "Zxm@2021cs");
        Application app = RuntimeEnvironment.getApplication();
        Lens.phoneCameras();
        // The camera permission is granted before any screen starts, and the phone cameras are set
        // up through Lens just above.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);

        OpenFaceActivity open = openFace(app);
        // openSetting appearing means the screen has loaded and offers enrolment; the startAnth
        // switch is only expected later, once a face is bound.
        assertTrue(idleUntil(() -> open.findViewById(R.id.openSetting) != null));
        open.findViewById(R.id.openSetting).performClick();
        Intent enrol = nextStarted();
        assertEquals(FaceActivity.class.getName(), enrol.getComponent().getClassName());
        // Enrolment must launch FaceActivity with "type" 0; the default of -1 makes a missing
        // extra fail the assertion.
        assertEquals(0, enrol.getIntExtra("type", -1));
        FaceActivity face = start(FaceActivity.class, enrol).get();
        assertEquals(face.getString(R.string.setAuthFace), ((TextView) face.findViewById(R.id.title)).getText().toString());
        // The preview surface is reported shown first, and the check after it expects camera id 1,
        // described as the front camera.
        Lens.surfaceShown(face.scanView.preview);
        assertEquals("the front camera is open", 1, ShadowCamera.getLastOpenedCameraId());

        // The record is fetched before binding and read again afterwards, so the later assertions
        // rely on the server updating this same JsonObject in place.
        JsonObject bound = server.store().findUser("20210001").getAsJsonObject("face");
        byte[] wall = Lens.frame(face.scanView.camera, 270, Lens.portrait(480, 640, null));
        // The blank frame is filmed for 1500 ms; film returning false means loadingDialog never
        // appeared, so nothing was uploaded, and the tip still reads "检测中".
        assertFalse(Lens.film(() -> face.scanView.camera, wall, () -> face.loadingDialog != null, 1500));
        assertEquals("检测中", ((TextView) face.findViewById(R.id.textTip)).getText().toString());
        byte[] me = Lens.frame(face.scanView.camera, 270, Lens.portrait(480, 640, 0));
        try {
            // With the face frame, film keeps feeding it until FaceActivity finishes, up to 20,000
            // ms; the record must then hold status 1000 and exactly one image.
            assertTrue(Lens.film(() -> face.scanView.camera, me, face::isFinishing, 20_000));
            assertEquals(1000, bound.get("status").getAsInt());
            assertEquals(1, bound.getAsJsonArray("images").size());
            assertTrue("the face is offered as login way", idleUntil(() -> open.findViewById(R.id.startAnth) != null));
            assertEquals(FaceLoginActivity.class.getName(), MyBioUi.enterAccountOnLogin("20210001").getComponent().getClassName());
            // switched off, the login asks for the password; on again, for the face
            JsonObject settings = server.store().findUser("20210001").getAsJsonObject("settings");
            // After binding, the switch is on, so the first click must store faceLogin 2 and send
            // login to PWLoginActivity, and the second must store 1 and bring back
            // FaceLoginActivity.
            for (int status : new int[]{2, 1}) {
                open.findViewById(R.id.startAnth).performClick();
                assertTrue(idleUntil(() -> settings.has("faceLogin") && settings.get("faceLogin").getAsInt() == status));
                assertEquals(status == 2 ? PWLoginActivity.class.getName() : FaceLoginActivity.class.getName(),
                        MyBioUi.enterAccountOnLogin("20210001").getComponent().getClassName());
            }
        } finally {
            // Runs even when an assertion fails, leaving status 9999 and an empty image array on
            // the shared record.
            bound.addProperty("status", 9999);
            bound.add("images", new JsonArray());
        }
    }

    @Test
    public void aBoundFaceIsSwitchedOnAsLoginWay() {
        // No cameras or permission are set up here because no frames are scanned; only the switch
        // is exercised.
        CampusServer server = CasSdk.connect();
        Session.login("20210001", "Zxm@2021cs");
        JsonObject face = server.store().findUser("20210001").getAsJsonObject("face");
        face.addProperty("status", 1000); // bound meanwhile on another phone
        try {
            Application app = RuntimeEnvironment.getApplication();
            OpenFaceActivity open = openFace(app);
            // With status already 1000, the screen is expected to offer the startAnth switch
            // without enrolment, and one click must store faceLogin 1.
            assertTrue(idleUntil(() -> open.findViewById(R.id.startAnth) != null));
            SwitchView asLogin = open.findViewById(R.id.startAnth);
            asLogin.performClick();
            JsonObject settings = server.store().findUser("20210001").getAsJsonObject("settings");
            assertTrue(idleUntil(() -> settings.has("faceLogin") && settings.get("faceLogin").getAsInt() == 1));

            Intent next = MyBioUi.enterAccountOnLogin("20210001");
            assertEquals(FaceLoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Only the status is put back, because this test never adds images.
            face.addProperty("status", 9999);
        }
    }
}
