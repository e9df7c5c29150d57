/*
 * Shows a two-button prompt that cannot be cancelled, set up from arguments: "text" and "isBold"
 * for confirmText, "left" and "right" for two labels, and "rightColor" for the cancelText color.
 * inflateBinding finds the three views by id and fails fast on the first one that is absent. In
 * onClick, the cancel id only closes the dialog, while the define id closes it and then notifies
 * listener.
 */
package com.edu.eduapp.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogTipsNoTitleLayoutBinding

class TipsNoTitleDialog : BaseKDialog<DialogTipsNoTitleLayoutBinding>() {
    /**
     * Called only for the define id, after dismiss. When it is null, the press just closes the
     * dialog.
     */
    var listener: ConfirmListener? = null

    //确定监听
    fun interface ConfirmListener { fun onConfirm() }

    override fun initView() {
        arguments?.let { args ->
            val confirmText = args.getString("text")
            getBinding().confirmText.text = confirmText
            // getBoolean yields false when the key is absent, so the text stays at regular weight.
            val isBold = args.getBoolean("isBold")
            if (isBold) getBinding().confirmText.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            val leftText = args.getString("left")
            if (!TextUtils.isEmpty(leftText)) getBinding().contentText.text = leftText
            val rightText = args.getString("right")
            if (!TextUtils.isEmpty(rightText)) getBinding().cancelText.text = rightText
            val color = args.getString("rightColor")
            // parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on a
            // string it cannot parse.
            if (!TextUtils.isEmpty(color)) getBinding().cancelText.setTextColor(Color.parseColor(color))
        }
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false
        getBinding().contentText.setOnClickListener (::onClick)
        getBinding().cancelText.setOnClickListener (::onClick)
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        val view = inflater.inflate(
            R.layout.dialog_tips_no_title_layout,
            parent,
            false
        )
        // id of the view currently looked up, reported if it is missing
        var missingId = R.id.cancel
        val cancel = view.findViewById<TextView>(R.id.cancel)
        if (cancel != null) {
            // missingId moves ahead before each lookup so the exception names the view that was
            // absent. For example, it names define when cancel and content exist.
            missingId = R.id.content
            val content = view.findViewById<TextView>(R.id.content)
            if (content != null) {
                missingId = R.id.define
                val define = view.findViewById<TextView>(R.id.define)
                if (define != null) {
                    val binding =
                        DialogTipsNoTitleLayoutBinding(view as FrameLayout, cancel, content, define)
                    setBinding(binding)
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.cancel -> dismiss()

            R.id.define -> {
                dismiss()
                listener?.onConfirm()
            }
        }
    }
}
