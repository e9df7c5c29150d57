/*
 * Calls the given lambda, if any, when WaringTipsDialog's confirm callback fires.
 */
package app.ui.callback

import com.edu.eduapp.dialog.WaringTipsDialog

class WaringTipsActionListener(private val callback: (() -> Unit)?) : WaringTipsDialog.ConfirmCallback {

    override fun onConfirm() {
        callback?.invoke()
    }

}
