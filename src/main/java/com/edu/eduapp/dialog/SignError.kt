/*
 * Shows a notice that cannot be cancelled and closes only through one tap target, then notifies
 * dismissListener. inflateBinding requires the content and define views and builds the binding
 * before initView wires up the click.
 */
package com.edu.eduapp.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogSignErrorBinding

class SignError : BaseKDialog<DialogSignErrorBinding>() {
    var dismissListener: DismissListener? = null

    override fun initView() {
        // Outside taps and back presses are ignored, so the click handler is the only way out.
        dialog?.setCanceledOnTouchOutside(false)
        this.isCancelable = false
        // The listener runs after dismiss and is skipped when it is null.
        binding.messageText.setOnClickListener {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        val rootView = inflater.inflate(R.layout.dialog_sign_error, parent, false)
        var missingId = R.id.content
        val content = rootView.findViewById<TextView?>(R.id.content)
        if (content != null) {
            missingId = R.id.define
            val define = rootView.findViewById<TextView?>(R.id.define)
            if (define != null) {
                binding = DialogSignErrorBinding(rootView as FrameLayout, content, define)
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    interface DismissListener {
        fun onDismiss()
    }
}
