/*
 * Handles the server reply to a fingerprint change sent through the CAS SDK. ResultCallback passes
 * a 2xx body here. A 1000 status rewrites the stored fingerprintStatus to 9999 before the listener
 * is told, and each path reports through AuthManager.notifyCallback with action 9.
 */
package app.auth.face;

import app.util.ActionCallback;
import app.util.AppUtils;
import app.account.model.ApiResponse;

import java.io.IOException;

/**
 * Reports the fingerprint unbinding as action 9. On success the stored fingerprint status becomes
 * 9999 (not bound); failures keep the server status.
 */
public class FingerprintVerifyCallback extends ResultCallback<ApiResponse> {
    public final AuthManager manager;
    public final ActionCallback listener;

    public FingerprintVerifyCallback(AuthManager manager, ActionCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ApiResponse response) throws IOException {
        if (response.getStatus() == 1000) {
            // Stored before notifying, so a listener that reads the flag already sees it cleared.
            AppUtils.putFaceFingerprintValue(manager.getContext(), "fingerprintStatus", 9999);
            AuthManager.notifyCallback(manager, listener, 9, 1000, response.getMsg(), response.getResult());
        } else {
            AuthManager.notifyCallback(manager, listener, 9, response.getStatus(), response.getMsg(), null);
        }
    }

    @Override
    public void onError(String errorMsg) {
        AuthManager.notifyCallback(manager, listener, 9, 9999, errorMsg, null);
    }
}
