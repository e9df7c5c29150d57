/*
 * Bridges TipsDialog's confirm listener to an optional lambda; null is ignored.
 */
package app.ui.callback

import com.edu.eduapp.dialog.TipsDialog

class TipsSecondaryListener(private val callback: (() -> Unit)?) : TipsDialog.ConfirmListener {

    override fun onConfirm() {
        callback?.invoke()
    }
}
