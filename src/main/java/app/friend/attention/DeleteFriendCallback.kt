/*
 * Handles the server's reply to a request that removes a followed user. Both the error and the
 * response path first call onSuccess(false). Only a reply that Result.checkSuccess accepts goes on
 * to a fixed chain: it runs onComplete, sends a notice through the CoreManager held by
 * friendActions, and shows a toast. It then deletes the local friend row and posts the events in
 * that order.
 */
package app.friend.attention

import android.content.Context
import app.event.CloseSingleChatEvent
import app.event.AttentionChangedEvent
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.xmpp.bean.User
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.edu.eduapp.xmpp.okhttp.result.Result
import com.hjq.toast.Toaster
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class DeleteFriendCallback constructor(
    private val onSuccess: (Boolean) -> Unit, private val context: Context, private val onComplete: () -> Unit, private val userId: String,
    private val nickName: String?, private val friendActions: FriendActions, clazz: Class<Void>
) : BaseCallback<Void>(clazz) {

    /**
     * A network failure ends the busy state and shows the failure toast, with no local change.
     */
    override fun onError(call: Call, e: Exception) {
        onSuccess(false)
        Toaster.show(R.string.cancel_attention_fail)
    }

    /**
     * onSuccess(false) runs before the check, so the busy state ends whether the server accepts or
     * rejects the request.
     */
    override fun onResponse(result: ObjectResult<Void>) {
        onSuccess(false)
        if (Result.checkSuccess(context, result)) {
            onComplete()
            // The User given to the notice carries only the target's id and nick name.
            val user = User()
            user.userId = userId
            user.nickName = nickName
            val message = NewFriendMessage.createWillSendMessage(friendActions.coreManager.self, 505, null, user)
            friendActions.coreManager.sendNewFriendMessage(userId, message)
            Toaster.show(R.string.cancel_attention_success)
            // The row is keyed by the logged-in user's id and the target id, so only this owner's
            // copy of the friendship is removed.
            FriendDao.getInstance().deleteFriend(friendActions.coreManager.self.userId, userId)
            EventBus.getDefault().post(AttentionChangedEvent())
            // CloseSingleChatEvent(0) is posted after AttentionChangedEvent, once the local friend row is gone.
            EventBus.getDefault().post(CloseSingleChatEvent(0))
        } else {
            // A null resultMsg returns without a toast.
            AppUtils.showToast(result.resultMsg ?: return)
        }
    }
}
