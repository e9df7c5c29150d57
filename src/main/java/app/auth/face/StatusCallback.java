/*
 * Forwards a response under the caller's code without storing anything. Status 1000 passes the
 * result and message to the listener. Any other server status, and any transport error, is
 * reported as 9999 with a null result, so the server's own code never reaches the listener.
 */
package app.auth.face;

import app.util.ActionCallback;
import app.account.model.ApiResponse;

import java.io.IOException;

public class StatusCallback<T> extends ResultCallback<ApiResponse<T>> {
    public final AuthManager manager;
    public final ActionCallback listener;
    public final int code;

    public StatusCallback(AuthManager manager, ActionCallback listener,int code) {
        this.manager = manager;
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onSuccess(ApiResponse<T> object) throws IOException {
        ApiResponse response = (ApiResponse) object;
        if (response.getStatus() == 1000) {
            AuthManager.notifyCallback(manager, listener, code, 1000, response.getMsg(), response.getResult());
        } else {
            AuthManager.notifyCallback(manager, listener, code, 9999, response.getMsg(), null);
        }
    }

    @Override
    public void onError(String errorMsg) {
        AuthManager.notifyCallback(manager, listener, code, 9999, errorMsg, null);
    }

}
