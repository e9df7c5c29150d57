// Stand-in for the QQ open SDK (com.tencent.connect), not served by any registry: the user-profile request; without QQ there is no session to ask with, so it reports an error, never a profile.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(token != null && token.isSessionValid()
                    ? new UiError(Constants.ERROR_QQ_NOT_INSTALLED, "QQ not installed", "no QQ app to ask for the profile")
                    : new UiError(-1, "not logged in to QQ", "no valid QQ access token"));
        }
    }
}
