/*
 * Forwards an integer result to CountCallback.onCount only when the status is 1000; other statuses
 * and request failures end without any callback.
 */
package alumni.feed;

import app.bean.ApiResponse;
import app.network.BaseCallback;

public class CountObserver extends BaseCallback<ApiResponse<Integer>> {

    public final AlumniPresenter.CountCallback callback;

    public CountObserver(AlumniPresenter presenter, AlumniPresenter.CountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String error) {
    }

    @Override
    public void onSuccess(ApiResponse<Integer> resp) {
        if (resp.getStatus() != 1000) {
            return;
        }
        callback.onCount(resp.getResult());
    }
}
