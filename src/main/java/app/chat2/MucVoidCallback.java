/*
 * Response callback typed for a Void result for MucChatActivity requests; neither the error
 * handler nor the response handler touches the activity or the result.
 */
package app.chat2;

import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

public class MucVoidCallback extends BaseCallback<Void> {
    public final MucChatActivity activity;

    public MucVoidCallback(MucChatActivity mucChatActivity, Class cls) {
        super(cls);
        this.activity = mucChatActivity;
    }

    @Override
    public void onError(Call call, Exception exc) {
    }

    @Override
    public void onResponse(ObjectResult<Void> objectResult) {
    }
}
