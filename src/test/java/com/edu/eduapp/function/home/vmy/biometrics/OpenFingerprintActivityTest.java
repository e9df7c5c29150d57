package com.edu.eduapp.function.home.vmy.biometrics;

import static com.edu.eduapp.testing.MyBioUi.idleUntil;
import static com.edu.eduapp.testing.MyBioUi.nextStarted;
import static com.edu.eduapp.testing.MyBioUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import com.edu.cas.fingerprint.FingerprintActivity;
import com.edu.eduapp.R;
import com.edu.eduapp.dialog.WaringDialog;
import com.edu.eduapp.function.login.FaceLoginActivity;
import com.edu.eduapp.testing.CasSdk;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import server.CampusServer;

/**
 * Fingerprint login from the My tab's biometrics row: the CAS SDK's fingerprint screen on
 * Robolectric's fingerprint sensor (a failed and a good finger), bound on the CAS server, switched
 * on as a login way, offered by LoginActivity afterwards, and cleared again.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenFingerprintActivityTest {

    /** A phone with a fingerprint sensor, one enrolled finger and a secure lock screen. */
    public static ShadowFingerprintManager sensor() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ShadowFingerprintManager fm = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        fm.setDefaultFingerprints(1);
        return fm;
    }

    static int fingerprintStatus(CampusServer server) {
        JsonObject f = server.store().findUser("20210001").getAsJsonObject("fingerprint");
        return f == null || !f.has("status") ? 0 : f.get("status").getAsInt();
    }

    static FingerprintActivity scan(OpenFingerprintActivity open) {
        open.findViewById(R.id.openSetting).performClick();
        Intent scan = nextStarted();
        assertEquals(FingerprintActivity.class.getName(), scan.getComponent().getClassName());
        return start(FingerprintActivity.class, scan).get();
    }

    @Test
    public void fingerprintLoginIsBoundOfferedAndCleared() {
        CampusServer server = CasSdk.connect();
        Session.login("20210001", "Zxm@2021cs");
        ShadowFingerprintManager fm = sensor();
        Application app = RuntimeEnvironment.getApplication();
        BiometricsActivity bio = start(BiometricsActivity.class, new Intent(app, BiometricsActivity.class)).get();
        bio.findViewById(R.id.fingerprint).performClick();
        OpenFingerprintActivity open = start(OpenFingerprintActivity.class, nextStarted()).get();

        // four wrong fingers end the scan; the failure reaches the screen, nothing is bound
        FingerprintActivity first = scan(open);
        for (int i = 0; i < 4; i++) {
            fm.authenticationFails();
        }
        assertTrue(first.isFinishing());
        android.widget.TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.content);
        assertEquals(first.getString(R.string.fingerprintFailed), tip.getText().toString());
        assertNull(open.findViewById(R.id.clearFingerprint));

        // a good finger binds it on the server and switches it on as login way
        FingerprintActivity second = scan(open);
        fm.authenticationSucceeds();
        assertTrue(second.isFinishing());
        assertTrue(idleUntil(() -> open.findViewById(R.id.clearFingerprint) != null));
        assertEquals(1000, fingerprintStatus(server));
        assertTrue(((SwitchView) open.findViewById(R.id.startAnth)).isOpened());

        // LoginActivity now offers fingerprint login for the account
        Intent next = MyBioUi.enterAccountOnLogin("20210001");
        assertNotNull(next);
        assertEquals(FaceLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("loginWay", 0));

        // clearing asks first, then unbinds on the server once confirmed
        open.findViewById(R.id.clearFingerprint).performClick();
        WaringDialog confirm = MyBioUi.dialog(open, WaringDialog.class);
        confirm.getView().findViewById(R.id.define).performClick();
        assertTrue(idleUntil(() -> open.findViewById(R.id.openSetting) != null));
        assertEquals(9999, fingerprintStatus(server));
    }
}
