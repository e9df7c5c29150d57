/*
 * Shows a dialog that cannot be cancelled, with a title, a message and two buttons, set up from
 * the arguments "title", "text", "left", "right" and "rightColor". inflateBinding resolves four
 * views by id into the binding and throws, naming the first one that is absent. initView then
 * fills in the text and wires both buttons to onClick. Either button closes the dialog before its
 * listener runs: cancel notifies cancelListener and define notifies defineListener.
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
import com.edu.eduapp.databinding.DialogTipsPublicLayoutBinding

class TipsPUBDialog : BaseKDialog<DialogTipsPublicLayoutBinding>() {
    var cancelListener: CancelListener? = null
    var defineListener: DefineListener? = null

    fun interface DefineListener {
        //确定监听
        fun onDefine()
    }
    fun interface CancelListener {
        //取消监听
        fun onCancel()
    }
    override fun initView() {
        arguments?.let { args ->
            getBinding().titleText.text = args.getString("title")
            getBinding().contentText.text = args.getString("text")

            val left = args.getString("left")
            // An empty label keeps the layout default.
            if (!TextUtils.isEmpty(left)) getBinding().cancelText.text = left

            val right = args.getString("right")
            if (!TextUtils.isEmpty(right)) getBinding().defineText.text = right

            val color = args.getString("rightColor")
            // For example, "#FF0000" turns the right label red. A malformed value makes parseColor
            // throw IllegalArgumentException, which aborts initView.
            if (!TextUtils.isEmpty(color)) getBinding().defineText.setTextColor(Color.parseColor(color))
        }
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false
        getBinding().cancelText.setOnClickListener (::onClick)
        getBinding().defineText.setOnClickListener(::onClick)
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        val view = inflater.inflate(R.layout.dialog_tips_public_layout, parent, false)
        // id of the view currently looked up, reported if it is missing
        var missingId = R.id.cancel
        val cancel = view.findViewById<TextView>(R.id.cancel)
        if (cancel != null) {
            missingId = R.id.content
            val content = view.findViewById<TextView>(R.id.content)
            if (content != null) {
                missingId = R.id.define
                val define = view.findViewById<TextView>(R.id.define)
                if (define != null) {
                    // This is the last lookup. After it all four views are known to be non-null,
                    // so the binding can be built.
                    missingId = R.id.title
                    val title = view.findViewById<TextView>(R.id.title)
                    if (title != null) {
                        val binding = DialogTipsPublicLayoutBinding(
                            view as FrameLayout, cancel, content, define, title
                        )
                        setBinding(binding)
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Thrown with the resource name of the first view not found, for example define when
        // cancel and content exist.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun onClick(view: View) {
        // Any other id is ignored.
        when (view.id) {
            R.id.cancel -> {
                dismiss()
                cancelListener?.onCancel()
            }

            R.id.define -> {
                dismiss()
                defineListener?.onDefine()
            }
        }
    }
}
