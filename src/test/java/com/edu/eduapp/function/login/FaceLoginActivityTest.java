/*
 * Two tests drive FaceLoginActivity with intents built from the password-screen intent that
 * Session.enterAccount returns, reusing its keyId extra. The first checks the button label and
 * which CAS screen a click starts, for the face way and then the fingerprint way, and that a
 * cancelled fingerprint scan raises no extra toast. The second binds a JPEG portrait to the user's
 * face record in the server store and turns faceLogin on. It then films a different face into
 * FaceActivity's camera and expects a refusal dialog, and films the bound face and expects the
 * main screen. Its finally block resets the edited user record whether or not the assertions pass.
 */
package com.edu.eduapp.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.edu.cas.face.FaceActivity;
import com.edu.cas.fingerprint.FingerprintActivity;
import com.edu.eduapp.R;
import com.edu.eduapp.function.home.vmy.biometrics.OpenFingerprintActivityTest;
import com.edu.cas.utils.TimeOutDialog;
import com.edu.eduapp.testing.CasSdk;
import com.edu.eduapp.testing.Lens;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import app.util.ViewIds;

import server.CampusServer;
import server.Store;

/**
 * Face / fingerprint login for a remembered account, opened as LoginActivity opens it: the screen
 * names the way and hands over to the CAS face or fingerprint screen; the face screen compares the
 * face in the front camera with the one bound on CAS.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceLoginActivityTest {

    @Test
    public void opensAndRoutesToTheCasScreens() {
        // Session.enterAccount runs the account step and returns the intent LoginActivity started;
        // for this account it must be PWLoginActivity, and its keyId extra is copied into the
        // intents below.
        Intent pw = Session.enterAccount("20210001");
        assertTrue(String.valueOf(pw), Session.opens(pw, PWLoginActivity.class));

        // The intent carries only account and keyId, with no loginWay extra, and the button then
        // reads the face-login text.
        Intent face = new Intent(RuntimeEnvironment.getApplication(), FaceLoginActivity.class)
                .putExtra("account", "20210001").putExtra("keyId", pw.getStringExtra("keyId"));
        FaceLoginActivity screen = Robolectric.buildActivity(FaceLoginActivity.class, face).setup().get();
        assertEquals("20210001", ((TextView) screen.findViewById(R.id.account)).getText().toString());
        TextView button = screen.findViewById(R.id.accountLogin);
        assertEquals(screen.getString(R.string.edu_face_login), button.getText().toString());
        button.performClick();
        // The click must start FaceActivity, with the account passed on as the loginName extra.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(String.valueOf(next), Session.opens(next, FaceActivity.class));
        assertEquals("20210001", next.getStringExtra("loginName"));

        // Copying the face intent and adding loginWay 6 makes the same screen label its button for
        // fingerprint login and start FingerprintActivity instead.
        Intent finger = new Intent(face).putExtra("loginWay", 6);
        screen = Robolectric.buildActivity(FaceLoginActivity.class, finger).setup().get();
        button = screen.findViewById(R.id.accountLogin);
        assertEquals(screen.getString(R.string.edu_fingerprint_login), button.getText().toString());
        OpenFingerprintActivityTest.sensor();
        button.performClick();
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertTrue(Session.opens(scan, FingerprintActivity.class));
        // cancelled, the scan shows no failure when the sensor's cancel error comes as it closes
        FingerprintActivity fingerprint = Robolectric.buildActivity(FingerprintActivity.class, scan).setup().get();
        // The callback is captured before cancel is clicked, so the cancel error can be delivered
        // to it after the screen has already handled the cancel.
        FingerprintActivity.ActivityAuthCallback sensorCallback = fingerprint.authCallback;
        fingerprint.findViewById(ViewIds.cancel).performClick();
        // The count is read after the cancel click, so only a toast caused by the late error would
        // change it; idling the main looper runs any posted work before the count is compared.
        int toasts = ShadowToast.shownToastCount();
        sensorCallback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_CANCELED, "指纹操作已取消");
        ShadowLooper.idleMainLooper();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBoundFaceLogsInAndAnotherFaceIsRefused() throws Exception {
        CampusServer server = CasSdk.connect();
        // face login switched on, with a photo of the face bound on CAS
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // Portrait variant 0 is the face bound on CAS, and the same variant 0 is filmed as the
        // matching face later, while variant 1 is filmed as the other face.
        Lens.portrait(480, 480, 0).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        JsonObject user = server.store().findUser("20210001");
        JsonObject bound = user.getAsJsonObject("face");
        JsonArray images = new JsonArray();
        images.add(server.store().saveFile("face.jpg", "image/jpeg", photo.toByteArray()).url);
        bound.add("images", images);
        bound.addProperty("status", 1000);
        // With faceLogin set to 1, the account step must route to FaceLoginActivity rather than
        // the password screen, as asserted below.
        Store.obj(user, "settings").addProperty("faceLogin", 1);
        try {
            Lens.phoneCameras();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
            Intent way = Session.enterAccount("20210001");
            assertTrue(String.valueOf(way), Session.opens(way, FaceLoginActivity.class));
            FaceLoginActivity screen = Robolectric.buildActivity(FaceLoginActivity.class, way).setup().get();
            screen.findViewById(R.id.accountLogin).performClick();
            FaceActivity face = Robolectric.buildActivity(FaceActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            Lens.surfaceShown(face.scanView.preview);

            byte[] other = Lens.frame(face.scanView.camera, 270, Lens.portrait(480, 640, 1));
            // The assertion needs the condition to turn true within the 20_000 limit given to
            // Lens.film; here the condition is a fragment tagged "time" appearing on the face
            // screen.
            assertTrue(Lens.film(() -> face.scanView.camera, other,
                    () -> face.getSupportFragmentManager().findFragmentByTag("time") != null, 20_000));
            TimeOutDialog refused = MyBioUi.dialog(face, TimeOutDialog.class);
            assertEquals("人脸比对不通过，请重试", ((TextView) refused.getView().findViewById(R.id.textContent)).getText().toString());
            // Confirming the refusal dialog closes it, so the next frames are compared again.
            refused.getView().findViewById(R.id.sure).performClick();
            byte[] me = Lens.frame(face.scanView.camera, 270, Lens.portrait(480, 640, 0));
            // A match must finish FaceActivity, and the login screen must then start the main
            // screen.
            assertTrue(Lens.film(() -> face.scanView.camera, me, face::isFinishing, 20_000));
            assertTrue(Session.opensMain(Session.waitForNextActivity(screen)));
        } finally {
            // These values are restored even when an assertion above fails.
            bound.addProperty("status", 9999);
            bound.add("images", new JsonArray());
            Store.obj(user, "settings").remove("faceLogin");
        }
    }
}
