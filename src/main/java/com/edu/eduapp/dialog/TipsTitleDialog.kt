/*
 * Shows an alert that cannot be cancelled, with a title, a message and one button, taking "title",
 * "text", "isCenter" and "define" from the arguments. A centered message is set at once. Otherwise
 * a one-shot pre-draw check widens a wrapping message to its parent's width. The button calls
 * clickListener, closing the dialog first unless isDismiss has been set to false.
 */
package com.edu.eduapp.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogTipsJsApiAlertLayoutBinding

class TipsTitleDialog : BaseKDialog<DialogTipsJsApiAlertLayoutBinding>() {
    var clickListener: ClickListener? = null
    // 点击后是否关闭弹窗
    var isDismiss = true

    fun interface ClickListener {
        fun click() //点击事件
    }

    override fun initView() {
        arguments?.let { args ->
            val title = args.getString("title")
            getBinding().titleText.text = title
            val text = args.getString("text")
            getBinding().contentText.text = text

            // An absent key reads as false, which chooses the widening path.
            val center = args.getBoolean("isCenter")

            if (center) {
                getBinding().contentText.gravity = Gravity.CENTER
            } else {
                getBinding().contentText.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Removing itself keeps the check to a single pass, even though changing
                        // the layout params lays the view out again.
                        getBinding().contentText.viewTreeObserver.removeOnPreDrawListener(this)
                        if (getBinding().contentText.lineCount > 1) {
                            val layoutParams =
                                getBinding().contentText.layoutParams as FrameLayout.LayoutParams
                            // -1 is MATCH_PARENT.
                            layoutParams.width = -1
                            getBinding().contentText.layoutParams = layoutParams
                        }
                        // Returning false cancels this draw, so the next one uses the new width.
                        return false
                    }
                })
            }
            val define = args.getString("define")
            if (!TextUtils.isEmpty(define)) {
                getBinding().defineText.text = define
            }
        }
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false
        getBinding().defineText.setOnClickListener (::handleClick)
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        val binding = DialogTipsJsApiAlertLayoutBinding.inflate(inflater, parent, false)
        setBinding(binding)
    }

    private fun handleClick(view: View?) {
        // With isDismiss set to false, the dialog stays open and the listener still runs, so the
        // caller decides when to close it.
        if (isDismiss) dismiss()
        clickListener?.click()
    }
}
