/*
 * Reacts to the login-type step of LoginFlow for one user and tag. Prompts and errors go straight
 * to LoginView.onLoginError. When a login type arrives, the last-login preference is written and
 * the user's login name is checked through FaceFingerprintLogin. Only a check status of 1000
 * continues to LoginFlow.loginByWay with the stored tag and listener.
 */
package app.login;

import app.util.FaceFingerprintLogin;
import app.util.prefs.LoginPrefs;
import app.account.model.LoginError;

/**
 * 登录步骤回调
 */
public class LoginStepCallback implements LoginFlow.LoginTypeCallback {
    public final LoginFlow loginManager;
    public final LoginFlow.LoginView listener;
    public final LoginError user;
    public final String tag;

    public LoginStepCallback(LoginFlow loginManager, LoginFlow.LoginView listener, LoginError user, String tag) {
        this.loginManager = loginManager;
        this.listener = listener;
        this.user = user;
        this.tag = tag;
    }

    @Override
    public void onPrompt(String message) {
        listener.onLoginError(message);
    }

    /**
     * Both arguments are ignored; the value saved as last login is always 10000.
     */
    @Override
    public void onLoginType(int status, String workNumber) {
        // 记录最后登录方式
        LoginPrefs.saveLastLogin(loginManager.context, 10000);

        // 验证用户信息
        FaceFingerprintLogin.checkLoginName(user.getLoginName(),
                (type, resultStatus, resultMessage, result) -> {
                    if (resultStatus == 1000) {
                        loginManager.loginByWay(user.getLoginName(), tag, listener);
                    } else {
                        listener.onLoginError(resultMessage);
                    }
                });
    }

    @Override
    public void error(String workNumber) {
        // The argument is forwarded unchanged as the error message.
        listener.onLoginError(workNumber);
    }
}
