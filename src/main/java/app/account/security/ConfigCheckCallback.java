/*
 * Checks a freshly fetched CAS login status against the one held before the request. When they
 * match, it stores the guest-mode flag and refreshes the home screen. When they differ, it drops
 * the cached "cas_info" preference, restarts the app with a notice and clears face and fingerprint
 * login data. A non-1000 status or a failed request falls back to the plain refresh.
 */
package app.account.security;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.function.home.MainActivity;

import app.bean.ApiResponse;
import app.bean.CasLoginStatus;
import app.network.BaseCallback;
import app.util.FaceFingerprintLogin;
import app.util3.CommonUtils;

public class ConfigCheckCallback extends BaseCallback<ApiResponse<CasLoginStatus>> {
    public final MainActivity activity;
    public final CasLoginStatus lastConfig;

    public ConfigCheckCallback(MainActivity mainActivity, CasLoginStatus cfg) {
        activity = mainActivity;
        lastConfig = cfg;
    }

    @Override
    public void onSuccess(ApiResponse<CasLoginStatus> resp) {
        if (resp.getStatus() == 1000) {
            // Relies on CasLoginStatus.equals, and lastConfig must be non-null here.
            if (!lastConfig.equals(resp.getResult())) {
                CommonUtils.removeUserPref(MainActivity.getHomeContext(activity),"cas_info");
                MyApplication.instance.restartApp("程序接入环境变更，请重新启动App！");
                FaceFingerprintLogin.clearFaceFingerprintData();
            } else {
                // Stores true only when isGuestMode() returns exactly 1; 0, 2 or any other value
                // stores false.
                CommonUtils.putUserBoolean(MainActivity.getAccountContext(activity),"touristMode",resp.getResult().isGuestMode()==1);
                MainActivity.refreshAfterLogin(activity);
            }
        } else {
            MainActivity.refreshAfterLogin(activity);
        }
    }

    @Override
    public void onFail(String errorMsg) {
        MainActivity.refreshAfterLogin(activity);
    }
}
