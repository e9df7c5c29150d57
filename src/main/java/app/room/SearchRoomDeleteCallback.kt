/*
 * Handles the server reply to removing a member from the room search results. On success it
 * deletes the local record and posts an ItemState event with code 10001 and the member's imId,
 * plus a RoomChangeEvent. It then removes the row from the adapter.
 */
package app.room

import com.edu.eduapp.R
import com.edu.eduapp.function.home.vmsg.room.SearchRoomActivity
import com.edu.eduapp.http.bean.RoomMemberBean
import com.edu.eduapp.xmpp.db.dao.RoomMemberDao
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.edu.eduapp.xmpp.okhttp.result.Result
import app.event.ItemState
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class SearchRoomDeleteCallback(private val activity: SearchRoomActivity, private val bean: RoomMemberBean.MembersBean, private val position: Int, c: Class<Int>?) : BaseCallback<Int>(c) {

    override fun onError(call: Call, e: Exception) {
        activity.showToast(R.string.net_exception)
    }

    override fun onResponse(result: ObjectResult<Int>) {
        if (Result.checkSuccess(activity, result)) {
            activity.showToast(R.string.msg_delete_success)
            RoomMemberDao.getInstance().deleteRoomMember(activity.roomJid, bean.baseInfo.imId)
            EventBus.getDefault().post(ItemState(10001, Integer.valueOf(bean.baseInfo.imId)))
            EventBus.getDefault().post(RoomChangeEvent(1))
            val adapter = activity.adapter
            // position must still match the member's index in adapter.members when the reply
            // arrives.
            if (adapter != null) {
                adapter.members.removeAt(position)
                adapter.notifyItemRemoved(position)
                // When itemCount reaches 0 the list is refilled with one bean of viewType 0, so
                // deleting the last result leaves a single placeholder row and redraws everything.
                if (adapter.itemCount == 0) {
                    adapter.members.clear()
                    val bean1 = RoomMemberBean.MembersBean()
                    bean1.viewType = 0
                    adapter.members.add(bean1)
                    adapter.notifyDataSetChanged()
                }
            }
        } else {
            activity.showToastText(result.resultMsg)
        }
    }
}
