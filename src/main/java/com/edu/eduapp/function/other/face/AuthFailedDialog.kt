/*
 * Reports a failed face authentication in a full-width bottom dialog that shows the "errorInfo"
 * argument. It offers two buttons: retry, which runs block, and finish, which runs finish. Each
 * click dismisses the dialog before running its lambda. Both lambdas are lateinit, so the caller
 * must assign them before a tap, or the access throws. The window is styled in onCreateView and
 * sized again in onResume.
 */
package com.edu.eduapp.function.other.face

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.util.bundle.Helpers
import app.base.FragmentDialog
import com.edu.eduapp.R
import com.edu.eduapp.databinding.AuthFaceFailedLayoutBinding

class AuthFailedDialog : DialogFragment() {

    lateinit var bind: AuthFaceFailedLayoutBinding

    lateinit var block: () -> Unit

    lateinit var finish: () -> Unit

    /**
     * Dismissing first means the retry action runs after this dialog has been asked to close.
     */
    private fun onRetryClick(view: View){
        dismiss()
        block()
    }
    private fun onFinishClick(view: View){
        dismiss()
        finish()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FragmentDialog(requireContext(), theme).apply {
            setFragment(this@AuthFailedDialog)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = AuthFaceFailedLayoutBinding.inflate(inflater, parent, false)
        // The no-title feature is requested here, while the dialog still has no content.
        dialog!!.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window!!.let {
                val windowAttributes = it.attributes
                windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT
                it.attributes = windowAttributes
                it.setGravity(Gravity.BOTTOM)
                it.setWindowAnimations(R.style.BottomDialog_Animation)
            }
        }
        dialog?.setCanceledOnTouchOutside(false)
        // With touch-outside cancelling also off, neither the back key nor an outside tap closes
        // the dialog. Only the two buttons do.
        isCancelable = false
        return bind.root
    }

    override fun onResume() {
        super.onResume()
        dialog!!.window!!.run {
            // The width is reapplied on every resume as the raw screen width in pixels, and the
            // height wraps the content.
            val width = resources.displayMetrics.widthPixels
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            Helpers.setWindowBackgroundColor(0, this)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "errorInfo" argument leaves the message empty.
        bind.errorInfo.text = arguments?.getString("errorInfo")
        bind.backPage.setOnClickListener{onRetryClick(it)}
        bind.finish.setOnClickListener{onFinishClick(it)}
    }
}
