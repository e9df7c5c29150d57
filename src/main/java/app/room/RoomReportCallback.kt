package app.room

import com.edu.eduapp.R
import com.edu.eduapp.function.home.vmsg.room.RoomInfoActivity
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.hjq.toast.Toaster
import okhttp3.Call

/**
 * Reply to reporting a room. Result code 1 confirms the report; any other code shows the server
 * message.
 */
class RoomReportCallback(private val activity: RoomInfoActivity, c: Class<Void>?) : BaseCallback<Void>(c) {

    override fun onError(call: Call, e: Exception) {
        activity.dismissLoadingDialog()
        activity.showToast(R.string.net_exception)
    }

    override fun onResponse(result: ObjectResult<Void>) {
        activity.dismissLoadingDialog()
        if (result.resultCode == 1) {
            Toaster.show(R.string.report_success)
        } else {
            activity.showToastText(result.resultMsg)
        }
    }
}
