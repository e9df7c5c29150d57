// Stand-in for the QQ open SDK (com.tencent.tauth), not served by any registry: the result callback of QQ login, share and user-info calls.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
