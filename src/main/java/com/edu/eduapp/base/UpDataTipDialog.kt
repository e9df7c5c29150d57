/*
 * Shows an update notice that cannot be dismissed by the back key or an outside touch, filled from
 * the version_name, version_content and updateType arguments. Each button dismisses the dialog
 * before it runs its optional callback, and an updateType of 1 hides the cancel button so that
 * only confirm is left.
 */
package com.edu.eduapp.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.edu.eduapp.databinding.DialogUpdataTipLayoutBinding

class UpDataTipDialog : BaseKDialog<DialogUpdataTipLayoutBinding>(){
    /**
     * Either callback may be null; the dialog is dismissed in both cases before the callback runs.
     */
    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    private fun onCancelClick(view: View){
        dismiss()
        onCancel?.invoke()
    }

    private fun onConfirmClick(view: View){
        dismiss()
        onConfirm?.invoke()
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun initViews() {
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        bind.versionName.text = arguments?.getString("version_name")
        bind.upDataText.text = arguments?.getString("version_content")
        // 触摸内容区域时阻止父布局拦截事件，使内容可自行滚动
        bind.upDataText.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                view.parent.requestDisallowInterceptTouchEvent(true)
            }
            if (event.action == MotionEvent.ACTION_MOVE) {
                view.parent.requestDisallowInterceptTouchEvent(true)
            }
            if (event.action == MotionEvent.ACTION_UP) {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        // A missing argument reads as 2, which keeps the cancel button shown.
        val updateType = arguments?.getInt("updateType", 2)
        if (updateType != null) {
            // updateType 为 1 时隐藏取消按钮
            if(updateType == 1)
                bind.cancel.visibility = View.GONE
        }

        bind.cancel.setOnClickListener(this::onCancelClick)
        bind.define.setOnClickListener(this::onConfirmClick)
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {
        bind = DialogUpdataTipLayoutBinding.inflate(inflater, container, false)
    }

    @Keep
    companion object {
        /** Keeps the parent from taking a touch on the content while it is down or moving. */
        @JvmStatic
        fun handleParentTouch(view: View, event: MotionEvent) {
            // Follows the same rule as the listener in initViews: down or move blocks the parent
            // from intercepting, up allows it again, and other actions change nothing.
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> view.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

}
