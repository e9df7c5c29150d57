/*
 * Adapts an optional lambda to NoTitleDialog's define listener; a null lambda is skipped.
 */
package app.ui.callback

import com.edu.eduapp.dialog.NoTitleDialog

class NoTitleCloseListener(private val callback: (() -> Unit)?) : NoTitleDialog.DefineListener {
    override fun onDefine() {
        callback?.invoke()
    }
}
