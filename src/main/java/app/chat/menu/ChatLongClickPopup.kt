/*
 * Builds a popup menu with a single relay entry from an inflated layout. The layout is measured
 * once at construction, and width and height report that measured size rather than the layout
 * params, so a caller can position the popup before showing it. Tapping the relay text runs
 * onRelayClick, if one is set, and then dismisses the popup.
 */
package app.chat.menu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.edu.eduapp.R

class ChatLongClickPopup(val context: Context) : PopupWindow(context) {

    val menuView: View = LayoutInflater.from(context).inflate(R.layout.item_chat_long_click_zhuan_fa, null)
    val measuredHeight: Int
    var measuredWidth: Int
    val relayTextView: TextView

    var onRelayClick: (() -> Unit)? = null

    init {
        // Both specs have size 0 and mode 0 (UNSPECIFIED), so the view reports its natural content
        // size. The results are cached in the two fields below, which the getHeight and getWidth
        // overrides return.
        menuView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
        measuredHeight = menuView.measuredHeight
        measuredWidth = menuView.measuredWidth

        relayTextView = menuView.findViewById(R.id.item_chat_relay_tv)

        contentView = menuView

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

        isFocusable = true
        animationStyle = R.style.Buttom_Popwindow
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The popup is dismissed after the callback has run, and it is dismissed even when no
        // callback is set.
        relayTextView.setOnClickListener {
            onRelayClick?.invoke()
            dismiss()
        }
    }

    // Report the measured size of the menu view rather than the layout params
    override fun getHeight(): Int = measuredHeight

    override fun getWidth(): Int = measuredWidth
}
