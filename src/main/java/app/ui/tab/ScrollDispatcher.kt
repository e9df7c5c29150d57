/*
 * Turns pager scroll updates into a from-page, a to-page and a 0–1 progress value. It compares
 * position plus offset with the previous value, and equal values report nothing.
 */
package app.ui.tab

class ScrollDispatcher {

    private var lastPosition: Float = 0f

    var scrollListener: ScrollListener? = null

    fun updateScroll(
        position: Int,
        positionOffset: Float
    ) {
        val currentPosition: Float = position + positionOffset

        if (lastPosition < currentPosition) {
            // A forward move that lands exactly on a page, e.g. 1.7 to 2.0, reports (1, 1, 2).
            if (positionOffset == 0f
                && position > lastPosition.toInt()
            ) {
                scrollListener?.onPageScrolled(1f, position - 1, position)
            } else {
                scrollListener?.onPageScrolled(positionOffset, position, position + 1)
            }
        } else if (lastPosition > currentPosition) {
            // Backward example: 2.0 to 1.6 reports (0.4, 2, 1).
            scrollListener?.onPageScrolled(1 - positionOffset, position + 1, position)
        }

        lastPosition = currentPosition
    }

    interface ScrollListener {
        fun onPageScrolled(offset: Float, positionA: Int, positionB: Int)
        fun onTabSelected(selectedTabPosition: Int)
        fun onPageSelected(selectPosition: Int)
    }
}
