/*
 * Asks for a debug code in a dialog that neither the back key nor an outside touch can dismiss. On
 * confirm, the trimmed text is compared with a fixed code: onConfirm runs only on a match, a
 * mismatch shows a toast, and the dialog closes either way.
 */
package com.edu.eduapp.function.login

import android.view.LayoutInflater
import android.view.ViewGroup
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogTestPasswordLayoutBinding
import app.util.AppUtils

class TestDialog : BaseKDialog<DialogTestPasswordLayoutBinding>() {
    var onConfirm: (() -> Unit)? = null
    override fun initView() {
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        bind.cancel.setOnClickListener {
            dismiss()
        }
        bind.sure.setOnClickListener {
            if ("edu123" == AppUtils.getTrimmedText(bind.textContent)) {
                onConfirm?.invoke()
                dismiss()
            } else {
                AppUtils.showToast(
                    "调试码错误"
                )
                dismiss()
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        bind = DialogTestPasswordLayoutBinding.inflate(inflater, container, false)
    }
}
