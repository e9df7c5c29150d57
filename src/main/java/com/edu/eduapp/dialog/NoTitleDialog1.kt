/*
 * Shows a message dialog with a cancel and a confirm action; only confirm reports back, through
 * defineListener, after dismissing. initView fills the message, the optional button labels and the
 * right-hand colour from arguments. Layout defaults stay when a key is empty. Unlike
 * NoTitleDialog, both buttons always dismiss and there is no left colour.
 */
package com.edu.eduapp.dialog

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogNoTitle1LayoutBinding

class NoTitleDialog1 : BaseKDialog<DialogNoTitle1LayoutBinding>() {
    /**
     * When null, confirm just closes the dialog.
     */
    var defineListener: ConfirmListener? = null
    override fun initView() {
        val args = arguments
        if (args != null) {
            val content = args.getString("text")
            binding.contentText.setText(content)
            val leftText = args.getString("left")
            if (!TextUtils.isEmpty(leftText)) {
                binding.titleText.setText(leftText)
            }
            val rightText = args.getString("right")
            if (!TextUtils.isEmpty(rightText)) {
                binding.buttonText.setText(rightText)
            }
            // Passed to Color.parseColor, which throws on a string it cannot read.
            val rightColor = args.getString("rightColor")
            if (!TextUtils.isEmpty(rightColor)) {
                binding.buttonText.setTextColor(Color.parseColor(rightColor))
            }
        }
        binding.titleText.setOnClickListener { v: View -> this.onClick(v) }
        binding.buttonText.setOnClickListener { v: View -> this.onClick(v) }
    }

    /**
     * missingId tracks the current lookup so the exception names the first absent view, for
     * example define when cancel and content exist.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        val rootView = inflater.inflate(R.layout.dialog_no_title_1_layout, parent, false)
        var missingId = R.id.cancel
        val cancel = rootView.findViewById<TextView?>(R.id.cancel)
        if (cancel != null) {
            missingId = R.id.content
            val content = rootView.findViewById<TextView?>(R.id.content)
            if (content != null) {
                missingId = R.id.define
                val define = rootView.findViewById<TextView?>(R.id.define)
                if (define != null) {
                    binding = DialogNoTitle1LayoutBinding(
                        rootView as FrameLayout,
                        cancel,
                        content,
                        define
                    )
                    return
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
            // As in the other dialogs, dismiss comes before onConfirm.
            dismiss()
            if (defineListener != null) {
                defineListener!!.onConfirm()
            }
        }
    }

    interface ConfirmListener {
        fun onConfirm()
    }
}
