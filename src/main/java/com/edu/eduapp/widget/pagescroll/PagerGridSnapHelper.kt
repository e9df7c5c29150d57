package com.edu.eduapp.widget.pagescroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 分页网格的吸附：滑动停下时对齐到最近的一页，快速滑动（超过 PagerConfig.flingThreshold）时翻到上一页或下一页。
 * A page is the RecyclerView's inner width (or height, for a vertical grid); the paged layout
 * manager lays its pages out at those multiples.
 */
class PagerGridSnapHelper : SnapHelper() {

    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }

    private fun pageSize(rv: RecyclerView, horizontal: Boolean): Int =
        if (horizontal) rv.width - rv.paddingLeft - rv.paddingRight
        else rv.height - rv.paddingTop - rv.paddingBottom

    private fun offset(rv: RecyclerView, horizontal: Boolean): Int =
        if (horizontal) rv.computeHorizontalScrollOffset() else rv.computeVerticalScrollOffset()

    /** Distance from the current scroll offset to the start of the given page, on the paging axis. */
    private fun distanceToPage(rv: RecyclerView, lm: RecyclerView.LayoutManager, page: Int): IntArray {
        val horizontal = lm.canScrollHorizontally()
        val size = pageSize(rv, horizontal)
        if (size <= 0) return intArrayOf(0, 0)
        val target = page * size - offset(rv, horizontal)
        return if (horizontal) intArrayOf(target, 0) else intArrayOf(0, target)
    }

    private fun currentPage(rv: RecyclerView, horizontal: Boolean): Float {
        val size = pageSize(rv, horizontal)
        return if (size <= 0) 0f else offset(rv, horizontal).toFloat() / size
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val rv = recyclerView ?: return intArrayOf(0, 0)
        val page = currentPage(rv, layoutManager.canScrollHorizontally()).roundToInt()
        return distanceToPage(rv, layoutManager, page)
    }

    /** Any laid-out child: the snap distance depends only on the scroll offset. */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? =
        if (layoutManager.childCount > 0) layoutManager.getChildAt(0) else null

    /** Flings are handled in onFling, page by page. */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int =
        RecyclerView.NO_POSITION

    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        val rv = recyclerView ?: return false
        val lm = rv.layoutManager ?: return false
        val horizontal = lm.canScrollHorizontally()
        val velocity = if (horizontal) velocityX else velocityY
        if (abs(velocity) < PagerConfig.flingThreshold) {
            return false
        }
        val size = pageSize(rv, horizontal)
        val range = if (horizontal) rv.computeHorizontalScrollRange() else rv.computeVerticalScrollRange()
        val lastPage = if (size <= 0) 0 else ((range - 1) / size).coerceAtLeast(0)
        val now = currentPage(rv, horizontal)
        val page = (if (velocity > 0) kotlin.math.floor(now).toInt() + 1 else kotlin.math.ceil(now).toInt() - 1)
            .coerceIn(0, lastPage)
        val distance = distanceToPage(rv, lm, page)
        rv.smoothScrollBy(distance[0], distance[1])
        return true
    }
}
