/*
 * Sends a chat message to a chosen contact or group. resendMessage copies a stored message and
 * forwardMessage wraps shared content as a new type-80 message. Both follow the same order: build
 * the message, make sure a Friend row exists for the target, save it locally, send it through
 * CoreManager, notify listeners, then toast and post ForwardSuccessEvent and FinishActivityEvent.
 * showConfirmDialog puts a confirmation dialog in front of the send and runs the supplied action
 * only on confirm.
 */
package app.chat.forward

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.event.ForwardSuccessEvent
import app.util.AppUtils
import app.util.prefs.LoginPrefs
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.function.home.vmsg.room.ChangeGroupDialog
import com.edu.eduapp.xmpp.base.CoreManager
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.bean.message.ChatMessage
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.util.PreferenceUtils
import com.edu.eduapp.xmpp.util.TimeUtils
import com.edu.eduapp.xmpp.xmpp.ListenerManager
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import com.hjq.toast.Toaster
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.UUID

object ForwardHelper {
    /**
     * 转发
     */
    fun resendMessage(
        context: Context, loginImId: String, loginName: String, toUserId: String?,
        friendImId: String, friendName: String, messageId: String?,coreManager: CoreManager?
    ) {
        // The message is looked up in the conversation with toUserId, the chat it is forwarded
        // from; a missing row ends the flow with a failure toast, and nothing is saved or sent.
        val resendMessage = ChatMessageDao.getInstance().findMsgById(loginImId, toUserId, messageId)
        if (resendMessage == null) {
            // 数据库没有此消息
            Toaster.show(R.string.send_fail)
            return
        }
        // The loaded object is reused: sender, recipient, flags and send time are overwritten so
        // it is stored and sent as a new outgoing message from the current account.
        resendMessage.fromUserId = loginImId
        resendMessage.fromUserName = loginName
        resendMessage.toUserId = friendImId
        resendMessage.isUpload = true
        resendMessage.isMySend = true
        // The resend count is fixed at 5 here, whereas forwardMessage takes it from
        // ChatMessageDao.fillReCount for its type.
        resendMessage.reSendCount = 5
        resendMessage.isSendRead = false
        resendMessage.isEncrypt = 0
        resendMessage.doubleTimeSend = TimeUtils.sk_time_current_time_double()
        resendMessage.readPersons = 0
        // A fresh id keeps the copy apart from the original: a UUID such as
        // 123e4567-e89b-12d3-a456-426614174000 becomes the 32-character
        // 123e4567e89b12d3a456426614174000.
        var packetId = UUID.randomUUID().toString()
        packetId = packetId.replace("-".toRegex(), "")
        resendMessage.packetId = packetId
        // Type-80 content is parsed as JSON and gets isMp set to 1; content that is not JSON makes
        // JSONObject throw JSONException, and the send stops before anything is saved.
        if (resendMessage.type == 80) {
            val obj = JSONObject(resendMessage.content)
            obj.put("isMp", 1)
            resendMessage.content=obj.toString()
        }
        // A contact row is created only when none exists, so an existing row keeps its settings;
        // for a new contact the preference keyed by target id plus own user id is reset to 0.
        if (FriendDao.getInstance().getFriend(loginImId, friendImId) == null) {
            val newFriend = Friend()
            newFriend.ownerId = loginImId
            newFriend.userId = friendImId
            newFriend.nickName = friendName
            newFriend.timeCreate = System.currentTimeMillis()
            newFriend.status = 1
            newFriend.offlineNoPushMsg = 0
            newFriend.topTime = 0
            PreferenceUtils.putInt(MyApplication.appContext,
                "message_read_fire${friendImId}${CoreManager.requireSelf(MyApplication.appContext).userId}",
                0)
            newFriend.chatRecordTimeOut = 0.0
            newFriend.roomFlag = 0
            FriendDao.getInstance().createOrUpdateFriend(newFriend)
        }
        // The boolean result of the save is ignored, so sending goes ahead either way.
        ChatMessageDao.getInstance().saveNewSingleChatMessage(loginImId, friendImId, resendMessage)

        // Ids that AvatarHelper.isNumeric accepts go through sendChatMessage and are notified
        // under the own id with false; all others go through sendMucChatMessage and are notified
        // under the target id with true. With a null coreManager nothing is sent, but the notify,
        // toast and events still run.
        if (AvatarHelper.isNumeric(friendImId)) {
            // 判断是否为群聊，是群聊，则发送群聊信息，否则发送单聊信息
            coreManager?.sendChatMessage(friendImId, resendMessage)
            ListenerManager.getInstance().notifyNewMesssage(loginImId, loginImId, resendMessage, false)
        } else {
            coreManager?.sendMucChatMessage(friendImId, resendMessage)
            ListenerManager.getInstance().notifyNewMesssage(loginImId, friendImId, resendMessage, true)
        }
        Toaster.show("转发成功")
        MsgBroadcast.broadcastMsgUiUpdate(context)
        EventBus.getDefault().post(ForwardSuccessEvent())
        EventBus.getDefault().post(app.event.FinishActivityEvent()) // the pick screens of the flow (group list) close too
    }

