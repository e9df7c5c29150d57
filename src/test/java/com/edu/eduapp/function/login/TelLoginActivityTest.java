/*
 * One test reuses the keyId from the account step to open TelLoginActivity, checks the masked
 * phone and clicks through to TelAuthActivity. It reads the SMS code the server store recorded for
 * the phone number, then types a wrong code and expects an error toast. It clears the boxes, types
 * the right code and expects the main screen.
 */
package com.edu.eduapp.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.CampusServer;

/** Phone login, opened as the login-way picker opens it: the SMS code the stand-in sent logs in. */
@RunWith(RobolectricTestRunner.class)
public class TelLoginActivityTest {

    @Test
    public void phoneAndSmsCodeOpenMain() {
        CampusServer server = Backend.connect();
        Intent pw = Session.enterAccount("20210001");
        assertTrue(String.valueOf(pw), Session.opens(pw, PWLoginActivity.class));
        Intent intent = new Intent().setClass(org.robolectric.RuntimeEnvironment.getApplication(), TelLoginActivity.class)
                .putExtra("keyId", pw.getStringExtra("keyId")).putExtra("account", "20210001");
        TelLoginActivity tel = Robolectric.buildActivity(TelLoginActivity.class, intent).setup().get();
        // The number 13800000001 is shown masked, keeping its first three and last four digits.
        assertEquals("138****0001", ((TextView) tel.findViewById(R.id.edit_tel)).getText().toString());
        tel.findViewById(R.id.accountLogin).performClick();
        Intent next = Session.waitForNextActivity(tel);
        assertTrue(String.valueOf(next), Session.opens(next, TelAuthActivity.class));

        TelAuthActivity auth = Robolectric.buildActivity(TelAuthActivity.class, next).setup().get();
        // Polls until the server store holds a code for the number the screen sent to.
        String code = Session.waitFor(() -> server.store().smsCode("13800000001"));
        ViewGroup boxes = auth.findViewById(R.id.verification_view);
        ShadowToast.reset();
        // The wrong code always differs from the real one: all ones when the real code starts with
        // 0, otherwise all zeros, which starts with 0 while the real code does not.
        type(boxes, code.startsWith("0") ? "111111" : "000000");
        assertEquals("验证码错误", Session.waitFor(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(auth).getNextStartedActivity());
        // All six boxes are emptied before the real code is typed.
        for (int i = 5; i >= 0; i--) {
            ((EditText) boxes.getChildAt(i)).setText("");
        }
        type(boxes, code);
        assertTrue(Session.opensMain(Session.waitForNextActivity(auth)));
    }

    /**
     * Puts digit i into child i of the group; the group needs at least as many EditText children
     * as there are digits.
     */
    static void type(ViewGroup boxes, String digits) {
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(digits.substring(i, i + 1));
        }
    }
}
