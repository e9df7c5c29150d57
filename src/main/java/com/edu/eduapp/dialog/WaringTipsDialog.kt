/*
 * Shows a single-button notice with the "text" argument as its message and an optional "btn"
 * label. On tap it dismisses itself before calling confirmCallback, if one is set. Back press and
 * outside touches are turned off, so the button is the user's only way to close it.
 */
package com.edu.eduapp.dialog

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogWaringTipsLayoutBinding

class WaringTipsDialog : BaseKDialog<DialogWaringTipsLayoutBinding>() {

    var confirmCallback : ConfirmCallback? = null

    interface ConfirmCallback {
        fun onConfirm()
    }

    private fun onConfirmClick(view : View) {
        dismiss()
        confirmCallback?.onConfirm()
    }

    override fun initView() {
        if (arguments != null) {
            val text = arguments!!.getString("text")
            binding.content.text = text

            val cancel = arguments!!.getString("btn")
            // A null or empty "btn" keeps the layout's default button label.
            if (!TextUtils.isEmpty(cancel)) {
                binding.ok.text = cancel
            }
        }
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(false)
        }
        isCancelable = false
        binding.ok.setOnClickListener(this::onConfirmClick)
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DialogWaringTipsLayoutBinding.inflate(inflater, container, false)
    }
}
