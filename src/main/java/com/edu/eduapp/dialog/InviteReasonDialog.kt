/*
 * Asks the user for a reason in a dialog that only its buttons can close. The title comes from the
 * "text" argument. Confirming dismisses the dialog and passes the typed text to reasonListener. An
 * empty entry keeps the dialog open and shows a toast instead.
 */
package com.edu.eduapp.dialog

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogInviteReasonBinding
import com.hjq.toast.Toaster

class InviteReasonDialog : BaseKDialog<DialogInviteReasonBinding>() {
    /**
     * Optional; when it is null, a confirmed reason is dropped after the dialog closes.
     */
    var reasonListener: ReasonListener? = null
    override fun initView() {
        val bundle = arguments
        if (bundle != null) {
            val title = arguments?.getString("text")
            binding.titleText.text = title
        }
        // Outside taps and back presses are both blocked.
        dialog?.setCanceledOnTouchOutside(false)
        this.isCancelable = false
        binding.cancelText.setOnClickListener { v: View -> this.onClick(v) }
        binding.defineText.setOnClickListener { v: View -> this.onClick(v) }
    }

    /**
     * The exception names the view that was absent, since missingId is set before each lookup. For
     * example, it names et_input when both buttons exist but the input does not.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        val rootView = inflater.inflate(R.layout.dialog_invite_reason, parent, false)
        var missingId = R.id.cancel
        val cancel = rootView.findViewById<TextView?>(R.id.cancel)
        if (cancel != null) {
            missingId = R.id.define
            val define = rootView.findViewById<TextView?>(R.id.define)
            if (define != null) {
                missingId = R.id.et_input
                val inputText = rootView.findViewById<EditText?>(R.id.et_input)
                if (inputText != null) {
                    missingId = R.id.title
                    val titleText = rootView.findViewById<TextView?>(R.id.title)
                    if (titleText != null) {
                        binding = DialogInviteReasonBinding(
                            rootView as FrameLayout,
                            cancel,
                            define,
                            inputText,
                            titleText
                        )
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    fun onClick(view: View) {
        val id = view.id
        if (id == R.id.cancel) {
            dismiss()
        } else if (id == R.id.define) {
            // The text is not trimmed and isEmpty only checks length, so whitespace-only input
            // counts as a reason.
            val text = binding.inputText.getText().toString()
            if (TextUtils.isEmpty(text)) {
                Toaster.show(R.string.please_input_reason)
                return
            }
            // The dialog is dismissed before the listener runs.
            dismiss()
            reasonListener?.onReason(text)
        }
    }

    interface ReasonListener {
        fun onReason(reason: String)
    }
}
