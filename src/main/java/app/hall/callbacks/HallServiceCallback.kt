/*
 * Handles the hall page's service-list reply. Every outcome ends the refresh. Status 1000 copies
 * the result into allServices and into the adapter. Status 1002 hands the adapter null instead.
 * Both of these make the title layout's appList visible. A failure shows a service error unless
 * the activity is finishing. Any other status toasts the message.
 */
package app.hall.callbacks

import android.view.View
import com.edu.eduapp.databinding.ActivityAppHallBinding
import com.edu.eduapp.function.home.vservice.square.AppHallActivity
import com.edu.eduapp.http.bean.AllServiceBean
import app.base.ServiceErrorHelper
import app.bean.ApiResponse
import app.network.BaseCallback

/**
 * 大厅页面服务列表加载回调。
 */
class HallServiceCallback(private val activity: AppHallActivity) : BaseCallback<Any>() {

    override fun onFail(msg: String) {
        if (!activity.isFinishing) {
            ServiceErrorHelper.showServiceError(activity, msg)
        }
        AppHallActivity.finishRefreshing(activity)
    }

    override fun onSuccess(`object`: Any?) {
        val response = `object` as ApiResponse<*>
        AppHallActivity.finishRefreshing(activity)
        when (response.status) {
            // Only these two statuses reveal appList. On a toast status or a failure, it keeps its
            // current visibility.
            1000 -> {
                binding(activity).titleLayout.appList.visibility = View.VISIBLE
                activity.allServices.clear()
                activity.allServices.addAll(response.result as Collection<AllServiceBean>)
                activity.adapter?.setAllServices(response.result as MutableList<AllServiceBean>)
            }
            // Unlike 1000, allServices keeps its previous contents here.
            1002 -> {
                activity.adapter?.setAllServices(null)
                binding(activity).titleLayout.appList.visibility = View.VISIBLE
            }
            else -> activity.showToastText(response.msg)
        }
    }
}

/**
 * Casts the activity's binding on every call. A binding of another type makes the cast throw.
 */
private fun binding(activity: AppHallActivity) = activity.binding as ActivityAppHallBinding
