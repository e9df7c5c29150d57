/*
 * Handles the reply to a remove-friend request, with success decided by Result.checkSuccess. On
 * success, a message built with code 505 from the given friend is sent to activity.user, and its
 * packetId is kept on activity.removeFriendPacketId. The local friend record between self and that
 * user is then deleted, a CloseSingleChatEvent is posted and the relation is reloaded. When the
 * check fails, nothing beyond dismissing the dialog happens here.
 */
package app.chat.info.more

import app.event.CloseSingleChatEvent
import com.edu.eduapp.R
import com.edu.eduapp.function.chat.access.BasicInfoActivity
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.edu.eduapp.xmpp.okhttp.result.Result
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class RemoveFriendCallback(
    private val activity: BasicInfoActivity,
    private val friend: Friend,
    c: Class<Void>
) : BaseCallback<Void>(c) {

    /**
     * Transport errors dismiss the dialog and show a toast, and never reach the delete or the
     * event.
     */
    override fun onError(call: Call, e: Exception) {
        activity.dismissLoadingDialog()
        activity.showToast(R.string.tip_remove_friend_failed)
    }

    override fun onResponse(result: ObjectResult<Void>) {
        activity.dismissLoadingDialog()
        if (Result.checkSuccess(activity.applicationContext, result)) {
            val newFriendMessage = NewFriendMessage.createWillSendMessage(
                activity.coreManager?.self,
                505, null, friend
            )
            // The message is built from the friend passed in but addressed to activity.user, which
            // must be non-null here or the !! throws before the local delete.
            activity.coreManager?.sendNewFriendMessage(
                activity.user!!.userId,
                newFriendMessage
            )
            activity.removeFriendPacketId = newFriendMessage.packetId
            // 删除本地好友
            FriendDao.getInstance().deleteFriend(
                activity.coreManager?.self?.userId,
                activity.user?.userId
            )
            // CloseSingleChatEvent(0) is posted only after the local friend record has been deleted.
            EventBus.getDefault().post(CloseSingleChatEvent(0))

            // Runs last, after the send, the local delete and the event.
            activity.presenter?.queryRelation(activity.selfImAccount, activity.otherUserId)
        }
    }
}
