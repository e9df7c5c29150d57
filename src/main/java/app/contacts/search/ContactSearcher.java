/*
 * Runs a paged contact search by user name. It first records an analytics event with TalkingData,
 * then calls searchUsers on the secondary API service with the current language, and reports the
 * outcome to a SearchListener. The subscription is bound through AutoDispose to whatever
 * lifecycleOwner holds when searchContacts runs. The constructor does not set lifecycleOwner.
 */
package app.contacts.search;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.http.bean.ImUserInfoBean;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.uber.autodispose.ObservableSubscribeProxy;

import app.bean.ApiResponse;
import app.network.ApiServiceFactory;
import app.network.BaseCallback;
import app.util.AppUtils;
import app.util.bundle.Helpers;
import app.util3.LanguageUtil;

import java.util.HashMap;
import java.util.List;

public class ContactSearcher {
    public Context context;
    public SearchListener listener;
    public LifecycleOwner lifecycleOwner;

    public ContactSearcher(Context context, SearchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface SearchListener {
        /**
         * Each callback receives the searched name back, so the listener can match a reply to the
         * query that produced it.
         */
        void onContactsLoaded(List<ImUserInfoBean> contacts, String searchText);
        void onError(String message, String searchText);
        /**
         * status is the value the caller passed to searchContacts as statusCode, not a code from
         * the server.
         */
        void onStatusError(int status, String searchText);
    }

    public void searchContacts(String userName, int pageIndex, int pageSize, int statusCode) {
        HashMap eventMap = Helpers.newHashMapChecked("联系人-搜索联系人", "eventId");
        Helpers.putResString(MyApplication.appContext, R.string.app_name, "getContext().getString(R.string.app_name)", eventMap, "App Name");
        // The event is sent before the request, so it is counted even when the search fails.
        TalkingDataSDK.onEvent(MyApplication.appContext, "联系人-搜索联系人", eventMap);
        
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("userName", userName);
        
        ((ObservableSubscribeProxy)
                Helpers.applyTransformer(ApiServiceFactory.getSecondaryService().searchUsers(params, LanguageUtil.getLanguageType(context)))
                        .as(AppUtils.autoDisposeConverter(lifecycleOwner)))
                .subscribe(new BaseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ApiResponse response = (ApiResponse) o;
                        // Status 1000 delivers the result list, 1002 routes to onStatusError, and
                        // every other status reports the server message. The cast to
                        // List<ImUserInfoBean> is unchecked.
                        if (response.getStatus() == 1000) {
                            listener.onContactsLoaded((List<ImUserInfoBean>) response.getResult(), userName);
                        } else if (response.getStatus() == 1002) {
                            listener.onStatusError(statusCode, userName);
                        } else {
                            listener.onError(response.getMsg(), userName);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Failures from onFail share onError with server-side error statuses, and
                        // both carry the same userName.
                        listener.onError(msg, userName);
                    }
                });
    }
}
