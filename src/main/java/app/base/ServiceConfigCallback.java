/*
 * Stores a fetched service layout when the response succeeds. The service item list goes under a
 * fixed key, and the card order goes under a key built from the given prefix. onFail does nothing,
 * so a failed request leaves any previously stored values in place.
 */
package app.base;

import app.bean.ApiResponse;
import app.bean.ServiceLayout;
import app.network.BaseCallback;
import app.util3.CommonUtils;
import app.util.bundle.Helpers;

import com.edu.eduapp.base.MyApplication;

public class ServiceConfigCallback extends BaseCallback<ApiResponse<ServiceLayout>> {
    public final String serviceKeyPrefix;

    public ServiceConfigCallback(MyApplication application, String serviceKeyPrefix) {
        this.serviceKeyPrefix = serviceKeyPrefix;
    }

    @Override
    public void onSuccess(ApiResponse<ServiceLayout> t) {
        // Only status 1000 writes anything; any other status keeps whatever config was stored
        // before.
        if (t.getStatus() == 1000) {
            CommonUtils.putUserList(MyApplication.appContext, "service_config", t.getResult().getServiceItem());
            CommonUtils.putUserString(MyApplication.appContext, Helpers.appendTwoStrings(new StringBuilder(), serviceKeyPrefix, "service_card_order"), t.getResult().getLayout());
        }
    }

    @Override
    public void onFail(String failMsg) {
    }
}
