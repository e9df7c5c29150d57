/*
 * Bottom sheet with call, copy and cancel buttons. The host sets the two callbacks, and each of
 * the three buttons closes the dialog.
 */
package com.edu.eduapp.function.chat.access

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseBottomDialog
import com.edu.eduapp.databinding.DialogBasicCallBinding

class BottomDialog : BaseBottomDialog<DialogBasicCallBinding>(),
    View.OnClickListener {
    /**
     * Optional. When left null, the call button still dismisses the dialog.
     */
    @JvmField
    var onCallTelClickListener: (() -> Unit)? = null
    @JvmField
    var onCopyTelClickListener: (() -> Unit)? = null
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?) {
        binding = DialogBasicCallBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun initListeners() {
        binding.callTel.setOnClickListener(this)
        binding.copyTel.setOnClickListener(this)
        binding.cancel.setOnClickListener(this)
    }

    /**
     * Each id is checked in turn: call or copy runs its callback and then dismisses, cancel only
     * dismisses, and a null view or any other id does nothing.
     */
    override fun onClick(view: View?) {
        val valueOf = view?.id
        if (valueOf == null || valueOf != R.id.callTel) {
            if (valueOf == null || valueOf != R.id.copyTel) {
                if (valueOf != null && valueOf == R.id.cancel) {
                    dismiss()
                }
                return
            }
            onCopyTelClickListener?.invoke()
            dismiss()
            return
        }
        onCallTelClickListener?.invoke()
        dismiss()
    }
}
