/*
 * Image view that can draw a rotating ring over its picture. `startSpin` turns drawing on and
 * starts an endless animator on the ring drawable. The drawable's invalidations come back through
 * `invalidateDrawable`, which redraws the view each frame. `started` gates both drawing and
 * cancelling on detach.
 */
package com.edu.eduapp.function.other.face

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import app.face.collect.SweepRingDrawable
import app.util.AppUtils
import kotlin.jvm.JvmOverloads

class MyImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var started = false
    private val spinDrawable = SweepRingDrawable()

    init {
        // With the view as callback, the drawable's self-invalidations reach `invalidateDrawable`
        // below.
        spinDrawable.callback = this
        // A 5 dp inset on every side keeps the image inside the ring's area.
        setPadding(
            AppUtils.dpToPx(5).toInt(),
            AppUtils.dpToPx(5).toInt(),
            AppUtils.dpToPx(5).toInt(),
            AppUtils.dpToPx(5).toInt(),
        )
    }

    fun startSpin() {
        started = true
        requestLayout()
        // `ObjectAnimator` finds the setter for "degree" by name; the value runs 0→360 every 2000
        // ms at constant speed, repeating forever.
        val animator = ObjectAnimator.ofFloat(spinDrawable, "degree", 0f, 360f)
        animator.duration = 2000
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.start()
        spinDrawable.animator = animator
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The ring spans the whole view, padding included.
        spinDrawable.setBounds(0, 0, w, h)
    }

    override fun invalidateDrawable(dr: Drawable) {
        super.invalidateDrawable(dr)
        // The view does not own this drawable, so only this check turns its invalidation into a
        // redraw.
        if (dr === spinDrawable) {
            invalidate()
        }
    }

    fun setStart(start: Boolean) {
        // Only switches drawing and cancel-on-detach; it neither starts nor stops the animator.
        this.started = start
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (started) {
            spinDrawable.animator?.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (started) {
            spinDrawable.draw(canvas)
        }
    }
}
