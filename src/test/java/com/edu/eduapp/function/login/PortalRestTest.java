package com.edu.eduapp.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.edu.eduapp.R;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;

import app.config.ApiUrls;
import app.network.ApiServiceFactory;
import app.util3.CommonUtils;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The portal REST layer seen from LoginActivity's account check: ApiServiceFactory's
 * EduApiService, the app's codec both ways, ResponseTransformer and BaseCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalRestTest {

    /** The account goes out encoded, the server's decoded answer lands in the app's settings. */
    @Test
    public void accountCheckTravelsThroughTheCodecBothWays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Session.start()).setup().get();
        ((EditText) login.findViewById(R.id.edit_account)).setText("20210001");
        login.findViewById(R.id.accountLogin).performClick();
        Intent next = Session.waitForNextActivity(login);
        assertTrue(String.valueOf(next), Session.opens(next, PWLoginActivity.class));
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("13800000001", CommonUtils.getUserConfigString(app, "checkTel"));
        assertTrue(CommonUtils.getUserBoolean(app, "isSupportSms"));
        assertEquals(1, CommonUtils.getUserInt(app, "loginType"));
        assertEquals("20210001", login.getKeyIdValue());
    }

    /**
     * A server that cannot be reached: the user sees the text the server configured for that case;
     * a server without the endpoint (HTTP 404): the built-in text with the status.
     */
    @Test
    public void transportFailuresShowTheirTexts() throws IOException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Session.start()).setup().get();
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        try {
            ApiUrls.setPortalBaseUrl("http://127.0.0.1:" + closed + "/");
            ApiServiceFactory.secondaryService = null;
            ((EditText) login.findViewById(R.id.edit_account)).setText("20210001");
            ShadowToast.reset();
            login.findViewById(R.id.accountLogin).performClick();
            assertEquals("无法连接到服务器，请检查网络设置", Session.waitFor(ShadowToast::getTextOfLatestToast));

            ApiUrls.setPortalBaseUrl(Backend.connect().baseUrl() + "gone/");
            ApiServiceFactory.secondaryService = null;
            ShadowToast.reset();
            login.findViewById(R.id.accountLogin).performClick();
            assertEquals("服务器连接异常(404)", Session.waitFor(ShadowToast::getTextOfLatestToast));
        } finally {
            ApiServiceFactory.secondaryService = null;
            Backend.connect();
        }
    }
}
