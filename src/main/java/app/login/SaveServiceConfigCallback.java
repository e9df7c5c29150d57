/*
 * After login, saves the service layout returned by the server and then reports login success. On
 * status 1000 the service item list is stored under "service_config". The layout is stored under
 * the user id followed by "service_card_order", so user "42" gets the key "42service_card_order".
 * Login success is reported on every outcome, including failure, so layout loading never stops
 * login.
 */
package app.login;

import app.util3.CommonUtils;
import app.network.BaseCallback;
import app.bean.ServiceLayout;
import app.bean.ApiResponse;
import app.bean.UserInfoWrapper;

public class SaveServiceConfigCallback extends BaseCallback {
    public final LoginFlow loginManager;
    public final UserInfoWrapper user;

    public final LoginFlow.LoginView listener;

    public SaveServiceConfigCallback(LoginFlow loginManager, UserInfoWrapper user, LoginFlow.LoginView listener) {
        this.loginManager = loginManager;
        this.user = user;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResponse data1 = (ApiResponse) data;
        if (data1.getStatus() == 1000) {
            CommonUtils.putUserList(loginManager.context, "service_config", ((ServiceLayout) data1.getResult()).getServiceItem());
            CommonUtils.putUserString(loginManager.context, user.getUser().getUSER_ID() + "service_card_order", ((ServiceLayout) data1.getResult()).getLayout());
        }
        listener.onLoginSuccess(user);
    }

    @Override
    public void onFail(String error) {
        listener.onLoginSuccess(user);
    }
}
