/*
 * Logs a user in through CAS, marks the user as first-login in the CAS store, then builds
 * MainActivity and checks that it shows the account-safety prompt, whose button opens the password
 * page in WebViewActivity. The flag is reset in finally because the store is shared across tests.
 */
package com.edu.eduapp.function.home.personal.account;

import static com.edu.eduapp.testing.MyBioUi.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.edu.eduapp.dialog.TipsTitleDialog;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.testing.CasSdk;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.CampusServer;

/** The account-safety check MainActivity runs after a CAS login, from the CAS server's answers. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeUtilTest {

    @Test
    public void firstLoginIsSentToTheSecurityPage() {
        CampusServer server = CasSdk.connect();
        Intent main = Session.login("20210001", "Zxm@2021cs");
        assertTrue(Session.opensMain(main));
        JsonObject user = server.store().findUser("20210001");
        // The flag is set after the login and before MainActivity is built, so only the check
        // MainActivity runs sees it.
        user.addProperty("firstLogin", true); // the CAS server still counts this as the first login
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            TipsTitleDialog prompt = MyBioUi.dialog(home, TipsTitleDialog.class);
            assertEquals("firstLogin", prompt.getTag());
            assertTrue(MyBioUi.texts(prompt.getView()).contains("为了保证您的账号安全，请修改您的默认密码，并绑定账号安全信息"));
            // Clears the intents started so far, so nextStarted returns the one the prompt's
            // button starts.
            MyBioUi.clearStarted();
            prompt.getBinding().defineText.performClick();
            Intent page = nextStarted();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("cas/webApi/login/loginAction?combStr="));
            // The fallback 0 is returned only when the extra is missing, so this checks that the
            // page is opened with edit_password_type 1.
            assertEquals(1, page.getIntExtra("edit_password_type", 0));
            // the prompt stays until the password is changed
            assertTrue(prompt.isAdded());
        } finally {
            user.addProperty("firstLogin", false);
        }
    }
}
