/*
 * Strokes a rounded-rectangle outline with a two-colour sweep gradient centred on the bounds.
 * setBounds must run before draw. It sets the lateinit bounds, insets the stroke rectangle and
 * creates the shader. Before that, draw throws on bounds or on the shader cast. Each draw resets
 * the matrix, loads it into the shader and strokes the rectangle with 8 dp corners.
 */
package app.face.collect

import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import app.util.AppUtils

class SweepRingDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private lateinit var bounds: RectF
    var animator: ObjectAnimator? = null
    private val radius = AppUtils.dpToPx(8)
    private val strokeWidth = AppUtils.dpToPx(5)
    private val matrix = Matrix()

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
    }

    // 颜色渐变
    private val colors =
        intArrayOf(Color.parseColor("#47D2FF"), Color.parseColor("#008CFF"))

    override fun draw(canvas: Canvas) {
        // 矩阵
        matrix.reset()
        val rotate = 0f // 旋转角度
        matrix.setRotate(rotate, bounds.centerX(), bounds.centerY())
        val shader = paint.shader as SweepGradient
        shader.setLocalMatrix(matrix)
        // 画圆角圆环
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        bounds = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        // Insetting by half the stroke keeps the stroke inside the bounds. If 5 dp is 10 px,
        // bounds 0..100 give a 5..95 path, and the stroke covers 0..100.
        rect.left = bounds.left + strokeWidth / 2
        rect.top = bounds.top + strokeWidth / 2
        rect.right = bounds.right - strokeWidth / 2
        rect.bottom = bounds.bottom - strokeWidth / 2
        paint.shader =
            SweepGradient(
                bounds.centerX(),
                bounds.centerY(),
                colors,
                null
            )
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
