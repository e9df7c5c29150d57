package com.edu.eduapp.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.edu.eduapp.R;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account-safety check MainActivity runs after a login, against the stand-in data. */
@RunWith(RobolectricTestRunner.class)
public class DefaultPasswordPromptTest {

    /**
     * New students are checked by the portal (not CAS): a first login with the default (weak)
     * password is told to change it (MainActivityTest has the missing phone).
     */
    @Test
    public void defaultPasswordIsPrompted() {
        assertEquals("为了保证您的账号安全，请修改您的默认密码，并绑定账号安全信息",
                prompt("20250315", "123456"));
    }

    /** Logs in, opens MainActivity; returns the text of the prompt it shows. */
    private static String prompt(String account, String password) {
        Intent next = Session.login(account, password);
        assertTrue(String.valueOf(next), Session.opensMain(next));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        return Session.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    TextView text = ((DialogFragment) f).getDialog().findViewById(R.id.content);
                    if (text != null) {
                        return text.getText().toString();
                    }
                }
            }
            return null;
        });
    }
}
