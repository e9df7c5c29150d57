/*
 * Handles the server reply after the user accepts a friend request from the new-friend list. On
 * success it notifies the requester, updates the request and friend records, and redraws the
 * tapped row. On failure it shows the server message. The loading dialog is dismissed either way.
 */
package app.contact.group.add

import androidx.recyclerview.widget.RecyclerView

import com.edu.eduapp.R
import com.edu.eduapp.function.home.vmsg.contact.add.NewFriendActivity
import com.edu.eduapp.xmpp.bean.AddAttentionResult
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage
import com.edu.eduapp.xmpp.broadcast.CardCastUiUpdateUtil
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.db.dao.NewFriendDao
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.edu.eduapp.xmpp.xmpp.helper.FriendHelper

import okhttp3.Call

internal class AddFriendCallback(
    private val activity: NewFriendActivity,
    private val message: NewFriendMessage,
    private val position: Int,
    type: Class<AddAttentionResult>,
) : BaseCallback<AddAttentionResult>(type) {

    override fun onError(call: Call, e: Exception) {
        activity.dismissLoadingDialog()
        activity.showToast(R.string.net_exception)
    }

    override fun onResponse(result: ObjectResult<AddAttentionResult>) {
        activity.dismissLoadingDialog()
        if (result.resultCode == 1) {
            activity.showToast(R.string.agree_add_friend)
            // Builds a reply of type 501 from the current user to the original request. The same
            // message object is then sent, stored and placed in the list.
            val msg = NewFriendMessage.createWillSendMessage(
                activity.coreManager?.self, 501, null, message
            )

            activity.coreManager?.sendNewFriendMessage(message.userId, msg)

            NewFriendDao.getInstance().ascensionNewFriend(msg, 2)

            FriendHelper.addFriendExtraOperation(activity.selfUserId, message.userId)
            msg.state = 12 // the row shows the accepted request as "is friend", as stored below
            // Throws if friendMessages is null or position is out of range. The entry is replaced
            // before the adapter is notified, so the redraw shows state 12.
            activity.friendMessages!![position] = msg
            val adapter: RecyclerView.Adapter<*>? = activity.adapter
            adapter?.notifyDataSetChanged()

            // Persists the same state 12 by requester id, so a reload matches the row shown.
            NewFriendDao.getInstance().changeNewFriendState(message.userId, 12)

            CardCastUiUpdateUtil.broadcastUpdateUi(activity)
            FriendDao.getInstance().passFriendMsg(
                activity.coreManager, message.userId, message.nickName
            )
        } else {
            activity.showToastText(result.resultMsg)
        }
    }
}
