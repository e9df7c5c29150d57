/*
 * Delivers a department reply to the ClassInfoPresenter's view. Status 1000 passes the single
 * DepartmentBean to onDepartmentLoaded, while other statuses and request failures send their
 * message to onError.
 */
package app.cantact.data;

import com.edu.eduapp.http.bean.DepartmentBean;

import app.bean.ApiResponse;
import app.network.BaseCallback;

public class DepartmentCallback extends BaseCallback {

    public final ClassInfoPresenter presenter;

    public DepartmentCallback(ClassInfoPresenter persenter) {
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
