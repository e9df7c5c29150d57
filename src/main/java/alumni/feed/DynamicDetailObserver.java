package alumni.feed;

import app.bean.ApiResponse;
import app.bean.TagBean;
import app.network.BaseCallback;

import java.util.List;

/**
 * Reply to the dynamic-detail request of the forward editor: with status 1000 the forward chain
 * goes to callback, which builds the input hint from it. Anything else leaves the hint as it is.
 */
public class DynamicDetailObserver extends BaseCallback<Object> {

    public final AlumniPresenter.TagListCallback callback;

    public DynamicDetailObserver(AlumniPresenter presenter, AlumniPresenter.TagListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String error) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        ApiResponse<?> resp = (ApiResponse<?>) result;
        if (resp.getStatus() != 1000 || resp.getResult() == null) {
            return;
        }
        callback.onTagList((List<TagBean>) resp.getResult());
    }
}
