/*
 * Delivers a tag list to a TagListCallback when the reply status is 1000. Any other status and any
 * request failure produce no callback at all.
 */
package alumni.feed;

import app.bean.ApiResponse;
import app.network.BaseCallback;

import java.util.List;

public class ListLoadCallback extends BaseCallback {

    public final AlumniPresenter.TagListCallback listener;

    public ListLoadCallback(AlumniPresenter recyModol, AlumniPresenter.TagListCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResponse<List> res = (ApiResponse<List>) data;
        if (res.getStatus() == 1000) {
            listener.onTagList(res.getResult());
        }
    }

    /**
     * Failures reach neither the listener nor the user.
     */
    @Override
    public void onFail(String e) {
    }
}
