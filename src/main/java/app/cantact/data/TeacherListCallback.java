/*
 * Delivers a teacher list reply to the ClassInfoPresenter's view. Status 1000 passes the list to
 * onTeachersLoaded, and any other status or a request failure sends its message to onError.
 */
package app.cantact.data;

import com.edu.eduapp.http.bean.TeacherBean;

import app.bean.ApiResponse;
import app.network.BaseCallback;

import java.util.List;

public class TeacherListCallback extends BaseCallback {

    public final ClassInfoPresenter presenter;

    public TeacherListCallback(ClassInfoPresenter persenter) {
        this.presenter = persenter;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResponse<List<TeacherBean>> res = (ApiResponse<List<TeacherBean>>) data;
        if (res.getStatus() == 1000) {
            presenter.view.onTeachersLoaded(res.getResult());
        } else {
            presenter.view.onError(res.getMsg());
        }
    }

    @Override
    public void onFail(String err) {
        presenter.view.onError(err);
    }
}
