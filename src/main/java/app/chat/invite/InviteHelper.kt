/*
 * Routes the people and departments selected in CommonPersist either to CreateConfirmActivity or
 * into an invite for the existing room. For status 2 it posts an invite request straight away, or
 * it first shows InviteReasonDialog, whose InviteReasonCallback reads this helper's fields when
 * the reason is confirmed. The caller must set the fields before calling showInviteDialog: roomId
 * and fromUserId are force-unwrapped on the direct path, and coreManager is force-unwrapped on the
 * reason path. loadingCallback brackets the network request.
 */
package app.chat.invite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.edu.eduapp.R
import com.edu.eduapp.dialog.InviteReasonDialog
import com.edu.eduapp.function.chat.create.CreateConfirmActivity
import com.edu.eduapp.xmpp.base.CoreManager
import com.edu.eduapp.xmpp.common.CommonPersist
import com.edu.eduapp.xmpp.util.PreferenceUtils
import com.hjq.toast.Toaster
import app.util.bundle.Helpers
import app.util.AppUtils
import app.util3.LanguageUtil
import app.event.FinishStateEvent as InviteSentEvent
import app.event.RoomMembersChangedEvent
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.bean.ApiResponse
import org.greenrobot.eventbus.EventBus

/**
 * Opens room creation for the selected people, or invites them into an existing room,
 * asking for an invite reason first when the room requires the owner's approval.
 */
class InviteHelper(var activity: Activity) {

    /**
     * Not used here; InviteReasonCallback sends the reason message through it, so it must be set
     * before the reason dialog can be confirmed.
     */
    var coreManager: CoreManager? = null

    var lifecycleOwner: LifecycleOwner? = null

    /**
     * Called with true just before the request and with false on both failure and success.
     */
    var loadingCallback: ((Boolean) -> Unit)? = null

    var fromUserName: String? = null

    var roomId: String? = null

    var fromUserId: String? = null

    var toUserId: String? = null

    /**
     * Becomes the suffix of the approval preference key, and InviteReasonCallback sends it in the
     * message body and stores its tip in the chat with this id.
     */
    var ownerId: String? = null

    fun showInviteDialog(manager: FragmentManager) {
        // Only counts above 2000 are rejected, so exactly 2000 selections pass.
        if (CommonPersist.getSelectNumber() > 2000) {
            Toaster.show(R.string.person_num_is_max)
            return
        }
        if (CommonPersist.getSelectNumber() == 0) {
            Toaster.show(R.string.please_choose_invite)
            return
        }
        // Any status other than 1 or 2 does nothing.
        when(CommonPersist.getStatus()) {
            1 -> {
                if (CommonPersist.getSelectNumber() == 0) {
                    Toaster.show(R.string.please_choose_select_number)
                    return
                }
                val intent = Intent()
                intent.setClass(activity, CreateConfirmActivity::class.java)
                activity.startActivity(intent)
            }

            2 -> {
                if (CommonPersist.getSelectNumber() == 0) {
                    Toaster.show(R.string.please_choose_invite)
                    return
                }
                // The key is the flag name with ownerId appended, so each owner has a separate
                // setting. The false default means a room with no stored flag gets a direct
                // invite.
                val isInvite: Boolean = PreferenceUtils.getBoolean(activity,
                    "is_need_owner_allow_normal_invite_friend" + ownerId, false)
                // When fromUserId equals toUserId, the approval flag is never consulted and the
                // invite goes out at once.
                if (fromUserId == toUserId) {
                    submitInvite()
                } else if (isInvite) {
                    InviteReasonDialog().run {
                        val bundle = Bundle()
                        bundle.putString("text", this@InviteHelper.activity.getString(R.string.input_invite_reason))
                        arguments = bundle
                        // The listener keeps this helper rather than copies of its fields, so it
                        // reads their values at the moment the user confirms.
                        this.reasonListener = InviteReasonCallback(this@InviteHelper)
                        show(manager, "invite_activity")
                    }
                } else {
                    submitInvite()
                }
            }
        }
    }

    fun submitInvite() {
        // The ids are joined with commas and the trailing comma is dropped, e.g. [a, b] gives
        // "a,b". An empty selection leaves "", which is still sent.
        val selectUserId = StringBuilder()
        val selectUserDepartmentId = StringBuilder()

        for (s in CommonPersist.selectPeople) {
            selectUserId.append(s).append(",")
        }
        if (!TextUtils.isEmpty(selectUserId)) {
            selectUserId.deleteCharAt(selectUserId.length - 1)
        }

        for (item in CommonPersist.selectDepts) {
            selectUserDepartmentId.append(item.getDeptId()).append(",")
        }
        if (!TextUtils.isEmpty(selectUserDepartmentId)) {
            selectUserDepartmentId.deleteCharAt(selectUserDepartmentId.length - 1)
        }

        // The !! operators throw NullPointerException if roomId or fromUserId was never set, so
        // the request is never made.
        val mapParams = hashMapOf<String, Any>(
            "userImId" to selectUserId.toString(),
            "dept" to selectUserDepartmentId.toString(),
            "roomId" to roomId!!,
            "imId" to fromUserId!!,
        )
        loadingCallback?.invoke(true)
        // The subscription is passed through AppUtils.autoDisposeConverter with lifecycleOwner,
        // tying it to that owner.
        Helpers.applyTransformer(
            ApiServiceFactory.getService()
                .inviteMembers(mapParams, LanguageUtil.getLanguageType(activity)))
            .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
            .subscribe(object : BaseCallback<Any>() {
                override fun onFail(msg: String?) {
                    Toaster.show(msg)
                    loadingCallback?.invoke(false)
                }

                override fun onSuccess(data: Any?) {
                    // A data object that is not an ApiResponse throws ClassCastException here,
                    // before the loading state is cleared.
                    val result = data as ApiResponse<*>
                    loadingCallback?.invoke(false)
                    // Only status 1000 counts as success. Any other status shows the server
                    // message and leaves the activity open so the user can retry.
                    if (result.status == 1000) {
                        Toaster.show(R.string.invite_success)
                        // Both events are posted before finish(), so subscribers hear of the
                        // change while this screen is still closing.
                        EventBus.getDefault().post(InviteSentEvent())
                        EventBus.getDefault().post(RoomMembersChangedEvent())
                        activity.finish()
                    } else Toaster.show(result.msg)
                }
            })
    }
}
