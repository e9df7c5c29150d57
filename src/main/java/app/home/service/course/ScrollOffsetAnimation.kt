package app.home.service.course

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Scrolls view horizontally from where it stands to offset pixels while the animation runs. The
 * target is kept between 0 and maxScroll (the view's width), so the content never leaves the view.
 */
class ScrollOffsetAnimation(
    private val view: View,
    offset: Int,
    maxScroll: Int
) : Animation() {

    private val startX = view.scrollX
    private val targetX = offset.coerceIn(0, maxOf(0, maxScroll))

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        val x = startX + ((targetX - startX) * interpolatedTime).toInt()
        view.scrollTo(x, view.scrollY)
    }

    override fun willChangeBounds(): Boolean = false
}
