/*
 * Shows a bitmap in a dialog that can't be cancelled, with confirm and retry buttons. Each button
 * dismisses the dialog and then passes true or false to resultCallback. showDialog sets the bitmap
 * provider and the callback before show, so both are in place when initView runs.
 */
package com.edu.eduapp.function.other.photo

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager

import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogPhotoDownLayoutBinding

class SelectPhotoDialog : BaseKDialog<DialogPhotoDownLayoutBinding>() {

    var bitmapProvider: (() -> Bitmap)? = null
    var resultCallback: ((Boolean) -> Unit)? = null

    override fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?) {
        binding = DialogPhotoDownLayoutBinding.inflate(inflater, viewGroup, false)
    }

    override fun initView() {
        // Blocks both back-button and outside-touch dismissal, so the dialog ends only through a
        // button, and both buttons invoke the callback.
        setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        binding.image.setImageBitmap(bitmapProvider?.invoke())

        binding.ok.setOnClickListener { onConfirmClick(it) }
        binding.tryAgain.setOnClickListener { onDeclineClick(it) }

    }

    private fun onConfirmClick(view: View) {
        // Dismisses first, so the callback, which may restart the camera, runs after the dialog
        // has been asked to close.
        dismiss()
        resultCallback?.invoke(true)
    }

    private fun onDeclineClick(view: View) {
        dismiss()
        resultCallback?.invoke(false)
    }

    @Keep
    companion object {
        fun showDialog(
            fragmentManager: FragmentManager,
            bitmap: Bitmap,
            onClick: (Boolean) -> Unit
        ) {
            SelectPhotoDialog().apply {
                bitmapProvider = { bitmap }
                resultCallback = onClick
            }.show(fragmentManager, System.currentTimeMillis().toString())
        }
    }

}
