package app.auth.face;

import app.util.ActionCallback;
import app.util.AppUtils;
import app.account.model.ApiResponse;

import java.io.IOException;

/**
 * Reports the face unbinding as action 7. On success the stored face status becomes 9999 (not bound)
 * and the stored face image URL is cleared; failures keep the server status.
 */
public class UnbindCallback extends ResultCallback<ApiResponse> {
    public final AuthManager manager;
    public final ActionCallback listener;

    public UnbindCallback(AuthManager manager, ActionCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ApiResponse response) throws IOException {
        if (response.getStatus() == 1000) {
            AppUtils.putFaceFingerprintValue(manager.getContext(), "faceStatus", 9999);
            AppUtils.putFaceFingerprintValue(manager.getContext(), "faceImageUrl", "");
            AuthManager.notifyCallback(manager, listener, 7, 1000, response.getMsg(), response.getResult());
        } else {
            AuthManager.notifyCallback(manager, listener, 7, response.getStatus(), response.getMsg(), null);
        }
    }

    @Override
    public void onError(String errorMsg) {
        AuthManager.notifyCallback(manager, listener, 7, 9999, errorMsg, null);
    }
}
