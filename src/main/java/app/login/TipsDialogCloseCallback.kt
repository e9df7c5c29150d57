/*
 * A dialog confirm listener that finishes LoginActivity when the user confirms the tips dialog.
 */
package app.login

import com.edu.eduapp.dialog.TipsDialog
import com.edu.eduapp.function.login.LoginActivity

class TipsDialogCloseCallback(
    private val activity: LoginActivity
) : TipsDialog.ConfirmListener {
    /**
     * 点确定后关闭页面。
     */
    override fun onConfirm() {
        activity.finish()
    }
}
