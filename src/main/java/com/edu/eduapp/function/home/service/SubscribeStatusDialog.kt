/*
 * Bottom sheet with three account actions: pin, mute and follow. Each action is labeled from a
 * boolean argument as the step that would reverse the current state. A tap on any row closes the
 * sheet and calls the matching callback field set by the caller; the dialog itself changes no
 * state. Cancel only closes.
 */
package com.edu.eduapp.function.home.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseBottomDialog
import com.edu.eduapp.databinding.PopouLookSubLayoutBinding
import app.util.AppUtils

class SubscribeStatusDialog : BaseBottomDialog<PopouLookSubLayoutBinding>(), View.OnClickListener {

    /**
     * Assigned by the caller; when a field is left null, tapping its row only dismisses the sheet.
     */
    @JvmField var topCallback: (() -> Unit)? = null
    @JvmField var tipCallback: (() -> Unit)? = null
    @JvmField var attentionCallback: (() -> Unit)? = null

    override fun initViews() {
        val arguments = arguments

        // Without arguments no row gets a click listener and the labels stay as the layout defines
        // them, so only cancel responds.
        if (arguments != null) {
            val topStatus = arguments.getBoolean("topStatus")
            val tipStatus = arguments.getBoolean("tipStatus")
            val attStatus = arguments.getBoolean("attStatus")
            if (topStatus) {
                binding.topStatus.text = "取消置顶"
            } else {
                binding.topStatus.text = "置顶公众号"
            }
            binding.topStatus.setOnClickListener(this)

            if (tipStatus) {
                binding.tipStatus.text = "取消免打扰"
            } else {
                binding.tipStatus.text = "消息免打扰"
            }
            binding.tipStatus.setOnClickListener(this)

            // Only the "取消关注" state recolors the text red; the other label keeps the layout's
            // color.
            if (attStatus) {
                binding.attStatus.text = "取消关注"
                binding.attStatus.setTextColor(AppUtils.getColorById(R.color.red_delete, requireContext()))
            } else {
                binding.attStatus.text = "关注公众号"
            }
            binding.attStatus.setOnClickListener(this)

            val mpType = arguments.getInt("mpType")
            // For mpType 3 the whole follow row is hidden, so its label and listener have no
            // visible effect.
            if (mpType == 3) {
                binding.attentionLayout.visibility = View.GONE
            }
        }

        binding.cancel.setOnClickListener(this)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?) {
        setBinding(PopouLookSubLayoutBinding.inflate(inflater, container, false))
    }

    override fun onClick(v: View) {
        // Dismissing before the id check closes the sheet for every tap, including ids that no
        // branch matches.
        dismiss()
        when (v.id) {
            R.id.topStatus -> {
                if (topCallback != null) {
                    topCallback!!.invoke()
                }
                dismiss()
            }

            R.id.tipStatus -> {
                if (tipCallback != null) {
                    tipCallback!!.invoke()
                }
                dismiss()
            }

            R.id.attStatus -> {
                if (attentionCallback != null) {
                    attentionCallback!!.invoke()
                }
                dismiss()
            }

            R.id.cancel -> {
                dismiss()
            }
        }
    }
}
