/*
 * Handles the server reply to a group rename started from ChangeRoomNameActivity, and both
 * outcomes first dismiss the loading state. On resultCode 1 the new name is broadcast for the room
 * and written to the local FriendDao record for the room's userId. It is then returned as the
 * group_name extra with RESULT_OK before the activity finishes; otherwise the server message is
 * shown.
 */
package app.chat.clear

import android.app.Activity
import android.content.Intent
import com.edu.eduapp.R
import com.edu.eduapp.function.chat.info.ChangeRoomNameActivity
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import okhttp3.Call

class RoomNameCallback(
    val activity: ChangeRoomNameActivity,
    val groupName: String,
    clazz: Class<Void>
) : BaseCallback<Void>(clazz) {

    /**
     * A network failure only shows a toast, and the activity stays open.
     */
    override fun onError(call: Call, e: Exception) {
        activity.dismissLoading()
        activity.showToastRes(R.string.net_exception)
    }

    override fun onResponse(result: ObjectResult<Void>) {
        activity.dismissLoading()
        if (result.resultCode == 1) {
            activity.showToastRes(R.string.change_group_name_success)
            val account = activity.getImAccount()
            val mucRoom = activity.mRoom
            MsgBroadcast.roomUpdateName(account, mucRoom.userId, groupName)
            FriendDao.getInstance().updateNickName(account, mucRoom.userId, groupName)
            activity.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("group_name", groupName)
            })
            activity.finish()
        } else {
            activity.showToastText(result.resultMsg)
        }
    }
}
