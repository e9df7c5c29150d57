/*
 * Shows a message with two configurable buttons and reports which one was pressed. initView sets
 * the message, the button labels and optional colours from arguments. For each button, onClick
 * decides whether to dismiss and then calls the matching listener. The dismissOn flags and
 * listeners must be set before a click to take effect.
 */
package com.edu.eduapp.dialog

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogNoTitleLayoutBinding

class NoTitleDialog : BaseKDialog<DialogNoTitleLayoutBinding>() {
    private var defineListener: DefineListener? = null
    var cancelListener: CancelListener? = null

    /**
     * Both default to true. A false value lets the listener run while the dialog stays open.
     */
    var dismissOnCancel: Boolean = true
    var dismissOnDefine: Boolean = true

    override fun initView() {
        val args = arguments
        if (args != null) {
            val title = args.getString("text")
            binding.contentText.setText(title)
            val leftText = args.getString("left")
            if (!TextUtils.isEmpty(leftText)) {
                binding.titleText.setText(leftText)
            }
            // Colour strings go to Color.parseColor, which accepts "#FF0000" but throws
            // IllegalArgumentException for a string it cannot read, such as "red1".
            val leftColor = args.getString("leftColor")
            if (!TextUtils.isEmpty(leftColor)) {
                binding.titleText.setTextColor(Color.parseColor(leftColor))
            }
            val rightText = args.getString("right")
            if (!TextUtils.isEmpty(rightText)) {
                binding.buttonText.setText(rightText)
            }
            val rightColor = args.getString("rightColor")
            if (!TextUtils.isEmpty(rightColor)) {
                binding.buttonText.setTextColor(Color.parseColor(rightColor))
            }
        }
        binding.titleText.setOnClickListener { v: View -> this.onClick(v) }
        binding.buttonText.setOnClickListener { v: View -> this.onClick(v) }
    }

    /**
     * Three views are required. The exception names the first one missing, checked in the order
     * cancel, content, define.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        val rootView = inflater.inflate(R.layout.dialog_no_title_layout, parent, false)
        var missingId = R.id.cancel
        val cancel = rootView.findViewById<TextView?>(R.id.cancel)
        if (cancel != null) {
            missingId = R.id.content
            val content = rootView.findViewById<TextView?>(R.id.content)
            if (content != null) {
                missingId = R.id.define
                val define = rootView.findViewById<TextView?>(R.id.define)
                if (define != null) {
                    binding = DialogNoTitleLayoutBinding(
                        rootView as FrameLayout,
                        define,
                        content,
                        cancel
                    )
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * The define listener is set only through this method; the cancel listener is a plain
     * property.
     */
    fun setDefineListener(defineListener: DefineListener) {
        this.defineListener = defineListener
    }

    /**
     * Any dismissal is requested before the listener runs, so a listener that opens another dialog
     * does so after this one was asked to close.
     */
    fun onClick(view: View) {
        val id = view.id
        if (id == R.id.cancel) {
            if (dismissOnCancel) {
                dismiss()
            }
            cancelListener?.onCancel()
        } else if (id == R.id.define) {
            if (dismissOnDefine) {
                dismiss()
            }
            defineListener?.onDefine()
        }
    }

    fun interface DefineListener {
        fun onDefine()
    }

    fun interface CancelListener {
        fun onCancel()
    }
}
