/*
 * Handles one poll of the to-do list task named by taskId. While the server reports the task
 * unfinished, it restarts the holder's refresh timer to check again after 2000 ms. Once finished,
 * it applies the result and caches it under the current tab id. A failure or a status other than
 * 1000 passes null to applyList.
 */
package app.home.service.detail

import com.edu.eduapp.function.home.vservice.main.holder.MyAgencyHolder
import app.network.BaseCallback
import app.bean.ApiResponse
import app.bean.ExportFinalBean

/**
 * 代办列表轮询回调，未完成时2秒后再次查询。
 */
class AgencyPollCallback(
    private val holder: MyAgencyHolder,
    private val taskId: String
) : BaseCallback<Any>() {

    override fun onFail(message: String?) {
        MyAgencyHolder.applyList(holder, null)
    }

    override fun onSuccess(o: Any?) {
        val apiResponse = o as ApiResponse<*>
        if (apiResponse.status == 1000) {
            val beanPoll = apiResponse.result as ExportFinalBean
            if (beanPoll.finished) {
                MyAgencyHolder.applyList(holder, beanPoll.result)
                // A null or empty result is cached as an empty list, so the tab's cache entry is
                // never null.
                if (beanPoll.result.isNullOrEmpty()) {
                    holder.listCache.put(holder.currentTabId, ArrayList())
                } else {
                    holder.listCache.put(holder.currentTabId, beanPoll.result)
                }
            } else {
                holder.refreshTimer?.startTimer(taskId, 2000)
            }
        } else {
            MyAgencyHolder.applyList(holder, null)
        }
    }
}
