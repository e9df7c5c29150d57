/*
 * Bridges an ActionCallback result into LoginFlow. Each onError call hands its type, status,
 * message and result, together with the stored LoginView, to handleAgainLoginResult.
 */
package app.login;

import app.util.ActionCallback;

public final class LoginResultListener implements ActionCallback {
    public final LoginFlow loginManager;
    public final LoginFlow.LoginView listener;

    public LoginResultListener(LoginFlow loginManager, LoginFlow.LoginView listener) {
        this.loginManager = loginManager;
        this.listener = listener;
    }

    @Override // app.util.ActionCallback
    public final void onError(int type, int status, String message, Object result) {
        loginManager.handleAgainLoginResult(listener, type, status, message, result);
    }
}
