/*
 * Turns a send-code response into LoginCompletionCallback calls. Status 1000 with a true result
 * calls onSuccess, and a false result reports a fixed failure string. Any other status reports the
 * server message, and a network failure forwards its error text.
 */
package app.login;

import com.edu.eduapp.R;

import app.network.BaseCallback;
import app.bean.ApiResponse;

public class SendCodeCallback extends BaseCallback {
    public final LoginFlow loginManager;

    public final LoginFlow.LoginCompletionCallback listener;

    public SendCodeCallback(LoginFlow loginManager, LoginFlow.LoginCompletionCallback listener) {
        this.loginManager = loginManager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResponse data1 = (ApiResponse) data;
        if (data1.getStatus() == 1000) {
            // The cast and unboxing throw if the result is null or not a Boolean.
            boolean success = (Boolean) data1.getResult();
            if (success) {
                listener.onSuccess();
            } else {
                listener.error(loginManager.context.getString(R.string.edu_send_code_failed));
            }
        } else {
            listener.error(data1.getMsg());
        }
    }

    @Override
    public void onFail(String error) {
        listener.error(error);
    }
}
