/*
 * Callback for a request whose result carries no data; both the error and the response are
 * received and ignored, so the caller learns no outcome.
 */
package app.chat.create;

import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

public class EmptyVoidCallback extends BaseCallback<Void> {

    public EmptyVoidCallback(LifecycleHolder holder, Class clazz) {
        super(clazz);
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
    }

}
