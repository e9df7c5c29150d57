/*
 * Base for indicators bound to one KDTabLayout. Subclasses report their width, draw on a canvas,
 * follow scroll progress between two positions, and reset.
 */
package app.ui.tab.indicator

import android.graphics.Canvas
import com.edu.eduapp.widget.kdtablayout.KDTabLayout

/**
 * TabLayout 的指示器
 */
abstract class TabIndicator(protected val tabLayout: KDTabLayout) {
    abstract val indicatorWidth: Int

    abstract fun draw(canvas: Canvas)

    abstract fun updateIndicator(
        position: Int,
        nextSelectedPosition: Int,
        positionOffset: Float
    )

    abstract fun reset()
}
