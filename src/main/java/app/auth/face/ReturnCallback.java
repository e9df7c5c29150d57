/*
 * Forwards a response under the caller's code. Status 1000 passes the result and message through.
 * Any other server status becomes 9999 with the server's message, so unlike CodeResultCallback the
 * server's own code is lost. Transport errors report 9999 with the error text and a null result.
 */
package app.auth.face;

import app.util.ActionCallback;
import app.account.model.ApiResponse;

import java.io.IOException;

public class ReturnCallback extends ResultCallback {
    public final AuthManager manager;
    public final ActionCallback listener;
    public final int code;

    public ReturnCallback(AuthManager manager, ActionCallback listener,int code) {
        this.manager = manager;
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onSuccess(Object Result) throws IOException {
        ApiResponse response = (ApiResponse) Result;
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
