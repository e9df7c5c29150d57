/*
 * Forwards a response under the fixed action 23. Success reports 1000 with an empty message
 * instead of the server's message. Other server statuses become 9999 with the server's message and
 * a null result, and transport errors also report 9999.
 */
package app.auth.face;

import app.util.ActionCallback;
import app.account.model.ApiResponse;

import java.io.IOException;

public class SimpleResultCallback<T> extends ResultCallback<ApiResponse<T>> {
    public final AuthManager manager;
    public final ActionCallback listener;

    public SimpleResultCallback(AuthManager manager, ActionCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ApiResponse<T> Result) throws IOException {
        ApiResponse response = (ApiResponse) Result;
        if (response.getStatus() == 1000) {
            AuthManager.notifyCallback(manager, listener, 23, 1000, "", response.getResult());
        } else {
            AuthManager.notifyCallback(manager, listener, 23, 9999, response.getMsg(), null);
        }
    }

    @Override
    public void onError(String errorMsg) {
        AuthManager.notifyCallback(manager, listener, 23, 9999, errorMsg, null);
    }
}
