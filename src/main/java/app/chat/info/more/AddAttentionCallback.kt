/*
 * Handles the server's reply to an add-attention request made from BasicInfoActivity and turns a
 * successful reply into an outgoing friend-request message. The reply's data.type picks the flow.
 * Types 1 and 3 set requestType to 0 and send a greeting built with code 500. Types 2 and 4 set
 * requestType to 1, send a message built with code 508 and also record the friendship locally.
 * Type 5 only shows a failure toast. Both sending flows store the message locally, send it through
 * the activity's CoreManager and keep its packetId on activity.helloPacketId.
 */
package app.chat.info.more

import com.edu.eduapp.R
import com.edu.eduapp.function.chat.access.BasicInfoActivity
import com.edu.eduapp.xmpp.bean.AddAttentionResult
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.db.dao.NewFriendDao
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import okhttp3.Call

class AddAttentionCallback constructor(
    private val activity: BasicInfoActivity,
    c: Class<AddAttentionResult>
) : BaseCallback<AddAttentionResult>(c) {

    /**
     * Network failures only show a toast, and requestType and helloPacketId stay as they were.
     */
    override fun onError(call: Call, e: Exception) {
        activity.showToast(R.string.net_exception)
    }

    override fun onResponse(result: ObjectResult<AddAttentionResult>) {
        // A reply with resultCode 1 but null data falls to the else branch and shows resultMsg. A
        // type outside 1 to 5 does nothing at all. For example, resultCode 1 with data.type 3
        // takes the greeting path.
        if (result.resultCode == 1 && result.data != null) {
            if (result.data.type == 1 || result.data.type == 3) { // 区分是否需要通过验证
                activity.requestType = 0
                val hey: String = activity.getString(R.string.hey_hello)
                val newFriendMessage: NewFriendMessage =
                    NewFriendMessage.createWillSendMessage(
                        activity.coreManager?.self,
                        500,
                        hey,
                        activity.user
                    )
                // The local record is written before sending, using the same message object whose
                // packetId is kept afterwards.
                NewFriendDao.getInstance().createOrUpdateNewFriend(newFriendMessage)
                activity.coreManager?.sendNewFriendMessage(
                    activity.user!!.userId,
                    newFriendMessage
                )
                activity.helloPacketId = newFriendMessage.packetId
            } else if (result.data.type == 2 || result.data.type == 4) { // 验证已通过
                activity.requestType = 1
                val newFriendMessage: NewFriendMessage =
                    NewFriendMessage.createWillSendMessage(
                        activity.coreManager?.self,
                        508, null, activity.user
                    )
                NewFriendDao.getInstance().createOrUpdateNewFriend(newFriendMessage)
                activity.coreManager?.sendNewFriendMessage(
                    activity.user?.userId,
                    newFriendMessage
                )
                activity.helloPacketId = newFriendMessage.packetId
                // Only this branch calls passFriendMsg, passing the other user's id and nickname.
                FriendDao.getInstance().passFriendMsg(
                    activity.coreManager, activity.user?.userId,
                    activity.user?.nickName
                )
            } else if (result.data.type == 5) {
                activity.showToast(R.string.add_attention_failed)
            }
        } else {
            activity.showToastText(result.resultMsg)
        }
    }
}
