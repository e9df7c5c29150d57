package app.room

import android.text.TextUtils
import app.bean.ApiResponse
import app.network.BaseCallback
import com.edu.eduapp.function.home.vmsg.room.ReadStatusActivity
import com.edu.eduapp.http.bean.InviteListInfo

/**
 * Reply to the user lookup of the read-receipt screen: the read members (tab 1) are listed from
 * the senders of the read receipts; the activity keeps them in unreadInvites, so switching tabs
 * shows them again without a request. An empty list shows tip.
 */
class ReadMemberListCallback(private val activity: ReadStatusActivity, private val tip: String) :
    BaseCallback<Any>() {

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(data: Any) {
        val response = data as ApiResponse<*>
        if (response.status != 1000) {
            activity.bind.loadingView.removeCurrentView()
            activity.showToastText(response.msg)
            return
        }
        activity.unreadInvites.clear()
        (response.result as List<InviteListInfo>?)?.let { activity.unreadInvites.addAll(it) }
        activity.adapter?.let {
            it.inviteList = activity.unreadInvites
            it.notifyDataSetChanged()
        }
        if (activity.unreadInvites.isEmpty()) {
            activity.bind.loadingView.showEmpty(tip)
        } else {
            activity.bind.loadingView.removeCurrentView()
        }
    }

    override fun onFail(errMsg: String?) {
        activity.bind.loadingView.removeCurrentView()
        if (!TextUtils.isEmpty(errMsg)) {
            activity.showToastText(errMsg)
        }
    }
}
