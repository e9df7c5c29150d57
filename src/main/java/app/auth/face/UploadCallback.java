/*
 * Reports an upload under action 0. In UploadResult, status 0 counts as success and is reported as
 * 1000 with a fixed message. Any other status passes through unchanged with a failure message.
 * Both cases hand over the UploadResult itself, and a null listener means nothing is reported.
 */
package app.auth.face;

import app.util.ActionCallback;
import app.account.model.UploadResult;

import java.io.IOException;

public class UploadCallback extends ResultCallback {
    public final AuthManager manager;
    public final ActionCallback listener;

    public UploadCallback(AuthManager manager, ActionCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object Result) throws IOException {
        UploadResult result = (UploadResult) Result;
        if (listener != null) {
            if (result.getStatus() == 0) {
                listener.onError(0, 1000, "上传成功！", result);
            } else {
                listener.onError(0, result.getStatus(), "上传失败！", result);
            }
            manager.gson.toJson(result);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (listener != null) {
            listener.onError(0, 9999, errorMsg, null);
        }
    }
}
