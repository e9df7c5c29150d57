/*
 * Handles the server reply to removing a member on the room management screen. On success it sets
 * the member count from the reply and removes the member from the local database. It then posts an
 * ItemState event with code 10001 and drops the row; a failed check shows the server's message
 * instead.
 */
package app.room

import com.edu.eduapp.R
import com.edu.eduapp.function.home.vmsg.room.RoomManageActivity
import com.edu.eduapp.http.bean.RoomMemberBean
import com.edu.eduapp.xmpp.db.dao.RoomMemberDao
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.edu.eduapp.xmpp.okhttp.result.Result
import app.event.ItemState
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class RoomMemberDeleteCallback(private val activity: RoomManageActivity, private val bean: RoomMemberBean.MembersBean, private val position: Int, c: Class<Int>?) : BaseCallback<Int>(c) {

    override fun onError(call: Call, e: Exception) {
        activity.showToast(R.string.net_exception)
    }

    override fun onResponse(result: ObjectResult<Int>) {
        if (Result.checkSuccess(activity, result)) {
            activity.showToast(R.string.msg_delete_success)
            activity.memberCount = result.data
            activity.updateTitle()
            // A database failure here is caught, so the event and list update below still run.
            try {
                RoomMemberDao.getInstance().deleteRoomMember(activity.roomJid, bean.userId)
            } catch (e: Exception) {
                activity.tag
                "onResponse: " + e.message
            }
            EventBus.getDefault().post(ItemState(10001, bean.userId.toInt()))
            val adapter = activity.adapter
            if (adapter != null) {
                // position must still be the member's index in the list; otherwise another row is
                // removed or removeAt throws.
                adapter.members.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
        } else {
            activity.showToastText(result.resultMsg)
        }
    }
}
