/*
 * Handles the reply to a blacklist request from BasicInfoActivity, dismissing the loading dialog
 * first on both error and response. On success with a known friend, it logs one of two analytics
 * events chosen by the friend's status. It then sends that user a message built with code 507,
 * keeps the packetId on activity.blacklistAddPacketId and broadcasts a new-friend count update.
 * With or without a friend, it finally asks the presenter to reload the relation between the two
 * accounts.
 */
package app.chat.info.more

import android.text.TextUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.function.chat.access.BasicInfoActivity
import com.edu.eduapp.xmpp.base.CoreManager
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.tendcloud.tenddata.TalkingDataSDK
import okhttp3.Call

class AddBlacklistCallback(
    private val activity: BasicInfoActivity,
    private val friend: Friend?,
    private val manager: CoreManager,
    c: Class<Void>
) : BaseCallback<Void>(c) {

    override fun onError(call: Call, e: Exception) {
        activity.dismissLoadingDialog()
        activity.showToast(R.string.add_blacklist_fail)
    }

    override fun onResponse(result: ObjectResult<Void>) {
        activity.dismissLoadingDialog()
        if (result.resultCode == 1) {
            // When friend is null, the message, packetId and broadcast are all skipped, but the
            // relation query below still runs.
            friend?.also {
                // Status 2 selects the first event name and any other status selects the second.
                // Both events carry the app name under "App Name".
                if (it.status == 2) {
                    val map = HashMap<String, Any>()
                    map["App Name"] = MyApplication.context.getString(R.string.app_name)
                    TalkingDataSDK.onEvent(MyApplication.context, "\u8054\u7cfb\u4eba-\u7528\u6237-\u62c9\u9ed1", map)
                } else {
                    val map = HashMap<String, Any>()
                    map["App Name"] = MyApplication.context.getString(R.string.app_name)
                    TalkingDataSDK.onEvent(MyApplication.context, "\u6d88\u606f-\u5355\u804a-\u5f31\u597d\u53cb\u5c4f\u853d", map)
                }
                val message: NewFriendMessage =
                    NewFriendMessage.createWillSendMessage(manager.self, 507, null, it)
                manager.sendNewFriendMessage(it.userId, message)
                activity.blacklistAddPacketId = message.packetId

                // 发送广播
                MsgBroadcast.broadcastMsgNumUpdateNewFriend(activity.context)
            }
            // presenter is nullable, so no reload happens while it is unset.
            activity.presenter?.queryRelation(activity.selfImAccount, activity.otherUserId)
        } else {
            // A null or empty resultMsg falls back to the generic server-error text.
            if (!TextUtils.isEmpty(result.resultMsg)) {
                activity.showToastText(result.resultMsg)
            } else {
                activity.showToast(R.string.tip_server_error)
            }
        }
    }
}
