package app.contact.invite

import com.edu.eduapp.dialog.InviteReasonDialog
import com.edu.eduapp.function.home.vmsg.invite.InviteSearchActivity

/**
 * Passes the reason entered in the invite dialog, unchanged, to
 * InviteSearchActivity.sendInviteMessage together with the activity.
 */
internal class InviteReasonListener(
    private val activity: InviteSearchActivity,
) : InviteReasonDialog.ReasonListener {

    override fun onReason(reason: String) {
        InviteSearchActivity.sendInviteMessage(activity, reason)
    }
}
