package app.room

import com.edu.eduapp.R
import com.edu.eduapp.function.home.vmsg.room.RoomInfoActivity
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.edu.eduapp.xmpp.okhttp.result.Result
import app.event.CloseChatEvent
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

/**
 * Reply to quitting or disbanding a room. On success the room's local rows go, the open group
 * chat is closed through CloseChatEvent(1) and the settings screen finishes; otherwise the server
 * message is shown and nothing changes.
 */
class RoomExitCallback(private val activity: RoomInfoActivity, c: Class<Void>?) : BaseCallback<Void>(c) {

    override fun onError(call: Call, e: Exception) {
        activity.dismissLoadingDialog()
        activity.showToast(R.string.net_exception)
    }

    override fun onResponse(result: ObjectResult<Void>) {
        activity.dismissLoadingDialog()
        if (Result.checkSuccess(activity, result)) {
            activity.deleteRoomData(activity)
            EventBus.getDefault().post(CloseChatEvent(1))
            activity.finish()
        }
    }
}
