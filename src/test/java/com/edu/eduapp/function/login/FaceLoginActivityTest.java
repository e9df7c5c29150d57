package com.edu.eduapp.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.edu.cas.face.FaceActivity;
import com.edu.cas.fingerprint.FingerprintActivity;
import com.edu.eduapp.R;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Face / fingerprint login for a remembered account, opened as LoginActivity opens it: the screen
 * names the way and hands over to the CAS face or fingerprint screen ([bio] runs those).
 */
@RunWith(RobolectricTestRunner.class)
public class FaceLoginActivityTest {

    @Test
    public void opensAndRoutesToTheCasScreens() {
        Intent pw = Session.enterAccount("20210001");
        assertTrue(String.valueOf(pw), Session.opens(pw, PWLoginActivity.class));

        Intent face = new Intent(RuntimeEnvironment.getApplication(), FaceLoginActivity.class)
                .putExtra("account", "20210001").putExtra("keyId", pw.getStringExtra("keyId"));
        FaceLoginActivity screen = Robolectric.buildActivity(FaceLoginActivity.class, face).setup().get();
        assertEquals("20210001", ((TextView) screen.findViewById(R.id.account)).getText().toString());
        TextView button = screen.findViewById(R.id.accountLogin);
        assertEquals(screen.getString(R.string.edu_face_login), button.getText().toString());
        button.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(String.valueOf(next), Session.opens(next, FaceActivity.class));
        assertEquals("20210001", next.getStringExtra("loginName"));

        Intent finger = new Intent(face).putExtra("loginWay", 6);
        screen = Robolectric.buildActivity(FaceLoginActivity.class, finger).setup().get();
        button = screen.findViewById(R.id.accountLogin);
        assertEquals(screen.getString(R.string.edu_fingerprint_login), button.getText().toString());
        button.performClick();
        assertTrue(Session.opens(shadowOf(screen).getNextStartedActivity(), FingerprintActivity.class));
    }
}
