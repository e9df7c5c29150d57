/*
 * Handles the server reply to a create-group request. A failure, or a reply whose status is not
 * 1000, goes to the listener's onError with the tag. On success the listener is treated as a
 * CreateConfirmActivity. The new room is stored as a Friend row and a first chat line is stored
 * for it, with broadcasts refreshing the UI. The screen then opens the group chat, finishes,
 * clears CommonPersist and posts the group events.
 */
package app.chat.create

import android.app.Activity
import android.content.Intent
import app.bean.ApiResponse
import app.event.GroupChangedEvent
import app.event.GroupCreatedEvent
import app.network.BaseCallback
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.function.chat.MucChatActivity
import com.edu.eduapp.function.chat.create.CreateConfirmActivity
import com.edu.eduapp.http.bean.CreateGroupBean
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.bean.message.ChatMessage
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast
import com.edu.eduapp.xmpp.broadcast.MucGroupUpdateUtil
import com.edu.eduapp.xmpp.common.CommonPersist
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.util.TimeUtils
import com.tendcloud.tenddata.TalkingDataSDK
import org.greenrobot.eventbus.EventBus

/**
 * The tag is passed back unchanged with every onError so the listener can tell which request
 * failed.
 */
class CreateGroupCallback(private val activity: LifecycleHolder, private val tag: String) : BaseCallback<Any>() {

    override fun onFail(errorMsg: String?) {
        activity.listener.onError(errorMsg, tag)
    }

    override fun onSuccess(respond: Any?) {
        // The cast needs a non-null ApiResponse; any other value throws here instead of reaching
        // onFail.
        val response = respond as ApiResponse<*>
        if (response.status == 1000) {
            val result = response.result as CreateGroupBean
            val id = result.id
            val jid = result.jid
            val name = result.name
            val userSize = result.userSize
            (activity.listener as CreateConfirmActivity).apply {
                dismissLoading()
                // 保存Room
                val room = Friend()
                room.ownerId = imAccount
                room.userId = jid
                room.nickName = name
                room.description = ""
                room.roomFlag = 1
                room.roomId = id
                room.roomCreateUserId = imAccount
                room.timeSend = TimeUtils.sk_time_current_time()
                room.roomNum = userSize
                room.status = 2
                FriendDao.getInstance().createOrUpdateFriend(room)
                MucGroupUpdateUtil.broadcastUpdateUi(this)
                // 代发起人添加一条消息
                val message = ChatMessage()
                message.type = 10
                message.fromUserId = imAccount
                message.fromUserName = coreManager.self.nickName
                message.toUserId = jid
                message.content = "创建新群聊"
                message.isShowMucRead = true
                message.packetId = coreManager.self.nickName
                // The UI refresh is broadcast only when the save reports success.
                if (ChatMessageDao.getInstance().saveNewSingleChatMessage(imAccount, jid, message)) {
                    MsgBroadcast.broadcastMsgUiUpdate(this)
                } else {
                    javaClass
                }
                // setResult must come before finish so the calling screen receives RESULT_OK.
                setResult(Activity.RESULT_OK)
                val intent = Intent(this, MucChatActivity::class.java)
                intent.putExtra("userId", jid)
                intent.putExtra("nickName", name)
                intent.putExtra("isGroupChat", true)
                intent.putExtra("group_join_notice", arrayOf<String>())
                startActivity(intent)
                finish()
                // Shared data is cleared and the events posted only after the chat screen has been
                // started, so subscribers find the group already stored.
                CommonPersist.clearData()
                EventBus.getDefault().post(GroupCreatedEvent())
                EventBus.getDefault().post(GroupChangedEvent())
                val map = HashMap<String, Any>()
                map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.appContext, "消息-群聊-创建群聊", map)
            }
        } else {
            activity.listener.onError(response.msg, tag)
        }
    }

}
