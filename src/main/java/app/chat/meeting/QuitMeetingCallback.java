/*
 * Turns the quit-meeting reply into MeetingListener calls on the holder. resultCode 1 passes the
 * returned QuitMeetingBean to onQuitSuccess. Any other code reports the generic data-exception
 * string rather than the server message, and a failed request reports the network-error string.
 */
package app.chat.meeting;

import com.edu.eduapp.R;
import com.edu.eduapp.http.bean.QuitMeetingBean;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

public class QuitMeetingCallback extends BaseCallback<QuitMeetingBean> {

    public final MeetingCallbackHolder holder;

    public QuitMeetingCallback(MeetingCallbackHolder holder, Class clazz) {
        super(clazz);
        this.holder = holder;
    }

    @Override
    public void onError(Call call, Exception e) {
        holder.listener.onError(holder.context.getString(R.string.net_exception));
    }

    @Override
    public void onResponse(ObjectResult<QuitMeetingBean> objectResult) {
        if (objectResult.getResultCode() == 1) {
            holder.listener.onQuitSuccess(objectResult.getData());
        } else {
            holder.listener.onError(holder.context.getString(R.string.data_exception));
        }
    }
}
