package com.edu.eduapp.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogServiceLoadingLayoutBinding

/**
 * Small centred spinner shown while a service page loads; the back key closes it, a tap outside
 * does not.
 */
class ServiceLoading : BaseKDialog<DialogServiceLoadingLayoutBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        binding = DialogServiceLoadingLayoutBinding.inflate(inflater, parent, false)
    }

    override fun initView() {
        dialog?.setCanceledOnTouchOutside(false)
        // No dimming: the page stays visible under the spinner.
        dialog?.window?.setDimAmount(0f)
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
}
