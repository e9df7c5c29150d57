/*
 * Tab title drawn over a rounded background. A normal-color rectangle is always drawn, with a
 * selected-color rectangle over it whenever progress is above zero. The selection hooks set
 * progress, and layout sizes the rectangle inset by the padding.
 */
package app.ui.tab.indicator.text

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.TypedValue
import androidx.annotation.ColorInt

// 带背景的TextView
@SuppressLint("ViewConstructor")
class TextBadge(context: Context, text: String) : TabTitleView(context, text) {
    private var progress = 0f
    /**
     * Stored in pixels; for example, 4 dp becomes 8 px at density 2.
     */
    private var paddingHorizontal = dpToPx(context, 4f)
    private val paddingVertical = dpToPx(context, 0f)
    private val cornerRadius = dpToPx(context, 5f)
    private val bgRect = RectF()
    var normalBgColor = Color.WHITE
    @ColorInt
    var selectBgColor = Color.BLACK

    fun setPaddingHorizontal(padding: Int) {
        // padding 按 dp 换算为 px
        paddingHorizontal = dpToPx(context, padding.toFloat())
    }

    override fun drawContent(canvas: Canvas) {
        paint.reset()
        paint.color = normalBgColor
        paint.alpha = 255
        canvas.drawRoundRect(bgRect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)

        // Any nonzero progress shows the full selected color with no blending, since both fills
        // are forced opaque.
        if (progress > 0) {
            paint.reset()
            paint.color = selectBgColor
            paint.alpha = 255
            canvas.drawRoundRect(bgRect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        }
        // Superclass drawing runs after the fills, so it lands above them.
        super.drawContent(canvas)
    }

    override fun setSelectProgress(progress: Float, fromTab: Boolean) {
        super.setSelectProgress(progress, fromTab)
        this.progress = progress
    }

    override fun onSelected() {
        super.onSelected()
        progress = 1f
    }

    override fun onUnselected() {
        super.onUnselected()
        progress = 0f
    }

    fun dpToPx(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The rectangle is recomputed only when the bounds change, so a new padding applies only
        // at the next layout with changed bounds. For example, width 100, height 40 and padding 8
        // px give (8, 0, 92, 40).
        if (changed) {
            bgRect.set(paddingHorizontal.toFloat(), paddingVertical.toFloat(), (width - paddingHorizontal).toFloat(), (height - paddingVertical).toFloat())
        }
    }

}
