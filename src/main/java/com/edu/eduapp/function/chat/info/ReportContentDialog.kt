/*
 * A report dialog with one text field. Cancel just dismisses it. Confirm requires the trimmed
 * reason to be non-empty before dismissing and showing a success toast.
 */
package com.edu.eduapp.function.chat.info

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogReportContentLayoutBinding

import app.util.AppUtils

class ReportContentDialog : BaseKDialog<DialogReportContentLayoutBinding>() {

    override fun initListeners() {
        binding.cancel.setOnClickListener(::onCancelClick)
        // Method references bind each button to the matching handler below.
        binding.define.setOnClickListener(::onDefineClick)
    }

    private fun onCancelClick(ignored: View) {
        dismiss()
    }

    private fun onDefineClick(view: View) {
        val text: String = AppUtils.getTrimmedText(binding.etInput)
        if (TextUtils.isEmpty(text)) {
            AppUtils.showToast("请输入举报原因")
            // Returning here keeps the dialog open so a reason can still be entered.
            return
        }
        dismiss()
        AppUtils.showToast("举报成功")
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?) {
        // attachToRoot is false, so the dialog adds the inflated view itself.
        binding =
            DialogReportContentLayoutBinding.inflate(inflater, container, false)
    }
}
