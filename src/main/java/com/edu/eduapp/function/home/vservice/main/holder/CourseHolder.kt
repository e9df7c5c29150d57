/*
 * A RecyclerView holder that shows a five-day schedule card. On creation it builds five
 * FragmentCourse pages in a ViewPager, with a tab strip of date labels that starts on the first
 * tab. When a page is selected or reports a count, moveIndicator animates the pager by a multiple
 * of scrollOffsetDp. Tapping the secondary text logs a TalkingData event and opens a web view at
 * FragmentMainService.card8SkipUrl.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.animation.Animation
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ui.tab.TabProvider
import app.home.service.course.ScrollOffsetAnimation
import app.home.service.detail.CourseTabAdapter
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.databinding.ItemMainServiceCourseBinding
import com.edu.eduapp.function.home.vservice.main.FragmentMainService
import com.edu.eduapp.function.home.vservice.main.course.FragmentCourse
import com.edu.eduapp.function.other.WebViewActivity
import com.edu.eduapp.xmpp.util.DisplayUtil
import com.edu.eduapp.xmpp.util.TimeUtils
import com.tendcloud.tenddata.TalkingDataSDK
import java.util.ArrayList
import java.util.HashMap

class CourseHolder
    (
    bind: ItemMainServiceCourseBinding,
    context: Context, inflater: LayoutInflater,
    fragmentManager: FragmentManager?
) : RecyclerView.ViewHolder(bind.root), ViewPager.OnPageChangeListener {

    var binding: ItemMainServiceCourseBinding = bind
    var context: Context = context
    var fragmentManager : FragmentManager ?= fragmentManager
    // Distance in dp for one step of moveIndicator; the step count passed in multiplies it.
    var scrollOffsetDp = 60f
    // Title handed to the web view opened from the "more" text.
    var scheduleTitle: String? = "课程表"
    var pagerAdapter: CoursePagerAdapter? = null
    var tabAdapter : TabProvider? = null

    init {
        binding.secondText.setOnClickListener {
            val map = HashMap<String, Any?>()
            map["App Name"] = MyApplication.getContext().getString(R.string.app_name)
            TalkingDataSDK.onEvent(MyApplication.getContext(), "服务-课表-点击更多课程", map)
            WebViewActivity.openServiceWebView(this.context, scheduleTitle, FragmentMainService.card8SkipUrl)
        }
        var tabDatas = createFragments()
        // A null fragmentManager makes this !! throw, so the holder can only be built with one.
        pagerAdapter = CoursePagerAdapter(tabDatas, fragmentManager!!, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // Keeps all five pages alive, so swiping back does not rebuild them.
        binding.courseViewPager.offscreenPageLimit = tabDatas.size
        binding.courseViewPager.adapter = pagerAdapter
        tabAdapter = CourseTabAdapter(this,createDateTitles())
        binding.tabLayout.setContentAdapter(tabAdapter as CourseTabAdapter)
        binding.tabLayout.setViewPager(binding.courseViewPager)
        binding.tabLayout.selectTab(0)
        binding.courseViewPager.addOnPageChangeListener(this)
    }

    // Each page's countListener calls moveIndicator, so a page that reports its count moves the
    // pager on its own.
    fun createFragments(): MutableList<FragmentCourse> {
        val fragments: MutableList<FragmentCourse> = ArrayList<FragmentCourse>()
        for (i in 0..4) {
            var fragmentCourse = FragmentCourse.getInstance()
            fragmentCourse.countListener = { s ->
                moveIndicator(s)
            }
            fragments.add(fragmentCourse);
        }
        return fragments
    }

    // Labels are built as the date text, then "&&", then a day label; only index 0 uses a fixed
    // label instead of the weekday.
    fun createDateTitles(): List<String> {
        val dataTitle: MutableList<String> = ArrayList<String>()
        var date = System.currentTimeMillis()
        for (i in 0 until 5) {
            // Day i is i whole days after now; for i = 2 that adds 2 × 86,400,000 = 172,800,000
            // ms.
            val futureDate = (i * 24 * 60 * 60 * 1000L) + date
            if (i == 0) {
                dataTitle.add(TimeUtils.getTimeCourse(futureDate) + "&&" + "今天")
            } else {
                dataTitle.add(TimeUtils.getTimeCourse(futureDate) + "&&" + TimeUtils.getTimeCourseWeekDay(futureDate))
            }
        }
        return dataTitle
    }


    // Any running animation is cleared first, so a new request replaces it instead of stacking.
    fun moveIndicator(scrollOffset: Int) {
        binding.courseViewPager.clearAnimation()
        // With scrollOffsetDp 60, if dip2px turns 60 dp into 120 px, a count of 3 gives an offset
        // of 360 px.
        val offset: Int = DisplayUtil.dip2px(context, scrollOffsetDp) * scrollOffset
        val animation: Animation = ScrollOffsetAnimation(binding.courseViewPager, offset, binding.courseViewPager.getWidth())
        animation.duration = 300
        binding.courseViewPager.startAnimation(animation)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        binding.courseViewPager
        // The page index doubles as an index into the adapter's fragment list.
        val fragment: FragmentCourse = pagerAdapter?.fragments?.get(position) as FragmentCourse
        if(fragment.loaded){
            moveIndicator(fragment.displayCount)
        }else{
            // A page that has not loaded yet has no count, so a default of 2 steps is used.
            moveIndicator(2)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {


    }
}
