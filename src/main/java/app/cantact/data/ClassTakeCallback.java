/*
 * Delivers a class-take list reply to the view held by a ClassInfoPresenter. Status 1000 passes
 * the result to onClassTakeLoaded, and any other status or a request failure sends its message to
 * onError.
 */
package app.cantact.data;

import com.edu.eduapp.http.bean.ClassTakeBean;

import app.bean.ApiResponse;
import app.network.BaseCallback;

import java.util.List;

public class ClassTakeCallback extends BaseCallback {

    public final ClassInfoPresenter presenter;

    public ClassTakeCallback(ClassInfoPresenter persenter) {
        this.presenter = persenter;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResponse<List<ClassTakeBean>> res = (ApiResponse<List<ClassTakeBean>>) data;
        if (res.getStatus() == 1000) {
            presenter.view.onClassTakeLoaded(res.getResult());
        } else {
            presenter.view.onError(res.getMsg());
        }
    }

    @Override
    public void onFail(String err) {
        presenter.view.onError(err);
    }
}
