/*
 * Counts down the SMS resend wait for TwiceSmsActivity. Each tick writes the remaining seconds
 * into timeStat, and when time runs out control goes back to the activity.
 */
package app.login.twice.callback

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.edu.eduapp.R
import com.edu.eduapp.databinding.ActivityTwiceSmsBinding
import com.edu.eduapp.function.login.twice.TwiceSmsActivity
import app.util.AppUtils

/**
 * Ticks every 1000 ms. The button text is restored only in onFinish, through showResendButton.
 */
class SmsCountDownTimer(
    private val activity: TwiceSmsActivity,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 59999 ms shows as 59.
        val seconds = (millisUntilFinished / 1000).toInt().toString()
        // Throws ClassCastException if the activity's binding is not an ActivityTwiceSmsBinding.
        val binding = activity.binding as ActivityTwiceSmsBinding
        binding.timeStat.text = "${seconds}s后可重新获取"
        binding.timeStat.setTextColor(AppUtils.getColorById(R.color.edu_default_text_gary_color, activity.context))
    }

    override fun onFinish() {
        activity.showResendButton()
    }
}