    /**
     * 分享
     */
    fun forwardMessage(
        context: Context, loginImId: String, loginName: String, friendImId: String,
        friendName: String, content: String?, coreManager: CoreManager?
    ) {
        // Builds a new type-80 message whose content is the shared text as given; unlike
        // resendMessage it leaves readPersons untouched, and the rest mirrors that path.
        val chatMessage = ChatMessage()
        chatMessage.type = 80
        chatMessage.content = content
        chatMessage.fromUserId = loginImId
        chatMessage.fromUserName = loginName
        chatMessage.toUserId = friendImId
        chatMessage.isEncrypt = 0
        chatMessage.isUpload = true
        chatMessage.isMySend = true
        chatMessage.isSendRead = false
        chatMessage.doubleTimeSend = TimeUtils.sk_time_current_time_double()
        var packetId = UUID.randomUUID().toString()
        packetId = packetId.replace("-".toRegex(), "")
        chatMessage.packetId = packetId
        chatMessage.reSendCount = ChatMessageDao.fillReCount(chatMessage.type)
        if (FriendDao.getInstance().getFriend(loginImId, friendImId) == null) {
            val newFriend = Friend()
            newFriend.ownerId = loginImId
            newFriend.userId = friendImId
            newFriend.nickName = friendName
            newFriend.timeCreate = System.currentTimeMillis()
            newFriend.status = 1
            newFriend.offlineNoPushMsg = 0
            newFriend.topTime = 0
            PreferenceUtils.putInt(MyApplication.appContext,
                "message_read_fire${friendImId}${CoreManager.requireSelf(MyApplication.appContext).userId}",
                0)
            newFriend.chatRecordTimeOut = 0.0
            newFriend.roomFlag = 0
            FriendDao.getInstance().createOrUpdateFriend(newFriend)
        }
        ChatMessageDao.getInstance().saveNewSingleChatMessage(loginImId, friendImId, chatMessage)

        if (AvatarHelper.isNumeric(friendImId)) {
            // 判断是否为群聊，是群聊，则发送群聊信息，否则发送单聊信息
            coreManager?.sendChatMessage(friendImId, chatMessage)
            ListenerManager.getInstance().notifyNewMesssage(loginImId, loginImId, chatMessage, false)
        } else {
            coreManager?.sendMucChatMessage(friendImId, chatMessage)
            ListenerManager.getInstance().notifyNewMesssage(loginImId, friendImId, chatMessage, true)
        }
        Toaster.show("分享成功")
        // 发送消息更新其他界面
        MsgBroadcast.broadcastMsgUiUpdate(context)
        EventBus.getDefault().post(ForwardSuccessEvent())
        EventBus.getDefault().post(app.event.FinishActivityEvent()) // the pick screens of the flow (group list) close too
    }

    fun showConfirmDialog(
        context: Context, friendImId: String, friendName: String, manager: FragmentManager,
        right: () -> Unit
    ) {
        // Picking one's own imAccount, read from LoginPrefs, is refused with a toast and no
        // dialog.
        if (friendImId == LoginPrefs.getString(context, "imAccount")) {
            AppUtils.showToast("不能与自己进行聊天")
            return
        }
        // 弹出个确认框，询问是否要转发
        val content = context.getString(R.string.sure_send_to)
        val dialog = ChangeGroupDialog()
        val bundle = Bundle()
        bundle.putString("content", content)
        bundle.putString("nickName", friendName)
        bundle.putString("userId", friendImId)
        dialog.arguments = bundle
        // right is called only from onConfirm.
        dialog.confirmListener = object : ChangeGroupDialog.ConfirmListener {
            override fun onConfirm() {
                right()
            }
        }
        // Using the current time as the fragment tag gives each shown dialog its own tag.
        dialog.show(manager, System.currentTimeMillis().toString())
    }

    /**
     * Confirm listener of the "send to ..." dialog (ChangeGroupDialog) that runs the send action.
     */
    class DialogConfirmListener(private val action: () -> Unit) : ChangeGroupDialog.ConfirmListener {
        /**
         * Behaves like the anonymous listener in showConfirmDialog, as a named class wrapping the
         * action.
         */
        override fun onConfirm() {
            action()
        }
    }
}
