/*
 * Routes an alumni list reply to an AlumniListView. The loading indicator is hidden first on every
 * outcome. Then status 1000 shows the list, 1002 goes to onPublishError, and any other status or a
 * request failure goes to onListError.
 */
package alumni.feed;

import app.bean.ApiResponse;
import app.network.BaseCallback;

import java.util.List;

public class ListLoadingCallback extends BaseCallback {

    public final AlumniPresenter.AlumniListView view;

    public ListLoadingCallback(AlumniPresenter recyModol, AlumniPresenter.AlumniListView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResponse<List> res = (ApiResponse<List>) data;
        view.hideLoading();
        if (res.getStatus() == 1000) {
            view.showAlumniList(res.getResult());
        } else if (res.getStatus() == 1002) {
            view.onPublishError(res.getMsg());
        } else {
            view.onListError(res.getMsg());
        }
    }

    @Override
    public void onFail(String e) {
        view.hideLoading();
        view.onListError(e);
    }

}
