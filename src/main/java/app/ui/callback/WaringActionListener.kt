/*
 * Forwards WaringDialog's cancel callback to an optional lambda; null does nothing.
 */
package app.ui.callback

import com.edu.eduapp.dialog.WaringDialog

class WaringActionListener(private val callback: (() -> Unit)?) : WaringDialog.CancelCallback {

    override fun onCancel() {
        callback?.invoke()
    }
}
