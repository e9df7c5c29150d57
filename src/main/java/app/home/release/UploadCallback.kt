package app.home.release

import com.edu.eduapp.function.home.vfx.release.ReleaseInfoActivity
import app.base.ServiceErrorHelper
import app.event.RefreshEvent
import app.network.BaseCallback
import app.bean.ApiResponse
import org.greenrobot.eventbus.EventBus

class UploadCallback(private val activity: ReleaseInfoActivity) : BaseCallback<Any>() {

    /**
     * The dialog is dismissed first on every path. Success needs status 1000 and a true result;
     * only then is RefreshEvent(0) posted and the screen closed.
     */
    override fun onSuccess(data: Any?) {
        val apiResponse: ApiResponse<*> = data as ApiResponse<*>
        activity.dismissLoadingDialog()
        if (apiResponse.status == 1000 && apiResponse.result as Boolean) {
            EventBus.getDefault().post(RefreshEvent(0))
            activity.finish()
        } else {
            activity.showToastText(apiResponse.msg)
        }
    }

    override fun onFail(msg: String) {
        activity.dismissLoadingDialog()
        // No error is shown once the activity is finishing.
        if (!activity.isFinishing) {
            ServiceErrorHelper.showServiceError(activity, msg)
        }
    }
}
