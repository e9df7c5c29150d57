/*
 * Handles the reply to a remove-from-blacklist request, dismissing the loading dialog first. On
 * success, it sends a message built with code 509, addressed by the bean's imId and name, and
 * keeps its packetId on activity.blacklistRemovePacketId. It then reloads the relation through the
 * presenter. On failure, it shows the server message or a network-error text.
 */
package app.chat.info.more

import android.text.TextUtils
import com.edu.eduapp.R
import com.edu.eduapp.function.chat.access.BasicInfoActivity
import com.edu.eduapp.http.bean.ImUserInfoBean
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import okhttp3.Call

class RemoveBlacklistCallback(
    private val activity: BasicInfoActivity,
    private val bean: ImUserInfoBean,
    c: Class<Void>
) : BaseCallback<Void>(c) {

    override fun onError(call: Call, e: Exception) {
        activity.dismissLoadingDialog()
        activity.showToast(R.string.tip_remove_black_failed)
    }

    override fun onResponse(result: ObjectResult<Void>) {
        activity.dismissLoadingDialog()
        if (result.resultCode == 1) {
            // The target comes from the ImUserInfoBean fields rather than from a Friend or
            // activity.user.
            val newFriendMessage: NewFriendMessage =
                NewFriendMessage.createWillSendMessage(
                    activity.coreManager?.self,
                    509,
                    null,
                    bean.imId,
                    bean.name
                )
            // If coreManager is null nothing is sent, yet the packetId of the built message is
            // still stored.
            activity.coreManager?.sendNewFriendMessage(bean.imId, newFriendMessage)
            activity.blacklistRemovePacketId = newFriendMessage.packetId

            activity.presenter?.queryRelation(activity.selfImAccount, activity.otherUserId)
        } else {
            if (!TextUtils.isEmpty(result.resultMsg)) {
                activity.showToastText(result.resultMsg)
            } else {
                activity.showToast(R.string.net_exception)
            }
        }
    }
}
