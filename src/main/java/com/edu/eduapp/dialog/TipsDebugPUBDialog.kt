/*
 * Shows a two-action dialog that cannot be cancelled, building its binding by hand from the
 * inflated layout and routing clicks by view id. initView reaches the views through the binding,
 * so it relies on inflateBinding having called setBinding. A press on the define id closes the
 * dialog and then runs defineCallback, while the cancel id only closes it.
 */
package com.edu.eduapp.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogDebugTipsPublicLayoutBinding

class TipsDebugPUBDialog : BaseKDialog<DialogDebugTipsPublicLayoutBinding>() {
    /**
     * Invoked after dismiss, so it runs while the dialog is already closing.
     */
    var defineCallback: (() -> Unit)? = null

    override fun initView() {
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false
        getBinding().titleText.setOnClickListener(::onClick)
        getBinding().contentText.setOnClickListener(::onClick)
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        val view = inflater.inflate(R.layout.dialog_debug_tips_public_layout, parent, false)
        // id of the view currently looked up, reported if it is missing
        var missingId = R.id.cancel
        val cancel = view.findViewById<TextView>(R.id.cancel)
        if (cancel != null) {
            missingId = R.id.define
            val define = view.findViewById<TextView>(R.id.define)
            if (define != null) {
                missingId = R.id.title
                val title = view.findViewById<TextView>(R.id.title)
                if (title != null) {
                    // The cast assumes the layout root is a FrameLayout and throws
                    // ClassCastException otherwise.
                    val binding = DialogDebugTipsPublicLayoutBinding(view as FrameLayout, cancel, define, title)
                    setBinding(binding)
                    return
                }
            }
        }
        // missingId names the first lookup that returned null. For example, it is title when
        // cancel and define were both found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun onClick(view: View) {
        // Ids other than cancel and define fall through and are ignored.
        when (view.id) {
            R.id.cancel -> dismiss()
            R.id.define -> {
                dismiss()
                defineCallback?.invoke()
            }
        }
    }
}
