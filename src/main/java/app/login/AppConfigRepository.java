/*
 * Fetches app update details and CAS settings from the secondary API service and reports each
 * outcome through ConfigCallback. Each request sends the current language type and passes through
 * ResponseTransformer. Each is also bound to the given LifecycleOwner, so its subscription is
 * disposed with that owner. Only a response status of 1000 counts as success; other statuses and
 * network failures take the error paths. loadAppConfig stores one preference before branching on
 * the update type, while loadCasInfo compares the server's CAS result with a cached status and may
 * log the user out.
 */
package app.login;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;

import app.util.AppUtils;
import app.util3.CommonUtils;
import app.util3.LanguageUtil;
import app.network.ApiServiceFactory;
import app.network.BaseCallback;
import app.network.ResponseTransformer;
import app.bean.ApiResponse;
import app.bean.AppUpdateInfo;
import app.bean.CasLoginStatus;
import app.bean.VersionRequest;

/**
 * APP配置仓库 - 负责网络请求获取配置信息
 */
public class AppConfigRepository {

    public final Context context;
    /**
     * Passed to AppUtils.autoDisposeConverter in both requests, tying their lifetime to this
     * owner.
     */
    public final LifecycleOwner lifecycleOwner;

    public AppConfigRepository(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * 获取APP配置信息（包括版本更新、微信配置等）
     */
    public void loadAppConfig(ConfigCallback callback) {
        // The version code is sent as a decimal string inside VersionRequest.
        ApiServiceFactory.getSecondaryService()
                .getAppUpdateInfo(LanguageUtil.getLanguageType(context), new VersionRequest(String.valueOf(CommonUtils.getVersionCode(context))))
                .compose(new ResponseTransformer<>())
                .as(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(new BaseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ApiResponse response = (ApiResponse) data;
                        // On status 1000 the wxAppId is saved before handleUpdateType runs, so it
                        // is stored even when the update type matches no case.
                        if (response.getStatus() == 1000) {
                            AppUpdateInfo updateInfo = (AppUpdateInfo) response.getResult();

                            // 处理微信AppId
                            CommonUtils.putUserString(context, "wxAppId", updateInfo.getWXAppid());

                            // 处理版本更新
                            handleUpdateType(updateInfo, callback);
                        } else {
                            // Any other status passes the server's message to error.
                            callback.error(response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        callback.error(error);
                    }
                });
    }

    /**
     * 处理版本更新类型
     */
    private void handleUpdateType(AppUpdateInfo updateInfo, ConfigCallback callback) {
        // Type 0 calls onUpdateInfo with null, type 1 calls onOptionalUpdate, and type 2 passes
        // the info to onUpdateInfo; any other value invokes no callback at all.
        switch (updateInfo.getUpdateType()) {
            case 0:
                callback.onUpdateInfo(null);
                break;
            case 1:
                callback.onOptionalUpdate(updateInfo);
                break;
            case 2:
                callback.onUpdateInfo(updateInfo);
                break;
        }
    }

    /**
     * 加载CAS配置信息
     *
     * @param callback       回调
     * @param casLoginStatus 当前缓存的登录状态（用于校验）
     */
    public void loadCasInfo(ConfigCallback callback, CasLoginStatus casLoginStatus) {
        ApiServiceFactory.getSecondaryService()
                .getCasInfo(LanguageUtil.getLanguageType(context))
                .compose(new ResponseTransformer<>())
                .as(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(new BaseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ApiResponse response = (ApiResponse) data;

                        // With a cached status, the server result must be equal to it. Otherwise
                        // the cached cas_info preference is removed, the user is logged out and a
                        // toast is shown, and onCasInfo is not called.
                        if (response.getStatus() == 1000 && casLoginStatus != null) {
                            // 登录状态下校验CAS配置
                            if (casLoginStatus.equals(response.getResult())) {
                                callback.onCasInfo((CasLoginStatus) response.getResult());
                            } else {
                                // 配置已变更，需要强制退出
                                CommonUtils.removeUserPref(context, "cas_info");
                                MyApplication.instance.logoutUser();
                                callback.showToast(context.getString(R.string.edu_url_change));
                            }
                        } else if (response.getStatus() == 1000 && casLoginStatus == null) {
                            // 未登录状态，直接回调
                            callback.onCasInfo((CasLoginStatus) response.getResult());
                        } else {
                            // Non-1000 statuses reuse the failure branch below, and the message
                            // argument is not shown there. onFail chooses between onCasError and a
                            // fixed toast only by whether casLoginStatus is null.
                            onFail(response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (casLoginStatus != null) {
                            callback.onCasError();
                        } else {
                            callback.showToast(context.getString(R.string.edu_get_cas_info_fail));
                        }
                    }
                });
    }

    // === 回调接口 ===

    public interface ConfigCallback {
        /**
         * Receives null for update type 0 and the full info for type 2.
         */
        void onUpdateInfo(AppUpdateInfo updateInfo);

        void onOptionalUpdate(AppUpdateInfo updateInfo);

        void onCasInfo(CasLoginStatus info);

        void onCasError();

        void showToast(String message);

        void error(String message);

        /**
         * Not called in this class; PictureDownloadCallback calls it after both success and
         * failure.
         */
        void onDone();
    }
}
