/*
 * Matches DepartmentCallback step for step. Status 1000 sends the DepartmentBean to the presenter
 * view's onDepartmentLoaded, and other statuses or request failures send their message to onError,
 * so both classes land in the same view methods.
 */
package app.cantact.data;

import com.edu.eduapp.http.bean.DepartmentBean;

import app.bean.ApiResponse;
import app.network.BaseCallback;

public class DepartmentDetailCallback extends BaseCallback {

    public final ClassInfoPresenter presenter;

    public DepartmentDetailCallback(ClassInfoPresenter persenter) {
        this.presenter = persenter;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResponse<DepartmentBean> res = (ApiResponse<DepartmentBean>) data;
        if (res.getStatus() == 1000) {
            presenter.view.onDepartmentLoaded(res.getResult());
        } else {
            presenter.view.onError(res.getMsg());
        }
    }

    @Override
    public void onFail(String err) {
        presenter.view.onError(err);
    }
}
