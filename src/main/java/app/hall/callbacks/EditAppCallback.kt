/*
 * Handles the reply to submitting an edited app list. The loading dialog is dismissed in every
 * case. With status 1000 and a true result, it posts ServiceList events on the default EventBus
 * and then finishes the activity. A false result or a failure shows a service error, unless the
 * activity is finishing. Any other status toasts the message.
 */
package app.hall.callbacks

import com.edu.eduapp.function.home.vservice.square.EditAppHallActivity
import app.base.ServiceErrorHelper
import app.bean.ApiResponse
import app.event.ServiceList
import app.network.BaseCallback
import org.greenrobot.eventbus.EventBus

/**
 * 编辑应用提交回调。
 */
class EditAppCallback(private val activity: EditAppHallActivity) : BaseCallback<Any>() {

    override fun onFail(msg: String) {
        activity.dismissLoadingDialog()
        if (!activity.isFinishing) {
            ServiceErrorHelper.showServiceError(activity, msg)
        }
    }

    override fun onSuccess(`object`: Any?) {
        val response = `object` as ApiResponse<*>
        activity.dismissLoadingDialog()
        if (response.status == 1000) {
            if (response.result as Boolean) {
                // The event with 0 goes out first. Then one with 100 is posted, carrying the
                // adapter's myServices without entries of type 100 or 200. With no adapter, the
                // second event is skipped, but the activity still finishes.
                EventBus.getDefault().post(ServiceList(0))
                activity.adapter?.let { adapter ->
                    EventBus.getDefault().post(
                        ServiceList(
                            100,
                            adapter.myServices.filter { it.type != 100 && it.type != 200 }
                        )
                    )
                }
                activity.finish()
            } else {
                // The error display is skipped while the activity is closing, because it needs a
                // live activity.
                if (!activity.isFinishing) {
                    ServiceErrorHelper.showServiceError(activity, "编辑失败")
                }
            }
        } else {
            activity.showToastText(response.msg)
        }
    }
}
