/*
 * Handles the server reply to a pin or unpin request for one friend. It dismisses the loading
 * dialog on every outcome, then updates the stored pin state and calls onDone only on success.
 */
package app.contact

import com.edu.eduapp.dialog.LoadingDialog
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult

import app.util.AppUtils

import okhttp3.Call

internal class TopFriendCallback(
    private val dialog: LoadingDialog,
    private val friend: Friend,
    private val onDone: () -> Unit,
    type: Class<Void>,
) : BaseCallback<Void>(type) {

    override fun onError(call: Call, e: Exception) {
        e.localizedMessage?.let { AppUtils.showToast(it) }
        dialog.dismiss()
    }

    /**
     * A topTime of 0 means the friend was unpinned, so success pins it using timeSend. Any other
     * value unpins it. Any resultCode except 1 shows the server message, if there is one, and
     * skips onDone.
     */
    override fun onResponse(result: ObjectResult<Void>) {
        dialog.dismiss()
        if (result.resultCode == 1) {
            if (friend.topTime == 0L) {
                FriendDao.getInstance().updateTopFriend(friend.userId, friend.timeSend)
            } else {
                FriendDao.getInstance().resetTopFriend(friend.userId)
            }
            onDone()
        } else {
            result.resultMsg?.let { AppUtils.showToast(it) }
        }
    }
}
