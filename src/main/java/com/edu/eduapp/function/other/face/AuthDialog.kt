/*
 * Shows the outcome of a completed face authentication in a bottom dialog: the live capture, a
 * horizontal strip of comparison photos and a continue button. initData reads a FaceAuthBean from
 * the arguments, fills the views through AuthPhoneAdapter and starts a countdown built with this
 * dialog. The continue button and the back key both run the caller's onContinueAuth. onDismiss
 * cancels and drops the timer.
 */
package com.edu.eduapp.function.other.face

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.face.collect.AuthCountdownTimer
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseBottomDialog
import com.edu.eduapp.databinding.DialogAuthCompleteLayoutBinding
import com.edu.eduapp.http.bean.FaceAuthBean

class AuthDialog : BaseBottomDialog<DialogAuthCompleteLayoutBinding>(), View.OnClickListener {
    var onContinueAuth: (() -> Unit)? = null
    var countDownTimer: CountDownTimer? = null
    /**
     * Only read when the timer is built, and initData sets it to 10 before that, so 5 never
     * reaches the timer.
     */
    var timeoutSeconds: Long = 5
    lateinit var result: FaceAuthBean
    var phoneAdapter: AuthPhoneAdapter? = null

    @SuppressLint("SetTextI18n")
    override fun initData() {
        dialog?.setCanceledOnTouchOutside(false)
        // The back key acts like the continue button
        dialog?.setOnKeyListener { dialog1: DialogInterface?, keyCode: Int, event: KeyEvent ->
            var result = false
            // The back key's down and up events are both consumed, so back never closes the
            // dialog. The callback fires only on ACTION_UP, so one press runs it once.
            if (KeyEvent.KEYCODE_BACK == event.keyCode) {
                if (event.action == KeyEvent.ACTION_UP) onContinueAuth?.invoke()
                result = true
            }
            result
        }
        // The arguments must hold a FaceAuthBean under "result". A missing value casts null to a
        // non-null type and throws.
        result = arguments?.getSerializable("result") as FaceAuthBean
        AppUtils.loadRoundedPicture(bind.sitePhotos, result.liveFace, 8)
        bind.recyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        phoneAdapter = AuthPhoneAdapter(context, result.isArtificial)
        bind.recyclerView.adapter = phoneAdapter
        phoneAdapter?.setItems(result.verifyPhotoList)
        bind.continueAuth.setOnClickListener(this)
        timeoutSeconds = 10
        // Duration in milliseconds, with half a second added: 10 seconds gives 10 * 1000 + 500 =
        // 10500.
        countDownTimer = AuthCountdownTimer(this, timeoutSeconds * 1000 + 500)
        countDownTimer?.start()
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {
        bind = DialogAuthCompleteLayoutBinding.inflate(inflater, container, false)
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.continueAuth) {
            onContinueAuth?.invoke()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Stops the countdown once the dialog goes away, and clears the reference so a later
        // dismiss skips this step.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        super.onDismiss(dialog)
    }
}
