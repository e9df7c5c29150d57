/*
 * Drives a MyServiceHolder's page indicator from its paged grid layout. The current page is
 * forwarded at once. A new page count hides the indicator after 200 ms when there are zero or one
 * pages; otherwise, after 500 ms, it makes the indicator visible with the count as its maximum.
 */
package app.home.service.detail

import android.os.Handler
import android.view.View
import com.edu.eduapp.function.home.vservice.main.holder.MyServiceHolder
import com.edu.eduapp.widget.pagescroll.MyPagerGridLayoutManager

/**
 * 服务分页滚动监听器，只有一页时隐藏页码指示器。
 */
class ServicePageScrollListener(
    private val holder: MyServiceHolder
) : MyPagerGridLayoutManager.PageListener {

    override fun onPositionChanged(position: Int) {
        holder.binding.pageIndicator.setPosition(position)
    }

    override fun onPageCountChanged(count: Int) {
        if (count == 0 || count == 1) {
            Handler().postDelayed({ hideIndicator(holder) }, 200)
            // Returning here keeps the show post from also being queued.
            return
        }
        Handler().postDelayed({ showIndicator(holder, count) }, 500)
    }

    companion object {
        private fun hideIndicator(holder: MyServiceHolder) {
            holder.binding.pageIndicator.visibility = View.GONE
        }

        private fun showIndicator(holder: MyServiceHolder, count: Int) {
            holder.binding.pageIndicator.visibility = View.VISIBLE
            holder.binding.pageIndicator.setMaxCount(count)
        }
    }
}
