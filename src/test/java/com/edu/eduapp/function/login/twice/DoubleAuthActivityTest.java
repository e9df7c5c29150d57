/*
 * Runs a teacher's two-step sign-in end to end against the test backend. The password login must
 * lead to DoubleAuthActivity, and the test reads that screen's list of remaining ways by
 * flattening each row's text. It taps the SMS row and builds TwiceSmsActivity from the intent that
 * tap starts. It then reads the code the server stored for the teacher's phone, types a wrong code
 * and expects the error toast, clears the boxes, and types the right code to reach the main
 * screen.
 */
package com.edu.eduapp.function.login.twice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.CampusServer;

/** A teacher with two-factor sign-in: the password, then a second way the server still allows. */
@RunWith(RobolectricTestRunner.class)
public class DoubleAuthActivityTest {

    @Test
    public void passwordThenSmsCodeOpensMain() {
        CampusServer server = Backend.connect();
        Intent next = Session.login("T20080123", "Lwj#2008teach");
        assertTrue(String.valueOf(next), Session.opens(next, DoubleAuthActivity.class));
        // setup() runs the activity through create, start and resume, so the list is already bound
        // when its children are read.
        DoubleAuthActivity auth = Robolectric.buildActivity(DoubleAuthActivity.class, next).setup().get();
        RecyclerView ways = auth.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        View sms = null;
        for (int i = 0; i < ways.getChildCount(); i++) {
            String name = texts(ways.getChildAt(i));
            names.add(name);
            if (name.contains("短信")) {
                sms = ways.getChildAt(i);
            }
        }
        // the ways left after the password: SMS and QQ, in the server's order
        assertEquals(names.toString(), 2, names.size());
        // Index 1 is checked because the server's order puts SMS first and QQ second.
        assertTrue(names.toString(), names.get(1).contains("QQ"));
        sms.performClick();
        next = Session.waitForNextActivity(auth);
        assertTrue(String.valueOf(next), Session.opens(next, TwiceSmsActivity.class));

        TwiceSmsActivity codeScreen = Robolectric.buildActivity(TwiceSmsActivity.class, next).setup().get();
        // waitFor polls until the server's store holds a code for this phone, because the SMS
        // request is sent asynchronously.
        String code = Session.waitFor(() -> server.store().smsCode("13900000002"));
        ViewGroup boxes = codeScreen.findViewById(R.id.verification_view);
        // Clearing earlier toasts makes the latest toast the answer to this attempt alone.
        ShadowToast.reset();
        // The wrong code must differ from the real one in its first digit. A real code of 042317
        // gets 111111, and a real code of 731920 gets 000000.
        type(boxes, code.startsWith("0") ? "111111" : "000000");
        assertEquals("验证码错误", Session.waitFor(ShadowToast::getTextOfLatestToast));
        // All six boxes are emptied so that the real code is typed into a blank field.
        for (int i = 5; i >= 0; i--) {
            ((EditText) boxes.getChildAt(i)).setText("");
        }
        type(boxes, code);
        next = Session.waitForNextActivity(codeScreen);
        assertTrue(String.valueOf(next), Session.opensMain(next));
    }

    /**
     * Puts the i-th character into the i-th child, so boxes needs at least as many children as
     * digits has characters.
     */
    private static void type(ViewGroup boxes, String digits) {
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(digits.substring(i, i + 1));
        }
    }

    /**
     * A TextView gives its own text, and any subclass such as an EditText stops the recursion
     * there. A ViewGroup joins its children's texts, each followed by a space, so TextViews "A"
     * and "B" give "A B ". Any other view gives "".
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i))).append(' ');
            }
        }
        return b.toString();
    }
}
