/*
 * Handles the reply to a network call made for a group chat record. It always clears the page's
 * loading state first. On result code 1 it opens MucChatActivity with the record's user id and
 * nickname and replies status 0. Any other code, or an error, replies status 4 with the message.
 */
package app.webview.bridge;

import android.content.Intent;

import com.edu.eduapp.base.webview.WVJBWebView;
import com.edu.eduapp.base.webview.WebViewApi;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

public class GroupChatCallback extends BaseCallback<Void> {
    public final WebViewApi api;
    public final Friend friend;
    public final WVJBWebView.ResponseCallback callback;

    public GroupChatCallback(WebViewApi api, Class target, Friend friend, WVJBWebView.ResponseCallback callback) {
        super(target);
        this.api = api;
        this.friend = friend;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception exception) {
        api.pageController.setLoading(false);
        // Transport errors reply with the exception message and status 4, the same status used for
        // a rejected response.
        callback.onResult(WebViewApi.buildResponse(exception.getMessage(), 4, null));
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        api.pageController.setLoading(false);
        // Success here is result code 1, unlike the status 1000 that FriendVerifyCallback checks.
        if (result.getResultCode() == 1) {
            Intent intent = new Intent(api.activity, MucChatActivity.class);
            intent.putExtra("userId", friend.getUserId());
            intent.putExtra("nickName", friend.getNickName());
            api.activity.startActivity(intent);
            callback.onResult(WebViewApi.buildResponse(result.getResultMsg(), 0, null));
        } else {
            callback.onResult(WebViewApi.buildResponse(result.getResultMsg(), 4, null));
        }
    }
}
