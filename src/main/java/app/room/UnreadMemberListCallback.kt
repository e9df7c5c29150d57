package app.room

import android.text.TextUtils
import app.bean.ApiResponse
import app.network.BaseCallback
import com.edu.eduapp.function.home.vmsg.room.ReadStatusActivity
import com.edu.eduapp.http.bean.InviteListInfo

/**
 * Reply to the user lookup of the read-receipt screen: the unread members (tab 0) are listed
 * from activity.imIds; the activity keeps them in readInvites, so switching tabs shows them
 * again without a request. An empty list shows tip.
 */
class UnreadMemberListCallback(private val activity: ReadStatusActivity, private val tip: String) :
    BaseCallback<Any>() {

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(data: Any) {
        val response = data as ApiResponse<*>
        if (response.status != 1000) {
            activity.bind.loadingView.removeCurrentView()
            activity.showToastText(response.msg)
            return
        }
        activity.readInvites.clear()
        (response.result as List<InviteListInfo>?)?.let { activity.readInvites.addAll(it) }
        activity.adapter?.let {
            it.inviteList = activity.readInvites
            it.notifyDataSetChanged()
        }
        if (activity.readInvites.isEmpty()) {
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
