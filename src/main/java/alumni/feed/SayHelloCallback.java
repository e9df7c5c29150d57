/*
 * Handles the reply to a greeting request, hiding loading first in every case. With result code 1
 * and data, types 1 and 3 show success and send the hello message, types 2 and 4 report that the
 * two already follow each other, and type 5 shows a follow failure toast. Other codes show the
 * server message, and network errors show a network toast.
 */
package alumni.feed;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.alumni.UserCenterActivity;
import com.edu.eduapp.http.bean.AlumniUserBean;
import com.edu.eduapp.xmpp.bean.AddAttentionResult;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;
import com.hjq.toast.Toaster;

import okhttp3.Call;

public class SayHelloCallback extends BaseCallback<AddAttentionResult> {

    public final UserCenterActivity activity;
    public final AlumniUserBean userBean;

    public SayHelloCallback(UserCenterActivity activity, Class<AddAttentionResult> clazz, AlumniUserBean user) {
        super(clazz);
        this.activity = activity;
        userBean = user;
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.dismissLoading();
        activity.showToastRes(R.string.net_exception);
    }

    @Override
    public void onResponse(ObjectResult<AddAttentionResult> response) {
        activity.dismissLoading();
        if (response.getResultCode() == 1 && response.getData() != null) {
            // Types outside 1 to 5 fall through with no message.
            if (response.getData().getType() == 1 || response.getData().getType() == 3) {
                // 打招呼成功
                activity.showToastRes(R.string.say_hello_success);
                UserCenterActivity.sendHelloMessage(activity, userBean);
            } else if (response.getData().getType() == 2 || response.getData().getType() == 4) {
                // 已经互相关注
                Toaster.show(R.string.edu_alumni_is_friends);
            } else if (response.getData().getType() == 5) {
                // 关注失败
                activity.showToastRes(R.string.add_attention_failed);
            }
        } else {
            activity.showServiceError(response.getResultMsg());
        }
    }

}
