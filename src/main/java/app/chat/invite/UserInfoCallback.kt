/*
 * Handles a user-info response. On both outcomes it first reports false through onResult, which
 * ends any loading state. On status 1000 it posts a SendCardEvent with the user's imId, name and
 * role names. Otherwise it shows the server message as a toast, if there is one.
 */
package app.chat.invite

import com.edu.eduapp.http.bean.ImUserInfoBean
import app.util.AppUtils
import app.event.SendCardEvent
import app.network.BaseCallback
import app.bean.ApiResponse
import org.greenrobot.eventbus.EventBus

class UserInfoCallback(val onResult: (Boolean) -> Unit) : BaseCallback<Any>() {

    override fun onFail(msg: String?) {
        onResult(false)
        msg?.let { AppUtils.showToast(it) }
    }

    override fun onSuccess(data: Any?) {
        val result = data as ApiResponse<*>
        // False is also passed on success, because the callback marks the end of loading, not the
        // outcome.
        onResult(false)
        if (result.status == 1000) {
            val userId = (result.result as ImUserInfoBean).imId
            val userName = (result.result as ImUserInfoBean).name
            val resultList = (result.result as ImUserInfoBean).roleList
            val jobs = StringBuilder()
            // Role names are joined with "/", e.g. roles A, B and C give "A/B/C". A null or empty
            // list gives "", and the event is still posted.
            if (resultList != null && resultList.isNotEmpty()) {
                for (bean in resultList) {
                    if (resultList.indexOf(bean) == resultList.size - 1) {
                        jobs.append(bean.reoleName)
                    } else jobs.append(bean.reoleName).append("/")
                }
            }
            EventBus.getDefault().post(SendCardEvent(userId, userName, jobs.toString()))
        } else result.msg?.let { AppUtils.showToast(it) }
    }
}
