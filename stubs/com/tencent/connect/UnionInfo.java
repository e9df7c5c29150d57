// Stand-in for the QQ open SDK (com.tencent.connect), not served by any registry: the union-id request; without QQ there is no session to ask with, so it reports an error, never an id.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UnionInfo {

    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(IUiListener listener) {
        if (listener != null) {
            listener.onError(token != null && token.isSessionValid()
                    ? new UiError(Constants.ERROR_QQ_NOT_INSTALLED, "QQ not installed", "no QQ app to ask for the union id")
                    : new UiError(-1, "not logged in to QQ", "no valid QQ access token"));
        }
    }
}
