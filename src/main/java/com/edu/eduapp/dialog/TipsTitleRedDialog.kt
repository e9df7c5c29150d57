/*
 * Shows an alert that cannot be cancelled, with a title, a red message and one button, from the
 * arguments "title", "text" and "define". A wrapping message is widened to its parent once, before
 * the first draw. On a press the listener is told first and then asked whether the dialog may
 * close.
 */
package com.edu.eduapp.dialog

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogTipsJsApiAlertLayoutBinding

class TipsTitleRedDialog : BaseKDialog<DialogTipsJsApiAlertLayoutBinding>() {
    /**
     * When it is null, a press simply dismisses the dialog.
     */
    var listener: RedClickListener? = null

    interface RedClickListener {
        fun canDismiss(): Boolean //是否可以关闭弹窗
        fun click()
    }
    override fun initView() {
        arguments?.let { args ->
            val title = args.getString("title")
            getBinding().titleText.text = title
            val text = args.getString("text")
            getBinding().contentText.setTextColor(resources.getColor(R.color.red))
            getBinding().contentText.text = text
            getBinding().contentText.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removed at once so the new layout caused by the width change does not repeat
                    // the check.
                    getBinding().contentText.viewTreeObserver.removeOnPreDrawListener(this)
                    if (getBinding().contentText.lineCount > 1) {
                        val layoutParams =
                            getBinding().contentText.layoutParams as FrameLayout.LayoutParams
                        layoutParams.width = -1
                        getBinding().contentText.layoutParams = layoutParams
                    }
                    // Returning false drops this frame, so it is redrawn with the new width.
                    return false
                }
            })

            val define = args.getString("define")
            if (!TextUtils.isEmpty(define)) getBinding().defineText.text = define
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
        // Copied to a local so the null check and both calls use one instance, which lets Kotlin
        // smart-cast the mutable property.
        val victListener = listener
        if (victListener != null) {
            victListener.click()
            // click runs before canDismiss, so canDismiss can reflect what click did. Returning
            // false keeps the dialog open.
            if (!victListener.canDismiss()) return
        }
        dismiss()
    }
}
