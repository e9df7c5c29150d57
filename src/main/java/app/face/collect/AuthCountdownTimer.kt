/*
 * Counts down once per second on the dialog's action button, then fires the dialog's
 * onContinueAuth, if set, when time runs out.
 */
package app.face.collect

import android.annotation.SuppressLint
import android.os.CountDownTimer
import app.util.bundle.Helpers
import com.edu.eduapp.function.other.face.AuthDialog

class AuthCountdownTimer(
    private val dialog: AuthDialog, millis: Long,
) : CountDownTimer(millis, 1000L) {

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, so 4999 ms shows 4.
        val seconds = millisUntilFinished / 1000
        dialog.binding.actionButton.text =
            Helpers.newStringBuilderOf("完成（").append(seconds).append("s）").toString()
    }

    override fun onFinish() {
        dialog.onContinueAuth?.invoke()
    }

}
