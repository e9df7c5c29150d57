package app.auth.face;

import app.util.ActionCallback;
import app.util.AppUtils;
import app.account.model.ApiResponse;

import java.io.IOException;

/**
 * Reports the face binding as action 6. On success the stored face status becomes 1000 (bound), so
 * FaceFingerprintLogin.isFaceEnabled() holds at once; failures keep the server status.
 */
public class FaceCallback extends ResultCallback<ApiResponse> {
    public final AuthManager manager;
    public final ActionCallback listener;

    public FaceCallback(AuthManager manager, ActionCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ApiResponse response) throws IOException {
        if (response.getStatus() == 1000) {
            AppUtils.putFaceFingerprintValue(manager.getContext(), "faceStatus", 1000);
            AuthManager.notifyCallback(manager, listener, 6, 1000, response.getMsg(), response.getResult());
        } else {
            AuthManager.notifyCallback(manager, listener, 6, response.getStatus(), response.getMsg(), null);
        }
    }

    @Override
    public void onError(String errorMsg) {
        AuthManager.notifyCallback(manager, listener, 6, 9999, errorMsg, null);
    }
}
