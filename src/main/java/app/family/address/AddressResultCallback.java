/*
 * Reports a save request's outcome to an AddressPresenter.SaveCallback. Status 1000 passes ok with
 * the city text given at construction. Any other status, or a request failure, passes not-ok with
 * an empty text and the message.
 */
package app.family.address;

import app.bean.ApiResponse;
import app.network.BaseCallback;

public class AddressResultCallback extends BaseCallback<ApiResponse<String>> {
    public final AddressPresenter.SaveCallback callback;
    public final String city;

    public AddressResultCallback(AddressPresenter addressPresenter, AddressPresenter.SaveCallback callback, String city) {
        this.callback = callback;
        this.city = city;
    }

    @Override
    public void onFail(String errMsg) {
        callback.onSaved(false, "", errMsg);
    }

    @Override
    public void onSuccess(ApiResponse<String> serverResult) {
        if (serverResult.getStatus() == 1000) {
            callback.onSaved(true, city, "");
        } else {
            callback.onSaved(false, "", serverResult.getMsg());
        }
    }
}
