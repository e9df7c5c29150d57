/*
 * Four static hooks, each taking a LoginView; every body is empty, so none of them affects the
 * listener.
 */
package app.login;

import app.bean.UserInfoWrapper;

public final class LoginUiActions {

    public static void onStart(LoginFlow.LoginView listener) {
    }

    public static void onUserLoaded(LoginFlow.LoginView listener, UserInfoWrapper user) {
    }

    public static void onFinish(LoginFlow.LoginView listener) {
    }

    public static void onCancel(LoginFlow.LoginView listener) {
    }
}
