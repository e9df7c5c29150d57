/*
 * Shows a fallback page when a service's address could not be handled. The page ends in a tappable
 * "继续访问" link that reopens the same "name" and "url" extras in WebViewActivity and closes this
 * screen. The title is taken from the "name" extra, and the back arrow simply finishes the
 * activity.
 */
package com.edu.eduapp.function.home.service

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityErrorUrlBinding
import com.edu.eduapp.function.other.WebViewActivity

class ErrorUrlActivity : ViewActivity<ActivityErrorUrlBinding>() {

    override fun initView() {
        binding.titleLayout.titleText.text = intent.getStringExtra("name")

        binding.titleLayout.backImage.setOnClickListener(this::onBackClick)
        binding.textPrompt.text = "您的服务解析失败，请重新尝试或在“帮助与反馈”中进行反馈！如需继续访问请点击 "

        val spannableString = SpannableString("继续访问")
        // The span covers indices 0 to 4, which is the whole four-character "继续访问" string, so
        // every character of it is clickable.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("name", this@ErrorUrlActivity.intent.getStringExtra("name"))
                intent.putExtra("url", this@ErrorUrlActivity.intent.getStringExtra("url"))
                startActivity(intent)
                // Finishing here removes the error page from the back stack, so backing out of the
                // web page does not land on it again.
                finish()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.themeColor)
                ds.isUnderlineText = true
            }
        }, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A transparent highlight stops the TextView from painting a colored box behind the link
        // while it is pressed.
        binding.textPrompt.highlightColor = Color.TRANSPARENT
        binding.textPrompt.append(spannableString)
        // Without LinkMovementMethod the TextView never passes touches to the ClickableSpan, and
        // onClick would not fire.
        binding.textPrompt.movementMethod = LinkMovementMethod.getInstance()
        binding.textPrompt.append("!")
    }

    override fun createBinding() {
        setBinding(ActivityErrorUrlBinding.inflate(layoutInflater))
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
