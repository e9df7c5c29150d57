/*
 * A clickable text span that runs a supplied action on tap and, when a context is set, draws its
 * text in the default button color without an underline.
 */
package app.login

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.util.AppUtils
import com.edu.eduapp.R

/**
 * 可点击文字 Span：点击时执行 clickAction；设置了 context 时使用按钮色并去掉下划线。
 */
class ClickableAgreementSpan(
    var context: Context? = null,
    var clickAction: (() -> Unit)? = null
) : ClickableSpan() {
    override fun onClick(view: View) {
        view.invalidate()
        clickAction?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Keeps the base link styling, so without a context the span draws as a default underlined
        // link.
        super.updateDrawState(ds)
        //文字颜色
        context?.let {
            ds.color = AppUtils.getColorRes(it, R.color.edu_default_button_color)
            //去除下划线
            ds.isUnderlineText = false
        }
    }
}
