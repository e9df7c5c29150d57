/*
 * Forwards a response under action 16 without storing anything. On status 1000 it hands over the
 * whole ApiResponse rather than its result, so the listener must call getResult itself. Other
 * statuses pass through with a null result, and transport errors report 9999.
 */
package app.auth.face;

import app.util.ActionCallback;
import app.account.model.ApiResponse;

import java.io.IOException;

public class DetailResultCallback extends ResultCallback {
    public final AuthManager manager;
    public final ActionCallback listener;

    public DetailResultCallback(AuthManager manager, ActionCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object Result) throws IOException {
        ApiResponse response = (ApiResponse) Result;
        if (response.getStatus() == 1000) {
            AuthManager.notifyCallback(manager, listener, 16, 1000, response.getMsg(), response);
        } else {
            AuthManager.notifyCallback(manager, listener, 16, response.getStatus(), response.getMsg(), null);
        }
    }

    @Override
    public void onError(String errorMsg) {
        AuthManager.notifyCallback(manager, listener, 16, 9999, errorMsg, null);
    }
}
