/*
 * Shows a small popup inflated from popup_login_label beside an anchor view. Clicks on the
 * emptyBtn area go to the onEmptyClick lambda, which the owner assigns after construction, while
 * tapping textContent dismisses the popup. The window is focusable and not outside-touchable, and
 * it has a transparent background drawable.
 */
package app.login

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.edu.eduapp.R
import com.edu.eduapp.xmpp.util.DisplayUtil
import com.hjq.shape.view.ShapeTextView

class LoginLabelPopup(context: Context?) : PopupWindow(context) {

    /**
     * Stays null until the owner assigns it, so clicks on emptyBtn do nothing before then.
     */
    var onEmptyClick: (() -> Unit)? = null

    init {
        // A null context makes this cast throw, so a non-null context is required.
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(R.layout.popup_login_label, null) as ViewGroup

        // 浮窗的大小
        setContentView(contentView)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        isFocusable = true
        isOutsideTouchable = false
        animationStyle = R.style.Buttom_Popwindow
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val emptyBtn: FrameLayout = contentView.findViewById(R.id.emptyBtn)
        emptyBtn.apply {
            setOnClickListener {
                onEmptyClick?.invoke()
            }
        }

        contentView.findViewById<ShapeTextView>(R.id.textContent).apply {
            setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * 显示Popup在指定控件下方
     * @param anchorView 锚点控件
     */
    fun showAtAnchor(anchorView: View?) {
        if (anchorView == null) {
            return
        }

        // 获取控件在屏幕中的位置
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)

        // Y方向，相对于控件左上角的偏移
        val yOffset = -anchorView.height

        // 显示弹窗
        this.showAsDropDown(
            anchorView,
            -DisplayUtil.dip2px(anchorView.context, 9F),
            yOffset
        )
    }
}
