/*
 * Full-screen dialog that shows a face photo and lets the user confirm it or retry. On confirm it
 * also shows the card photo, puts spinners on both images and hides the buttons. It then hands
 * control to the caller through `onConfirmListener` without dismissing itself. Retry calls
 * `onRetryListener` and then closes the dialog.
 */
package com.edu.eduapp.function.other.face

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogFacePhotoLayoutBinding

class FacePhotoDialog : BaseKDialog<DialogFacePhotoLayoutBinding>() {

    /**
     * The providers are called lazily: the face URL when the views are set up, and the card URL on
     * confirm. They should be set before the dialog is shown.
     */
    var faceUrlProvider: (() -> String)? = null
    var cardUrlProvider: (() -> String?)? = null
    var onConfirmListener: (() -> Unit)? = null
    var onRetryListener: (() -> Unit)? = null

    private fun onConfirmClick(view: View) {
        binding.status.text = "正在检验人证照是否一致"
        binding.faceImage.startSpin()
        // Hiding the buttons prevents a second confirm or a retry while the check runs.
        binding.btnLayout.visibility = View.GONE
        AppUtils.loadRoundedPictureWithError(
            binding.cardImage,
            context,
            cardUrlProvider?.invoke(),
            R.drawable.default_picture_background_radius,
            AppUtils.dpToPx(6).toInt(),
        )
        binding.cardImage.visibility = View.VISIBLE
        binding.cardImage.startSpin()
        onConfirmListener?.invoke()
    }

    private fun onRetryClick(view: View) {
        // The listener runs before `dismiss`, so the caller can act while the dialog still exists.
        onRetryListener?.invoke()
        dismiss()
    }

    override fun setupViews() {
        dialog?.setCanceledOnTouchOutside(false)
        AppUtils.loadRoundedPictureWithError(
            binding.faceImage,
            context,
            faceUrlProvider?.invoke(),
            R.drawable.default_picture_background_radius,
            AppUtils.dpToPx(6).toInt(),
        )
        binding.confirm.setOnClickListener(::onConfirmClick)
        binding.tryAgain.setOnClickListener(::onRetryClick)
    }

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?) {
        setBinding(DialogFacePhotoLayoutBinding.inflate(inflater, container, false))
    }
}
