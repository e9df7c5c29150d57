/*
 * Requests one page of IM users whose name matches a keyword and reports back through
 * UserInfoListener. It posts userId, userName, pageSize and pageIndex to the secondary service,
 * along with the context's language type. The subscription is bound to the public lifecycleOwner
 * field, which the constructor leaves unset, so that field is assigned before loadUserInfos runs.
 */
package app.contact.invite;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.edu.eduapp.http.bean.ImUserInfoBean;
import com.uber.autodispose.ObservableSubscribeProxy;

import app.util.AppUtils;
import app.util.bundle.Helpers;
import app.util3.LanguageUtil;
import app.network.ApiServiceFactory;
import app.network.BaseCallback;
import app.bean.ApiResponse;

import java.util.HashMap;
import java.util.List;

public class ImUserInfoLoader {

    public interface UserInfoListener {
        /**
         * Receives the keyword the request was sent with, so a caller can match results to the
         * search that produced them; users is null when the server reports status 1002.
         */
        void onUserListLoaded(List<ImUserInfoBean> users, String keyword);
        void onError(String errorMsg);
    }

    public Context context;
    public UserInfoListener listener;

    public ImUserInfoLoader(Context context, UserInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadUserInfos(String userId, String keyword, int pageIndex, int pageSize) {
        // The search keyword is sent under the key userName.
        HashMap params = Helpers.newMapOfTwoEntries(
                "userId", userId,
                "userName", keyword
        );
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        ((ObservableSubscribeProxy) Helpers.applyTransformer(ApiServiceFactory.getSecondaryService()
                .getImUserList(params, LanguageUtil.getLanguageType(context)))
                .as(AppUtils.autoDisposeConverter(lifecycleOwner)))
                .subscribe(new BaseCallback() {
                    @Override
                    public void onFail(String msg) {
                        listener.onError(msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        ApiResponse res = (ApiResponse) data;
                        if (res.getStatus() == 1000) {
                            List<ImUserInfoBean> infoBeans = (List<ImUserInfoBean>) res.getResult();
                            listener.onUserListLoaded(infoBeans, keyword);
                        } else if (res.getStatus() == 1002) {
                            // Status 1002 is treated as an empty result, not an error, so the
                            // listener gets a null list rather than onError.
                            listener.onUserListLoaded(null, keyword);
                        } else {
                            // Any other status, like a transport failure, goes to onError with the
                            // server's message.
                            listener.onError(res.getMsg());
                        }
                    }
                });
    }

    public LifecycleOwner lifecycleOwner;
}
