package net.edu.facefingerprint.httpnetwork;

import com.edu.cas.net.CustomException;
import com.google.gson.Gson;

import app.account.model.ServiceTokenInfo;
import app.auth.face.AuthManager;
import app.auth.face.RetrofitClient;
import app.auth.face.TokenCallback;
import app.util.ActionCallback;
import net.edu.facefingerprint.httpnetwork.bean.CASLoginBean;
import net.edu.facefingerprint.httpnetwork.bean.CASResult;

/**
 * CAS face/fingerprint SDK entry in the form the old login presenter calls it: each call runs
 * through AuthManager and reports a CASResult holding a CASLoginBean on status 1000, or null.
 */
public class InterfaceData {

    public static InterfaceData instance;

    public static synchronized InterfaceData getInstance() {
        if (instance == null) {
            instance = new InterfaceData();
        }
        return instance;
    }

    /**
     * type 1000 logs in with account and password, 2000 with phone number and SMS code.
     */
    public void login(String account, String password, int type, CasStatusListener listener) {
        AuthManager.getInstance().login("020102", account, password, type, 1, wrap(listener));
    }

    /**
     * Logs in with a CAS user access token (the token is stored as the user token on success).
     */
    public void anthLogin(String token, CasStatusListener listener) {
        AuthManager manager = AuthManager.getInstance();
        ActionCallback callback = wrap(listener);
        try {
            ServiceTokenInfo info = new ServiceTokenInfo();
            info.setSdkAccessToken(manager.requireSdkAccessToken());
            info.setUserAccessToken(token);
            RetrofitClient.getApi().loginByToken(info).enqueue(new TokenCallback(manager, callback));
        } catch (CustomException e) {
            callback.onError(14, e.getErrorCode(), e.getMessage(), null);
        } catch (Exception e) {
            callback.onError(14, 9999, e.getMessage(), null);
        }
    }

    private static ActionCallback wrap(CasStatusListener listener) {
        return (requestCode, code, msg, data) -> {
            CASResult<CASLoginBean> result = null;
            if (code == 1000 && data != null) {
                Gson gson = new Gson();
                result = new CASResult<>(code, msg, gson.fromJson(gson.toJson(data), CASLoginBean.class));
            }
            listener.callBack(requestCode, code, msg, result);
        };
    }
}
