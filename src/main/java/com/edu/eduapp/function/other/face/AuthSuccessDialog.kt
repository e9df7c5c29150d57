/*
 * Shows a bottom-anchored, full-width dialog with the identity details passed in its arguments,
 * plus a back button that doubles as a countdown. `onCreateView` configures the window,
 * `onViewCreated` fills the fields and starts the timer, and `onResume` re-sizes the window each
 * time it resumes. Both the back button and the end of the countdown call the same `block`. The
 * timer is cancelled on `dismiss` and on view destruction.
 */
package com.edu.eduapp.function.other.face

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.base.FragmentDialog
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.databinding.AuthFaceSuccessLayoutBinding

class AuthSuccessDialog : DialogFragment() {

    /**
     * Must be assigned before the back button is clicked or the countdown ends, otherwise reading
     * this `lateinit` property throws.
     */
    lateinit var block: () -> Unit
    private lateinit var bind: AuthFaceSuccessLayoutBinding

    private fun onBackClick(view: View) {
        block()
    }

    // Shows the remaining seconds on the back button and returns automatically when it runs out
    private val countDownTimer = object : CountDownTimer(10500, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so the first tick at 10500 ms shows 10s and a tick at
            // 2400 ms shows 2s; the extra 500 ms lets the label start at 10.
            bind.backPage.text = "返 回（" + millisUntilFinished / 1000 + "s后自动返回）"
        }

        override fun onFinish() {
            // Only runs `block`; the dialog stays open unless `block` dismisses it.
            block()
        }
    }

    override fun dismiss() {
        // Cancelling first keeps a pending tick or finish from touching the binding or calling
        // `block` after the dialog is gone.
        countDownTimer.cancel()
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = FragmentDialog(requireContext(), theme)
        dialog.setFragment(this)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = AuthFaceSuccessLayoutBinding.inflate(inflater, container, false)
        // Runs here because a window feature has to be requested before the dialog's content is
        // set, which `DialogFragment` does after `onCreateView` returns.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog!!.window!!
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog?.setCanceledOnTouchOutside(false)
        // Together with the outside-touch setting this blocks both back-key and outside-touch
        // cancellation, so only the button or the timer leads out.
        isCancelable = false
        return bind.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kotlin string concatenation turns an absent argument into the text "null" rather than
        // failing.
        bind.userName.text = "姓名：" + arguments?.getString("USER_NAME")
        bind.userIdCard.text = "证件号码：" + arguments?.getString("USER_CARD")
        // Only these three types fill `userXh`, and only `NEW_STUDENT` shows `userKsh`; any other
        // value leaves both as the layout defines them.
        when (arguments?.getString("USER_TYPE")) {
            "STUDENT" -> {
                bind.userXh.text = "学号：" + arguments?.getString("USER_KEY_ID")
            }

            "NEW_STUDENT" -> {
                bind.userKsh.visibility = View.VISIBLE
                bind.userKsh.text = "考生号：" + arguments?.getString("USER_KSH")
                bind.userXh.text = "学号：" + arguments?.getString("USER_KEY_ID")
            }

            "TEACHER" -> {
                bind.userXh.text = "工号：" + arguments?.getString("USER_KEY_ID")
            }
        }
        bind.userIdentityName.text = arguments?.getString("USER_TYPE_NAME")
        bind.backPage.setOnClickListener(::onBackClick)
        val userHeaderUrl = arguments?.getString("USER_HEADER_URL")
        // A null or empty URL hides the photo area and rewrites the name line to include the type,
        // for example "姓名：X（T）".
        if (TextUtils.isEmpty(userHeaderUrl)) {
            bind.headerLayout.visibility = View.GONE
            bind.userName.text =
                "姓名：" + arguments?.getString("USER_NAME") + "（" + arguments?.getString("USER_TYPE_NAME") + "）"
        } else {
            AppUtils.loadRoundedPicture(
                bind.header,
                userHeaderUrl,
                8
            )
        }
        // Started once the fields are filled; `onDestroyView` cancels it.
        countDownTimer.start()
    }

    override fun onDestroyView() {
        countDownTimer.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume: the width becomes the screen's pixel width, the height wraps
        // the content, and the transparent background leaves only the layout's own shape visible.
        dialog!!.window!!.setLayout(resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
