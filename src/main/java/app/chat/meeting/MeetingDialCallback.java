/*
 * Reports a meeting dial request's result as a toast on the MeetingDialCall. resultCode 1 shows
 * the join-success text, any other code shows the server's resultMsg, and a failed request shows
 * the network-error text.
 */
package app.chat.meeting;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.call.MeetingDialCall;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

public class MeetingDialCallback extends BaseCallback<String> {

    public final MeetingDialCall call;

    public MeetingDialCallback(MeetingDialCall call, Class clazz) {
        super(clazz);
        this.call = call;
    }

    @Override
    public void onError(Call call, Exception e) {
        // this.call is needed because the parameter named call hides the field.
        this.call.showToastRes(R.string.net_exception);
    }

    @Override
    public void onResponse(ObjectResult<String> result) {
        if (result.getResultCode() == 1) {
            call.showToastRes(R.string.join_success);
        } else {
            call.showToast(result.getResultMsg());
        }
    }

}
