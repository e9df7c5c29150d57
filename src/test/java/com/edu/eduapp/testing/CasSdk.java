package com.edu.eduapp.testing;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import app.auth.face.AuthManager;
import app.auth.face.RetrofitClient;
import app.auth.face.WhiteListCallback;
import app.util.AppUtils;
import app.util.FaceFingerprintLogin;
import app.util3.CommonUtils;
import server.CampusServer;

/**
 * What SplashActivity.onCasInfo does after its signing check when the server's CAS config is on
 * (the data's portal.cas: casStatus 1, casCompany 1, casLonginAddr the server): the CAS flags, the
 * CAS SDK pointed at the stand-in server, its white list fetched and the SDK registered
 * (sdkAccessToken stored). Tests of CAS-mode screens call it before logging in.
 */
public final class CasSdk {

    private CasSdk() {
    }

    public static CampusServer connect() {
        CampusServer server = Backend.connect();
        Application app = RuntimeEnvironment.getApplication();
        String casUrl = server.baseUrl();
        CommonUtils.putConfigBoolean(app, "openCas", true);
        CommonUtils.putConfigString(app, "casUrl", casUrl);
        CommonUtils.putConfigBoolean(app, "isSelfCas", true);
        AppUtils.putFaceFingerprintValue(FaceFingerprintLogin.appContext, "httpUrl", casUrl);
        RetrofitClient.api = null;
        RetrofitClient.baseUrl = casUrl;
        AuthManager auth = AuthManager.getInstance();
        int[] registered = {0};
        RetrofitClient.getApi().init().enqueue(new WhiteListCallback(auth, (code, status, message, data) ->
                auth.initSdkWithCallback((c, s, m, d) -> {
                    if (c == 1) {
                        registered[0] = s;
                    }
                }, "YOUR_AUTH_CODE", AppUtils.getDeviceId(app), code, status, message, data)));
        Session.waitFor(() -> registered[0] != 0 ? true : null);
        if (registered[0] != 1000) {
            throw new IllegalStateException("the CAS SDK did not register: " + registered[0]);
        }
        return server;
    }
}
