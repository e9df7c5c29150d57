package app.login;

import app.bean.UserInfoWrapper;

/**
 * Every method has an empty body; the calls have no effect on the view.
 */
public final class LoginUiActions {

    public static void onStart(AuthManager.LoginView listener) {
    }

    public static void onUserLoaded(AuthManager.LoginView listener, UserInfoWrapper user) {
    }

    public static void onFinish(AuthManager.LoginView listener) {
    }

    public static void onCancel(AuthManager.LoginView listener) {
    }
}
