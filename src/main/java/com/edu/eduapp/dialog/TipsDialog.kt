/*
 * Shows a message with one confirm button, cannot be cancelled, and takes its text from the
 * arguments "text" and "btn". Before the first draw the message is measured once and, if it wraps
 * past one line, widened to fill its parent. Pressing the button dismisses the dialog and then
 * calls confirmListener.
 */
package com.edu.eduapp.dialog

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogTipsLayoutBinding

class TipsDialog : BaseKDialog<DialogTipsLayoutBinding>() {
    var confirmListener: ConfirmListener? = null

    interface ConfirmListener { fun onConfirm() }

    override fun initView() {
        arguments?.let { args ->
            val text = args.getString("text")
            getBinding().contentText.text = text
            // The line count is only known after layout, so the check waits for the pre-draw pass.
            getBinding().contentText.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removed first so that the width change, which triggers a new layout, does
                    // not run this check again.
                    getBinding().contentText.viewTreeObserver.removeOnPreDrawListener(this)
                    if (getBinding().contentText.lineCount > 1) {
                        val layoutParams =
                            getBinding().contentText.layoutParams as FrameLayout.LayoutParams
                        // -1 is MATCH_PARENT. A message that fits on one line keeps its layout
                        // width.
                        layoutParams.width = -1
                        getBinding().contentText.layoutParams = layoutParams
                    }
                    // Returning false skips this frame, so the view is redrawn with the new width.
                    return false
                }
            })
        }
        arguments?.let { args ->
            val btn = args.getString("btn")
            if (!TextUtils.isEmpty(btn)) {
                getBinding().okText.text = btn
            }
        }
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false
        getBinding().okText.setOnClickListener(::handleConfirmClick)
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        val binding = DialogTipsLayoutBinding.inflate(inflater, parent, false)
        setBinding(binding)
    }

    private fun handleConfirmClick(view: View?) {
        dismiss()
        confirmListener?.onConfirm()
    }

}
