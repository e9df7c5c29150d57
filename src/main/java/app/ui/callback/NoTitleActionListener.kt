/*
 * Adapts an optional lambda to NoTitleDialog's cancel listener; null does nothing.
 */
package app.ui.callback

import com.edu.eduapp.dialog.NoTitleDialog

class NoTitleActionListener(private val callback: (() -> Unit)?) : NoTitleDialog.CancelListener {
    override fun onCancel() {
        callback?.invoke()
    }
}
