/*
 * Shows a two-button confirmation dialog whose message and button labels come from the fragment
 * arguments "text", "left" and "right". Both buttons go through onClick, which dismisses the
 * dialog and then calls the matching callback if one is set, so callers assign cancelCallback or
 * defineCallback before showing it. Back press and outside touches are turned off, so the user
 * closes it only through a button.
 */
package com.edu.eduapp.dialog

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogWaringBinding

class WaringDialog : BaseKDialog<DialogWaringBinding>() {

    var cancelCallback : CancelCallback? = null
    @JvmField
    var defineCallback : DefineCallback? = null

    interface CancelCallback {
        fun onCancel()
    }

    interface DefineCallback {
        fun onConfirm()
    }

    override fun initView() {
        if (arguments != null) {
            val text = arguments!!.getString("text")
            binding.content.text = text

            val cancel = arguments!!.getString("left")
            // A null or empty "left" keeps the layout's default label.
            if (!TextUtils.isEmpty(cancel)) {
                binding.cancel.text = cancel
            }

            val define = arguments!!.getString("right")
            if (!TextUtils.isEmpty(define)) {
                binding.define.text = define
            }
        }
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(false)
        }
        isCancelable = false
        binding.cancel.setOnClickListener(this::onClick)
        binding.define.setOnClickListener(this::onClick)
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DialogWaringBinding.inflate(inflater, container, false)
    }

    fun onClick(view : View) {
        when(view.id) {
            R.id.cancel -> {
                dismiss()
                cancelCallback?.onCancel()
            }
            R.id.define -> {
                dismiss()
                defineCallback?.onConfirm()
            }
        }
    }
}
