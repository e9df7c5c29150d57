package app.auth.face;

import app.util.ActionCallback;
import app.util.AppUtils;
import app.account.model.ApiResponse;

import java.io.IOException;

/**
 * Reports the fingerprint binding as action 8. On success the stored fingerprint status becomes 1000
 * (bound), so FaceFingerprintLogin.isFingerprintEnabled() holds at once; failures keep the server status.
 */
public class FingerprintCallback extends ResultCallback<ApiResponse> {
    public final AuthManager manager;
    public final ActionCallback listener;

    public FingerprintCallback(AuthManager manager, ActionCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ApiResponse response) throws IOException {
        if (response.getStatus() == 1000) {
            AppUtils.putFaceFingerprintValue(manager.getContext(), "fingerprintStatus", 1000);
            AuthManager.notifyCallback(manager, listener, 8, 1000, response.getMsg(), response.getResult());
        } else {
            AuthManager.notifyCallback(manager, listener, 8, response.getStatus(), response.getMsg(), null);
        }
    }

    @Override
    public void onError(String errorMsg) {
        AuthManager.notifyCallback(manager, listener, 8, 9999, errorMsg, null);
    }
}
