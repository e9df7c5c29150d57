/*
 * Checks that both ways a session ends remove the device's push token from the server's
 * pushRegistrations list. The first is an explicit sign-out, confirmed in the NoTitleDialog on
 * UserInfoActivity. The second is MyApplication.showAccountError, given the message shown when the
 * account is signed in on another device. loggedInAndRegistered sets up the shared starting state
 * of exactly one matching registration, and each test polls registrations until that count drops
 * to zero.
 */
package com.edu.eduapp.function.home.vmy;

import static com.edu.eduapp.testing.MyBioUi.dialog;
import static com.edu.eduapp.testing.MyBioUi.idleUntil;
import static com.edu.eduapp.testing.MyBioUi.start;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.dialog.NoTitleDialog;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.pushlib.EDUPush;
import com.edu.pushlib.honor.MyHonorMsgService;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import app.config.ApiUrls;
import server.CampusServer;

/** Signing out on UserInfoActivity, or a session the server ends, takes the device's push registration off the push server. */
@RunWith(RobolectricTestRunner.class)
public class SignOutPushTest {

    @Test
    public void signingOutUnregistersPush() {
        CampusServer server = loggedInAndRegistered();

        UserInfoActivity info = start(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)).get();
        info.findViewById(R.id.signOut).performClick();
        // Sign-out asks for confirmation first, and the dialog's define button is the one that
        // goes ahead.
        dialog(info, NoTitleDialog.class).requireView().findViewById(R.id.define).performClick();
        assertTrue(idleUntil(() -> registrations(server) == 0));
    }

    /** A session the server ends (logged in on another device) takes the registration off too. */
    @Test
    public void anEndedSessionUnregistersPush() {
        CampusServer server = loggedInAndRegistered();

        MyApplication.getInstance().showAccountError("您的账号已在其他设备登录");
        assertTrue(idleUntil(() -> registrations(server) == 0));
    }

    /** 张晓明 logs in on an HONOR phone, whose push token then reaches the push server. */
    private static CampusServer loggedInAndRegistered() {
        // The manufacturer is shadowed before EDUPush.initPush runs, so initialisation sees that
        // value.
        ShadowBuild.setManufacturer("HONOR");
        CampusServer server = Backend.connect();
        EDUPush.initPush(RuntimeEnvironment.getApplication(), ApiUrls.portalBaseUrl, false);
        HomeScreen.open("20210001", "Zxm@2021cs");
        // Delivering a token straight to MyHonorMsgService stands in for the push service's
        // callback, and that callback is what triggers the registration.
        Robolectric.setupService(MyHonorMsgService.class).onNewToken("honor-token-2002");
        // Requiring exactly one registration first means the later count of zero can only come
        // from a removal.
        assertTrue(idleUntil(() -> registrations(server) == 1));
        return server;
    }

    private static int registrations(CampusServer server) {
        int n = 0;
        // The count holds the store's monitor while iterating, so it is not taken while code that
        // locks the same object is changing the list.
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("pushRegistrations")) {
                // Only entries carrying this test's token are counted, so other registrations in
                // the store never change the result.
                n += "honor-token-2002".equals(e.getAsJsonObject().get("reginId").getAsString()) ? 1 : 0;
            }
        }
        return n;
    }
}
