/*
 * Asks the user to confirm the identity found during face authentication. A non-cancelable,
 * full-width bottom dialog shows the "name" and "idCard" arguments behind fixed labels. The
 * confirm button runs onConfirm and the retry button runs onAgainAuth, each after dismissing the
 * dialog. Both callbacks are nullable, so an unset one makes its button only close the dialog.
 * Window styling matches AuthFailedDialog: it is set up in onCreateView and resized to the screen
 * width in onResume.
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
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.util.bundle.Helpers
import app.base.FragmentDialog
import com.edu.eduapp.R

class AuthIDCardDialog : DialogFragment() {
    var onConfirm: (() -> Unit)? = null
    var onAgainAuth: (() -> Unit)? = null
    /**
     * Set in onCreateView and used in onViewCreated to look up the labels and buttons.
     */
    lateinit var rootView: View
    private fun onConfirmClick(view: View) {
        dismiss()
        onConfirm?.invoke()
    }

    private fun onAgainAuthClick(view: View) {
        dismiss()
        onAgainAuth?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FragmentDialog(requireContext(), theme).apply {
            setFragment(this@AuthIDCardDialog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with a null parent drops the layout's own root layout params. The window size
        // then comes only from the onResume call below.
        rootView = inflater.inflate(R.layout.auth_id_card_layout, null)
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
        // Together with the line above, the back key and outside taps are ignored. Only the two
        // buttons close the dialog.
        isCancelable = false
        return rootView
    }

    override fun onResume() {
        super.onResume()
        dialog!!.window!!.run {
            val width = resources.displayMetrics.widthPixels
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            Helpers.setWindowBackgroundColor(0, this)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument shows up as the label followed by the text "null", because Kotlin
        // string concatenation turns a null into that word.
        rootView.findViewById<TextView>(R.id.userName).text =
            "姓名：" + arguments?.getString("name")
        rootView.findViewById<TextView>(R.id.userIdCard).text =
            "证件号码：" + arguments?.getString("idCard")
        // The listeners are attached only after the text is set, so a tap always sees the
        // filled-in dialog.
        rootView.findViewById<TextView>(R.id.define).setOnClickListener { onConfirmClick(it) }
        rootView.findViewById<TextView>(R.id.againAuth).setOnClickListener { onAgainAuthClick(it) }
    }

}
