package app.room

import android.text.TextUtils
import app.bean.ApiResponse
import app.network.BaseCallback
import com.edu.eduapp.R
import com.edu.eduapp.function.home.vmsg.room.ReadStatusActivity
import com.edu.eduapp.http.bean.RoomMemberBean

/**
 * Reply to the room member list of the read-receipt screen. The members who have not read the
 * message (everyone but the sender of a receipt and the user) become activity.imIds, and the
 * unread tab is shown from them; with none left the "all read" tip shows.
 */
class MarkAllReadCallback(private val activity: ReadStatusActivity) : BaseCallback<Any>() {

    override fun onSuccess(data: Any) {
        val response = data as ApiResponse<*>
        activity.dismissLoadingDialog()
        if (response.status != 1000) {
            activity.showToastText(response.msg)
            return
        }
        val bean = response.result as RoomMemberBean?
        val members = bean?.members ?: bean?.userList ?: emptyList()
        val readers = HashSet<String>()
        for (message in activity.readMsg) {
            message.fromUserId?.let { readers.add(it) }
        }
        val unread = StringBuilder()
        for (member in members) {
            val imId = member.baseInfo?.imId ?: continue
            if (imId == activity.account || readers.contains(imId)) continue
            if (unread.isNotEmpty()) unread.append(",")
            unread.append(imId)
        }
        activity.imIds = unread.toString()
        // The cached unread rows belong to the previous member list.
        activity.readInvites.clear()
        ReadStatusActivity.showReadStatus(activity, activity.getString(R.string.msg_all_is_read))
    }

    override fun onFail(errMsg: String?) {
        activity.dismissLoadingDialog()
        if (!TextUtils.isEmpty(errMsg)) {
            activity.showToastText(errMsg)
        }
    }
}
