/*
 * Registers a QQ package so the login screen offers QQ, clicks the QQ sign-in icon, and checks
 * that the attempt ends in a failure toast and starts no further screen.
 */
package com.edu.eduapp.third.login;

import static com.edu.eduapp.testing.MyBioUi.idleUntil;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.login.LoginActivity;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** QQ sign-in on LoginActivity through QQLogin and the QQ SDK (a stand-in: QQ cannot answer here, nothing signs in). */
@RunWith(RobolectricTestRunner.class)
public class QQLoginTest {

    @Test
    public void qqSignInFailsWithoutTheQqApp() {
        Application app = RuntimeEnvironment.getApplication();
        // a QQ package on the device: the login screen offers QQ
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        Intent start = Session.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        // The privacy agreement is ticked before any sign-in icon is used; the check clicks the
        // status image only when its row is shown and not yet agreed.
        if (login.findViewById(R.id.text_layout).getVisibility() == View.VISIBLE && !login.getPrivacyAgreed()) {
            login.findViewById(R.id.imgReadStatus).performClick();
        }
        ViewGroup ways = login.findViewById(R.id.other_login_way);
        View icon = null;
        // Each child of other_login_way is taken as an ImageView, and the QQ one is recognised by
        // the drawable resource it was created from; if several matched, the last would be kept.
        for (int i = 0; i < ways.getChildCount(); i++) {
            ImageView v = (ImageView) ways.getChildAt(i);
            if (shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.edu_login_qq) {
                icon = v;
            }
        }
        assertTrue("no QQ sign-in", icon != null);
        icon.performClick();
        // idleUntil keeps running queued work until the latest toast carries this failure text,
        // and the assertion fails if it never does.
        assertTrue(idleUntil(() -> "授权失败：QQ not installed".equals(ShadowToast.getTextOfLatestToast())));
        // With authorisation failed, the login screen has started nothing, so the user stays on
        // it.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }
}
