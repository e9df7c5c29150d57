/*
 * Runs the given lambda, if any, when TipsPUBDialog's define action fires.
 */
package app.ui.callback

import com.edu.eduapp.dialog.TipsPUBDialog

class TipsPubSecondaryListener(private val callback: (() -> Unit)?) : TipsPUBDialog.DefineListener{

    override fun onDefine() {
        callback?.invoke()
    }
}
