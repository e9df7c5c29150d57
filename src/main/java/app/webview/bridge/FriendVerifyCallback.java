/*
 * Handles the server reply to a request for opening a one-to-one chat from a web page. Both the
 * failure path and the success path first clear the page's loading state. On status 1000 it looks
 * up the local friend record for ownerId and userId; if none exists, it builds one from the
 * returned user info and saves it. It then opens ChatActivity with that record and replies status
 * 0. Any other status, or a failed request, replies status 4 with the message.
 */
package app.webview.bridge;

import android.content.Intent;

import com.edu.eduapp.base.webview.WVJBWebView;
import com.edu.eduapp.base.webview.WebViewApi;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.http.bean.ImUserInfoBean;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.db.dao.FriendDao;

import app.bean.ApiResponse;
import app.network.ResultCallback;

public class FriendVerifyCallback extends ResultCallback {
    public final WebViewApi api;
    public final String ownerId;
    public final String userId;
    public final WVJBWebView.ResponseCallback callback;

    public FriendVerifyCallback(WebViewApi api, String ownerId, String userId, WVJBWebView.ResponseCallback callback) {
        this.api = api;
        this.ownerId = ownerId;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onFail(String errorMessage) {
        api.pageController.setLoading(false);
        // Request failures use the same status 4 as a rejected response, so the page cannot tell
        // the two apart by status alone.
        callback.onResult(WebViewApi.buildResponse(errorMessage, 4, null));
    }

    @Override
    public void onSuccess(Object responseData) {
        ApiResponse result = (ApiResponse) responseData;
        api.pageController.setLoading(false);
        if (result.getStatus() == 1000) {
            // The lookup uses the userId passed in, while a newly built record takes its id from
            // data.imId.
            Friend friend = FriendDao.getInstance().getFriend(ownerId, userId);
            // On status 1000 the result must be an ImUserInfoBean, otherwise the cast throws.
            ImUserInfoBean data = (ImUserInfoBean) result.getResult();
            if (friend == null) {
                friend = new Friend();
                friend.setUserId(data.imId);
                friend.setNickName(data.name);
                // New records start with status 0, room flag 0, the name as their remark and empty
                // content.
                friend.setStatus(0);
                friend.setRemarkName(data.name);
                friend.setOwnerId(ownerId);
                friend.setRoomFlag(0);
                friend.setContent("");
                FriendDao.getInstance().createOrUpdateFriend(friend);
            }
            Intent intent = new Intent(api.activity, ChatActivity.class);
            intent.putExtra("friend", friend);
            api.activity.startActivity(intent);
            callback.onResult(WebViewApi.buildResponse(result.getMsg(), 0, null));
        } else {
            callback.onResult(WebViewApi.buildResponse(result.getMsg(), 4, null));
        }
    }
}
