/*
 * Runs an optional lambda when WaringDialog's define callback confirms; null is ignored.
 */
package app.ui.callback

import com.edu.eduapp.dialog.WaringDialog

class WaringSecondaryListener(private val callback: (() -> Unit)?) : WaringDialog.DefineCallback {

    override fun onConfirm() {
        callback?.invoke()
    }

}
