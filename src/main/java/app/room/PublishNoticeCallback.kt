package app.room

import android.app.Activity
import android.content.Intent
import com.edu.eduapp.R
import com.edu.eduapp.function.home.vmsg.room.ProclamationActivity
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.edu.eduapp.xmpp.okhttp.result.Result
import com.hjq.toast.Toaster
import okhttp3.Call

/**
 * Reply to publishing a room notice. On success the editor returns RESULT_OK with the text under
 * "notice", so the notice list reloads; on failure the editor stays open with the text.
 */
class PublishNoticeCallback(
    private val activity: ProclamationActivity,
    private val notice: String,
    c: Class<Void>?
) : BaseCallback<Void>(c) {

    override fun onError(call: Call, e: Exception) {
        activity.dismissLoadingDialog()
        activity.showToast(R.string.net_exception)
    }

    override fun onResponse(result: ObjectResult<Void>) {
        activity.dismissLoadingDialog()
        if (Result.checkSuccess(activity, result)) {
            Toaster.show(R.string.modify_success)
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("notice", notice))
            activity.finish()
        }
    }
}
