/*
 * Runs when the invite-reason dialog is confirmed. It builds a chat message that carries the
 * selection and the reason and sends it through the helper's coreManager to toUserId. It then
 * saves a copy as a local tip in the conversation between fromUserId and ownerId. The selection is
 * read from CommonPersist, as in InviteHelper.submitInvite, and every id comes from the helper, so
 * the helper's fields must already be set.
 */
package app.chat.invite

import android.text.TextUtils
import com.edu.eduapp.R
import com.edu.eduapp.dialog.InviteReasonDialog
import com.edu.eduapp.xmpp.bean.message.ChatMessage
import com.edu.eduapp.xmpp.common.CommonPersist
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao
import com.edu.eduapp.xmpp.util.JsonUtils
import com.edu.eduapp.xmpp.util.TimeUtils
import com.edu.eduapp.xmpp.xmpp.ListenerManager
import com.hjq.toast.Toaster
import app.util.bundle.Helpers
import app.event.FinishStateEvent as InviteSentEvent
import org.greenrobot.eventbus.EventBus
import java.util.UUID

/**
 * Sends the invite request with the entered reason to the room owner.
 */
class InviteReasonCallback(val inviteHelper: InviteHelper) : InviteReasonDialog.ReasonListener {

    override fun onReason(inputText: String) {
        val selectUserId = StringBuilder()
        val selectUserDepartmentId = StringBuilder()
        // Department names are collected in the same loop as the department ids, so the two comma
        // lists line up by position: the second name belongs to the second id.
        val selectUserDeKey = StringBuilder()

        for (s in CommonPersist.selectPeople) {
            selectUserId.append(s).append(",")
        }
        if (!TextUtils.isEmpty(selectUserId)) {
            selectUserId.deleteCharAt(selectUserId.length - 1)
        }

        for (item in CommonPersist.selectDepts) {
            selectUserDepartmentId.append(item.getDeptId()).append(",")
            selectUserDeKey.append(item.getDeptName()).append(",")
        }
        if (!TextUtils.isEmpty(selectUserDepartmentId)) {
            selectUserDepartmentId.deleteCharAt(selectUserDepartmentId.length - 1)
        }
        if (!TextUtils.isEmpty(selectUserDeKey)) {
            selectUserDeKey.deleteCharAt(selectUserDeKey.length - 1)
        }

        val message: ChatMessage = Helpers.createChatMessage(916)
        message.also {
            it.fromUserId = inviteHelper.fromUserId
            it.toUserId = inviteHelper.toUserId
            it.fromUserName = inviteHelper.fromUserName
            it.isEncrypt = 0
            // The message body packs the user ids, ownerId, the typed reason and the department
            // names and ids into objectId.
            it.objectId = JsonUtils.initJsonContent(
                selectUserId.toString(),
                "", inviteHelper.ownerId, "0",
                inputText, selectUserDeKey.toString(),
                selectUserDepartmentId.toString())
            it.doubleTimeSend = TimeUtils.sk_time_current_time_double()
            // A random UUID with its hyphens removed gives a 32-character hex packet id.
            it.packetId = UUID.randomUUID().toString().replace("-".toRegex(), "")
            // coreManager!! throws if it was never set. The send happens before the local save, so
            // a failed save below still leaves the message sent.
            inviteHelper.coreManager!!.sendChatMessage(inviteHelper.toUserId, it)

            // The stored tip is made from it.clone(false) and given type 10 and the success text,
            // while the sent message keeps type 916.
            it.clone(false).let { msg ->
                msg.type = 10
                msg.content = inviteHelper.activity.getString(R.string.tip_send_reason_success)
                // Listeners are notified, success is shown, the event is posted and the activity
                // finishes only when the save returns true. Otherwise the screen stays open and
                // shows invite_fail.
                if (ChatMessageDao.getInstance().saveNewSingleChatMessage(inviteHelper.fromUserId,
                        inviteHelper.ownerId, msg)) {
                    ListenerManager.getInstance().notifyNewMesssage(inviteHelper.fromUserId,
                        inviteHelper.ownerId, msg, true)
                    Toaster.show(R.string.invite_success)
                    EventBus.getDefault().post(InviteSentEvent())
                    inviteHelper.activity.finish()
                } else {
                    Toaster.show(R.string.invite_fail)
                }
            }
        }
    }

}
