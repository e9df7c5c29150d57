/*
 * Loads class contact data for a ClassInfoView. loadClassmates builds a request map and calls the
 * secondary API service with the current language type. It applies a shared transformer, ties the
 * subscription to lifecycleOwner, and reports the result to the view. The callback classes in this
 * package deliver teachers, departments and class takes through the same public view field. The
 * constructor does not set lifecycleOwner, so whatever the caller has assigned to it when a
 * request starts is used.
 */
package app.cantact.data;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.edu.eduapp.http.bean.ClassTakeBean;
import com.edu.eduapp.http.bean.ClassmateBean;
import com.edu.eduapp.http.bean.DepartmentBean;
import com.edu.eduapp.http.bean.TeacherBean;
import com.uber.autodispose.ObservableSubscribeProxy;

import app.bean.ApiResponse;
import app.network.ApiServiceFactory;
import app.network.BaseCallback;
import app.util.AppUtils;
import app.util.bundle.Helpers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class ClassInfoPresenter {

    public ClassInfoView view;
    public Context context;
    public LifecycleOwner lifecycleOwner;

    public ClassInfoPresenter(Context context, ClassInfoView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Receives each load result or an error message; every callback in this package calls exactly
     * one of these methods per reply.
     */
    public interface ClassInfoView {
        void onTeachersLoaded(List<TeacherBean> beans);

        void onClassmatesLoaded(List<ClassmateBean> beans);

        void onDepartmentLoaded(DepartmentBean beans);

        void onClassTakeLoaded(List<ClassTakeBean> beans);

        void onError(String err);
    }

    public void loadClassmates(String userId, int roomType, String jid, int pageType) {
        // The request carries userId, the room type as type, the jid as classCode, and pageType.
        HashMap map = Helpers.newSingleEntryMap("userId", userId);
        map.put("type", roomType);
        map.put("classCode", jid);
        map.put("pageType", pageType);
        Observable flow = ApiServiceFactory.getSecondaryService().fetchClassmates(map, AppUtils.getLanguageType(context));
        ((ObservableSubscribeProxy) Helpers.applyTransformer(flow).as(AppUtils.autoDisposeConverter(lifecycleOwner)))
                .subscribe(
                        new BaseCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                ApiResponse<List<ClassmateBean>> res = (ApiResponse<List<ClassmateBean>>) data;
                                // Only status 1000 delivers the list; any other status forwards
                                // the server message to onError.
                                if (res.getStatus() == 1000) {
                                    view.onClassmatesLoaded(res.getResult());
                                } else {
                                    view.onError(res.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String err) {
                                view.onError(err);
                            }
                        });
    }


}
