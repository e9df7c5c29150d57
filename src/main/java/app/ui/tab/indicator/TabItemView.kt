/*
 * Base tab view that draws custom content: onDraw calls drawContent, which does nothing until a
 * subclass overrides it. Selection changes arrive through the progress, selected, unselected and
 * reset hooks.
 */
package app.ui.tab.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.FrameLayout

abstract class TabItemView(context: Context) : FrameLayout(context) {
    @JvmField var maxEms = 0
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val contentRect = Rect()
    var weight = 1
    @JvmField var horizontalLeftPadding = 0f
    @JvmField var horizontalEndPadding = 0f
    @JvmField var horizontalPadding = 0f
    var badge: Badge? = null

    init {
        // FrameLayout skips onDraw by default; clearing this flag lets drawContent run.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawContent(canvas)
    }

    open fun drawContent(canvas: Canvas) {

    }

    /**
     * 选中进度 progress：0->1
     */
    abstract fun setSelectProgress(progress: Float, fromTab: Boolean)

    /**
     * 进入选中状态
     */
    abstract fun onSelected()

    /**
     * 进入未选中状态
     */
    abstract fun onUnselected()

    abstract fun onReset()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width keeps the incoming spec value as is, while height is the incoming size re-encoded
        // with AT_MOST mode.
        setMeasuredDimension(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST)
        )
    }
}
