/*
 * Handles the reply to a user-info request and reports it through AddressPresenter.DataCallback. A
 * successful result is also cached in GsonPrefs under the user id.
 */
package app.personal.account;

import com.edu.eduapp.function.home.personal.account.AccountSafeUtil;

import app.bean.ApiResponse;
import app.bean.UserBasicInfo;
import app.family.address.AddressPresenter;
import app.network.BaseCallback;
import app.util.prefs.GsonPrefs;

public class UserInfoCallback extends BaseCallback {
    public final String userId;
    public final AddressPresenter.DataCallback listener;

    /**
     * The AccountSafeUtil argument is not kept.
     */
    public UserInfoCallback(AccountSafeUtil accountSafeUtil, String s, AddressPresenter.DataCallback dataCallback) {
        userId=s;
        listener = dataCallback;
    }

    @Override
    public void onFail(String msg) {
        listener.onInfo(false, null, msg);
    }

    @Override
    public void onSuccess(Object o) {
        ApiResponse response=(ApiResponse) o;
        if (response.getStatus() == 1000) {
            // The cache is written before the listener runs, so code in onInfo already sees the
            // stored value.
            GsonPrefs.getInstance().putObject(userId, "user_info", response.getResult());
            // The cast assumes a 1000 result is a UserBasicInfo. Any other type throws
            // ClassCastException.
            listener.onInfo(true, (UserBasicInfo) response.getResult(), null);
        } else {
            // Any status other than 1000 reports failure with the server message and no data.
            listener.onInfo(false, null, response.getMsg());
        }
    }


}
