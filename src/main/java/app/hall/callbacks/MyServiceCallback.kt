/*
 * Loads the user's own services into the hall activity. When requestAll is true, it chains into
 * AppHallActivity.requestAllServices after a failure or any success status. This means the full
 * list is requested only once this reply has been handled. It never ends the refresh itself.
 */
package app.hall.callbacks

import com.edu.eduapp.function.home.vservice.square.AppHallActivity
import com.edu.eduapp.http.bean.MyServiceBean
import app.base.ServiceErrorHelper
import app.bean.ApiResponse
import app.network.BaseCallback

/**
 * 加载我的服务列表回调。
 */
class MyServiceCallback(
    private val activity: AppHallActivity,
    private val requestAll: Boolean,
) : BaseCallback<Any>() {

    override fun onFail(msg: String) {
        if (!activity.isFinishing) {
            ServiceErrorHelper.showServiceError(activity, msg)
        }
        if (requestAll) {
            AppHallActivity.requestAllServices(activity)
        }
    }

    override fun onSuccess(`object`: Any?) {
        val response = `object` as ApiResponse<*>
        when (response.status) {
            1000 -> {
                activity.myServices.clear()
                activity.myServices.addAll(response.result as Collection<MyServiceBean>)
                activity.adapter?.updateMyServicesSilently(
                    response.result as MutableList<MyServiceBean>
                )
            }
            // 1002 empties myServices and passes null to the adapter, so an earlier list does not
            // linger.
            1002 -> {
                activity.myServices.clear()
                activity.adapter?.updateMyServicesSilently(null)
            }
            else -> activity.showToastText(response.msg)
        }
        // This runs after every status branch, the toast case included.
        if (requestAll) {
            AppHallActivity.requestAllServices(activity)
        }
    }
}
