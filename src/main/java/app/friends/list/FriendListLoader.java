/*
 * Loads one page of a user's friend list from the secondary API service and passes either the
 * friends or an error message to a FriendListListener. The request carries userId, pageIndex,
 * pageSize and the current language type. It is disposed with lifecycleOwner through AutoDispose,
 * and the constructor does not set lifecycleOwner.
 */
package app.friends.list;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.edu.eduapp.http.bean.FriendListBean;
import com.uber.autodispose.ObservableSubscribeProxy;

import app.bean.ApiResponse;
import app.network.ApiServiceFactory;
import app.network.BaseCallback;
import app.util.AppUtils;
import app.util.bundle.Helpers;
import app.util3.LanguageUtil;

import java.util.HashMap;
import java.util.List;

public class FriendListLoader {
    public Context context;
    public FriendListListener listener;
    public LifecycleOwner lifecycleOwner;

    public FriendListLoader(Context context, FriendListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface FriendListListener {
        void onFriendsLoaded(List<FriendListBean.DataBean> friends);
        void onError(String message);
    }

    public void loadFriends(String userId, int pageIndex, int pageSize) {
        // The map starts with userId, and the paging values are added after it.
        HashMap params = Helpers.newSingleEntryMap("userId", userId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        
        ((ObservableSubscribeProxy)
                Helpers.applyTransformer(ApiServiceFactory.getSecondaryService().getFriendList(params, LanguageUtil.getLanguageType(context)))
                        .as(AppUtils.autoDisposeConverter(lifecycleOwner)))
                .subscribe(new BaseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ApiResponse response = (ApiResponse) o;
                        // Only status 1000 counts as success. The result is cast to FriendListBean
                        // and its data list is passed on.
                        if (response.getStatus() == 1000) {
                            FriendListBean bean = (FriendListBean) response.getResult();
                            listener.onFriendsLoaded(bean.data);
                        } else {
                            listener.onError(response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Failures from onFail use the same onError path as non-1000 statuses, so
                        // the listener cannot tell them apart.
                        listener.onError(msg);
                    }
                });
    }
}
