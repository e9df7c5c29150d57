/*
 * Tab title view that paints a rounded background behind its text, switching from the normal
 * colour to the selected colour once selection progress is above zero. Progress is set by
 * setProgress, onSelected and onDeselected, and onLayout caches the horizontally inset rect that
 * drawBackground fills.
 */
package app.home.service.course

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.TypedValue
import app.ui.tab.indicator.text.TabTitleView

@SuppressLint("ViewConstructor")
class RoundedTabView(context: Context, text: String) : TabTitleView(context, text) {
    /**
     * Held in pixels. setPaddingHorizontal converts its dp argument, and the new value reaches
     * rect only at the next layout whose bounds change.
     */
    private var paddingHorizontal: Int = dpToPx(context, 5f)
    private val paddingTop: Int = dpToPx(context, 0f)
    private val rect = RectF()
    private var progress: Float = 0f
    var selectBgColor: Int = Color.WHITE
    var normalBgColor: Int = Color.WHITE
    private val topLine = dpToPx(context, 4f)
    private val spacing = dpToPx(context, 0f)
    private val radius = dpToPx(context, 5f)

    override fun drawBackground(canvas: Canvas) {
        paint.reset()
        paint.color = normalBgColor
        paint.alpha = 255
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)

        // Any progress above zero, even partway through a swipe, paints the selected colour fully
        // over the normal one.
        if (progress > 0) {
            paint.reset()
            paint.color = selectBgColor
            canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        }
        super.drawBackground(canvas)
    }

    fun setPaddingHorizontal(paddingHorizontal: Int) {
        this.paddingHorizontal = dpToPx(context, paddingHorizontal.toFloat())
    }

    override fun setProgress(progress: Float, selected: Boolean) {
        super.setProgress(progress, selected)
        this.progress = progress
    }

    override fun onDeselected() {
        super.onDeselected()
        this.progress = 0f
    }

    override fun onSelected() {
        super.onSelected()
        this.progress = 1f
    }

    /**
     * Example: 5dp at density 2.0 gives 10px, and toInt drops any fraction.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val r: Resources = context.resources
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.displayMetrics).toInt()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // With a width of 100 and 10px padding, the rect spans x 10 to 90 at full height,
            // since paddingTop is 0.
            rect.set(
                paddingHorizontal.toFloat(),
                paddingTop.toFloat(),
                (width - paddingHorizontal).toFloat(),
                (height - paddingTop).toFloat()
            )
        }
    }
}
