/*
 * Takes no action on a successful response or on a failure, whatever the status or message.
 */
package app.family.address;

import app.bean.ApiResponse;
import app.network.BaseCallback;

public class EmptyCallback extends BaseCallback<ApiResponse<Object>> {
    public EmptyCallback(AddressPresenter addressPresenter) {

    }

    @Override
    public void onSuccess(ApiResponse<Object> serverResult) {

    }

    @Override
    public void onFail(String errMsg) {

    }
}
