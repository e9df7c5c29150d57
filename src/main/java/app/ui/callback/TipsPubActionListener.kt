/*
 * Forwards TipsPUBDialog's cancel event to an optional lambda, which is skipped when null.
 */
package app.ui.callback

import com.edu.eduapp.dialog.TipsPUBDialog

class TipsPubActionListener(private val callback: (() -> Unit)?) : TipsPUBDialog.CancelListener {

    override fun onCancel() {
        callback?.invoke()
    }
}
