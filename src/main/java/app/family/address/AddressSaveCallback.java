/*
 * Passes a PicUploadConfig response to an AddressPresenter.ItemCallback. Status 1000 hands the
 * result to onResult. Any other status, or a request failure, sends the message to onError.
 */
package app.family.address;

import app.bean.ApiResponse;
import app.bean.PicUploadConfig;
import app.network.BaseCallback;

public class AddressSaveCallback extends BaseCallback<ApiResponse<PicUploadConfig>> {
    public final AddressPresenter.ItemCallback cb;

    public AddressSaveCallback(AddressPresenter addressPresenter, AddressPresenter.ItemCallback cb) {
        this.cb = cb;
    }

    @Override
    public void onFail(String errMsg) {
        cb.onError(errMsg);
    }

    @Override
    public void onSuccess(ApiResponse<PicUploadConfig> serverResult) {
        if (serverResult.getStatus() == 1000) {
            cb.onResult(serverResult.getResult());
        } else {
            cb.onError(serverResult.getMsg());
        }
    }
}
