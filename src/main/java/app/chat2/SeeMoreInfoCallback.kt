/*
 * Handles the reply to a see-more-info request for SeeMoreInfoActivity. A failure shows a service
 * error unless the activity is finishing. A success copies the PushMessage fields into a
 * SeeMoreBean, which the activity stores and binds. Any status other than 1000 shows the server
 * message as a toast.
 */
package app.chat2

import app.base.ServiceErrorHelper
import app.bean.ApiResponse
import app.bean.PushMessage
import app.network.BaseCallback
import com.edu.eduapp.function.chat.SeeMoreInfoActivity
import com.edu.eduapp.http.bean.SeeMoreBean

class SeeMoreInfoCallback(private val activity: SeeMoreInfoActivity) : BaseCallback<Any>() {
    override fun onFail(msg: String) {
        if (!activity.isFinishing) {
            ServiceErrorHelper.showServiceError(activity, msg)
        }
    }

    override fun onSuccess(t: Any) {
        val response = t as ApiResponse<PushMessage>
        // The loading dialog is dismissed before the status check, so it closes for both success
        // and error statuses.
        activity.dismissLoadingDialog()
        if (response.status == 1000) {
            val pushMsg = response.result
            val seeMoreBean = SeeMoreBean()
            seeMoreBean.infoTitle = pushMsg.title
            // Concatenating with an empty string gives mpId in its string form.
            seeMoreBean.subscribeIM = "" + pushMsg.mpId
            seeMoreBean.subscribeName = pushMsg.mpNme
            seeMoreBean.subscribeType = pushMsg.mpType
            seeMoreBean.infoTime = pushMsg.timeSend.toLong()
            seeMoreBean.infoUrl = pushMsg.url
            seeMoreBean.infoContent = pushMsg.sub
            seeMoreBean.infoPicture = pushMsg.img
            activity.seeMoreBean = seeMoreBean
            activity.bindData(seeMoreBean)
        } else {
            activity.showToastText(response.msg)
        }
    }
}
