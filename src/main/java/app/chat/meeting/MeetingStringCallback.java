/*
 * Turns a meeting request's String result into MeetingListener calls on the holder. resultCode 1
 * calls onSuccess and ignores the data, any other code passes the server's resultMsg to onError,
 * and a failed request passes the network-error string.
 */
package app.chat.meeting;

import com.edu.eduapp.R;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

public class MeetingStringCallback extends BaseCallback<String> {

    public final MeetingCallbackHolder holder;

    public MeetingStringCallback(MeetingCallbackHolder holder, Class clazz) {
        super(clazz);
        this.holder = holder;
    }

    @Override
    public void onError(Call call, Exception e) {
        holder.listener.onError(holder.context.getString(R.string.net_exception));
    }

    @Override
    public void onResponse(ObjectResult<String> result) {
        if (result.getResultCode() == 1) {
            holder.listener.onSuccess();
        } else {
            holder.listener.onError(result.getResultMsg());
        }
    }
}
