/*
 * Runs the send chosen in ForwardChooseGroup for one target: shared text goes out as a new
 * message, otherwise the stored message is resent.
 */
package app.chat.forward

import com.edu.eduapp.function.chat.forward.ForwardChooseGroup

class ForwardMessageAction(
    private val group: ForwardChooseGroup,
    private val friendId: String,
    private val friendName: String,
) : () -> Unit {

    override fun invoke() {
        // A non-null message means share; a null one means resend by messageId from toUserId.
        if (group.message != null) {
            ForwardHelper.forwardMessage(
                group.context, group.getImAccount(), group.getUserName(), friendId, friendName,
                group.message, group.coreManager
            )
        } else {
            ForwardHelper.resendMessage(
                group.context, group.getImAccount(), group.getUserName(), group.toUserId, friendId,
                friendName, group.messageId, group.coreManager
            )
        }
    }

}
