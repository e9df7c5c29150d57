package com.edu.eduapp.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.edu.eduapp.R;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account step of LoginActivity, opened by the splash, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * At a launch after the one whose privacy dialog was agreed to, the policy must be agreed on
     * this screen before anything is asked; an empty account gets the code's own
     * prompt; an unknown account the server's message; a disabled account the server's alert.
     */
    @Test
    public void accountStepRefusesBeforeThePasswordScreen() {
        Intent first = Session.start();
        assertFalse(first.getBooleanExtra("privacy", true));
        Intent next = Session.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.text_layout).getVisibility());
        EditText account = login.findViewById(R.id.edit_account);

        account.setText("20210001");
        login.findViewById(R.id.accountLogin).performClick();
        assertNull(Session.waitFor(() -> shadowOf(login).getNextStartedActivity(), 1500));
        assertFalse(login.getPrivacyAgreed());

        login.findViewById(R.id.imgReadStatus).performClick();
        account.setText("  ");
        login.findViewById(R.id.accountLogin).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        account.setText("20990001");
        ShadowToast.reset();
        login.findViewById(R.id.accountLogin).performClick();
        assertEquals("账号不存在", Session.waitFor(ShadowToast::getTextOfLatestToast));

        account.setText("20170088");
        login.findViewById(R.id.accountLogin).performClick();
        DialogFragment alert = Session.waitFor(() ->
                (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("alert"));
        assertEquals("该账号已停用，如有疑问请联系信息化建设与管理办公室",
                ((TextView) alert.getDialog().findViewById(R.id.content)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
