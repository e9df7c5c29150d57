/*
 * Keeps a MyAgencyHolder's page indicator in step with its paged grid. Position changes move the
 * indicator at once. A page count of zero or one hides it after 200 ms; any other count shows it
 * with that count as its maximum after 500 ms.
 */
package app.home.service.detail

import android.os.Handler
import android.view.View
import com.edu.eduapp.function.home.vservice.main.holder.MyAgencyHolder
import com.edu.eduapp.widget.pagescroll.MyPagerGridLayoutManager

/**
 * 代办分页滚动监听器，只有一页时隐藏页码指示器。
 */
class AgencyPageScrollListener(
    private val holder: MyAgencyHolder
) : MyPagerGridLayoutManager.PageListener {

    override fun onPositionChanged(position: Int) {
        holder.binding.pageIndicator.setPosition(position)
    }

    override fun onPageCountChanged(count: Int) {
        // Handler() binds to the calling thread's Looper, so the hide or show runs later on that
        // same thread.
        if (count == 0 || count == 1) {
            Handler().postDelayed({ hideIndicator(holder) }, 200)
            return
        }
        Handler().postDelayed({ showIndicator(holder, count) }, 500)
    }

    companion object {
        private fun hideIndicator(holder: MyAgencyHolder) {
            holder.binding.pageIndicator.visibility = View.GONE
        }

        private fun showIndicator(holder: MyAgencyHolder, count: Int) {
            holder.binding.pageIndicator.visibility = View.VISIBLE
            holder.binding.pageIndicator.setMaxCount(count)
        }
    }
}
