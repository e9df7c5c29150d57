/*
 * Shows a confirm/cancel dialog filled from its arguments bundle, using the keys content, nickName
 * and userId for the message, name and avatar. Both buttons go through onClick, which dismisses
 * the dialog before calling whichever listener the host has set.
 */
package com.edu.eduapp.function.home.vmsg.room

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogChangeGroupLayoutBinding
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper

class ChangeGroupDialog : BaseKDialog<DialogChangeGroupLayoutBinding>() {

    var confirmListener: ConfirmListener? = null
    var cancelListener: CancelListener? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DialogChangeGroupLayoutBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        arguments?.let { arguments ->
            binding.content.text = arguments.getString("content")
            binding.nickName.text = arguments.getString("nickName")
            AvatarHelper.getInstance().displayAvatar("", arguments.getString("userId"), binding.userHeader, true)
        }
        binding.cancel.setOnClickListener(this::onClick)
        binding.define.setOnClickListener(this::onClick)
    }

    /**
     * The dialog is dismissed first, so a listener that opens another dialog or navigates away
     * does so after this one is gone. If the matching listener is null, the dialog simply closes.
     */
    fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.cancel -> {
                dismiss()
                cancelListener?.onCancel()
            }
            R.id.define -> {
                dismiss()
                confirmListener?.onConfirm()
            }
        }
    }

    fun interface ConfirmListener {
        fun onConfirm()
    }

    fun interface CancelListener {
        fun onCancel()
    }
}
