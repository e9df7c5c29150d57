/*
 * Shows a one-button tip that cannot be cancelled, with its message and button label taken from
 * the fragment arguments "text" and "btn_text". initView reads the binding that inflateBinding
 * stored through setBinding. A button press goes to clickListener, and the dialog stays open
 * unless the listener closes it.
 */
package com.edu.eduapp.dialog

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogTipsLayoutBinding

class TipsClickDialog : BaseKDialog<DialogTipsLayoutBinding>() {
    /**
     * Set by the caller. When it is null, pressing the button does nothing.
     */
    var clickListener: ClickListener? = null

    interface ClickListener {
        fun onClick() //确定按钮点击事件
    }
    override fun initView() {
        arguments?.let { args ->
            //显示的文字内容
            val text = args.getString("text")
            getBinding().contentText.text = text
        }
        arguments?.let { args ->
            val btnText = args.getString("btn_text")
            // An empty or missing label keeps the layout's default button text.
            if (!TextUtils.isEmpty(btnText)) {
                getBinding().okText.text = btnText
            }
        }
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false

        getBinding().okText.setOnClickListener (::onButtonClick)
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        val binding = DialogTipsLayoutBinding.inflate(inflater, parent, false)
        setBinding(binding)
    }

    private fun onButtonClick(view: View?) {
        clickListener?.onClick()
    }

}
