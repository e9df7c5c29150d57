/*
 * Closes the success dialog, posts a ResultEvent with code 0 on the default EventBus, and finishes
 * the activity, in that order.
 */
package app.face.collect

import com.edu.eduapp.function.other.face.AuthSuccessDialog
import com.edu.eduapp.function.other.face.CollectFaceActivity
import org.greenrobot.eventbus.EventBus

class AuthSuccessLambda(
    private val dialog: AuthSuccessDialog,
    private val activity: CollectFaceActivity
) : () -> Unit {

    override fun invoke() {
        dialog.dismiss()
        EventBus.getDefault().post(ResultEvent(0, "验证成功"))
        activity.finish()
    }
}
