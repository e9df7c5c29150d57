/*
 * Passes a tag list to a TagsCallback on status 1000. Otherwise it shows the reply message, or the
 * failure text, as a toast, and the listener is not called.
 */
package alumni.feed;

import com.hjq.toast.Toaster;

import app.bean.ApiResponse;
import app.network.BaseCallback;

import java.util.List;

public class ListToastCallback extends BaseCallback {

    public final AlumniPresenter.TagsCallback listener;

    public ListToastCallback(AlumniPresenter recyModol, AlumniPresenter.TagsCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResponse<List> res = (ApiResponse<List>) data;
        if (res.getStatus() == 1000) {
            listener.onTags(res.getResult());
        } else {
            Toaster.show(res.getMsg());
        }
    }

    @Override
    public void onFail(String e) {
        Toaster.show(e);
    }
}
