/*
 * Handles the reply to a request for all services on the hall screen. Each outcome ends the
 * refresh through AppHallActivity.finishRefreshing. Status 1000 replaces the activity's
 * allServices list and hands the same result to the adapter.
 */
package app.hall.callbacks

import com.edu.eduapp.function.home.vservice.square.AppHallActivity
import com.edu.eduapp.http.bean.AllServiceBean
import app.base.ServiceErrorHelper
import app.bean.ApiResponse
import app.network.BaseCallback

/**
 * 拉取全部服务。
 */
class AllServiceCallback(private val activity: AppHallActivity) : BaseCallback<Any>() {

    override fun onFail(msg: String) {
        if (!activity.isFinishing) {
            ServiceErrorHelper.showServiceError(activity, msg)
        }
        AppHallActivity.finishRefreshing(activity)
    }

    override fun onSuccess(`object`: Any?) {
        val response = `object` as ApiResponse<*>
        // The refresh ends before the status is checked, so the spinner stops on every status,
        // including the error-toast case.
        AppHallActivity.finishRefreshing(activity)
        when (response.status) {
            1000 -> {
                activity.allServices.clear()
                activity.allServices.addAll(response.result as Collection<AllServiceBean>)
                activity.adapter?.setAllServices(response.result as MutableList<AllServiceBean>)
            }
            // 1002 passes null to the adapter but leaves allServices as it was. Any other status
            // shows the response message as a toast.
            1002 -> activity.adapter?.setAllServices(null)
            else -> activity.showToastText(response.msg)
        }
    }
}
