/*
 * Shows a bottom dialog of six share targets and reports the chosen one by view id. Each target
 * click first dismisses the dialog, then passes the clicked view's id to shareListener, and the
 * caller maps that id to a channel. The close button only dismisses. Touching outside the dialog
 * does not close it.
 */
package com.edu.eduapp.third.share

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edu.eduapp.base.BaseBottomDialog
import com.edu.eduapp.databinding.DialogShareLayoutBinding

class ShareDialog: BaseBottomDialog<DialogShareLayoutBinding>(),View.OnClickListener  {

    @JvmField
    var shareListener: ((Int) -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun setListeners() {
        dialog?.setCanceledOnTouchOutside(false)
        // The close button is kept out of onClick so it never triggers shareListener.
        binding.closePage.setOnClickListener { onCloseClick(it) }
        binding.shareWx.setOnClickListener(this)
        binding.shareWxFriend.setOnClickListener(this)
        binding.shareQq.setOnClickListener(this)
        binding.shareQqZone.setOnClickListener(this)
        binding.shareDd.setOnClickListener(this)
        binding.shareWb.setOnClickListener(this)
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DialogShareLayoutBinding.inflate(inflater, container, false)
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    override fun onClick(v: View) {
        dismiss()
        // The id is one of the six share button ids wired in setListeners.
        shareListener?.invoke(v.id)
    }
}
