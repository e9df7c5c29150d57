/*
 * Supplies CourseHolder's tab strip with one RoundedTabView per title, styled from theme
 * attributes and with no separate indicator. Tapping a tab sets the holder's view pager to that
 * tab's position.
 */
package app.home.service.detail

import com.edu.eduapp.R
import com.edu.eduapp.function.home.vservice.main.holder.CourseHolder
import app.ui.tab.TabProvider
import app.ui.tab.indicator.TabIndicator
import app.ui.tab.indicator.TabItemView
import app.home.service.course.RoundedTabView
import app.util.AppUtils

/**
 * 课程Tab适配器，点击Tab时切换到对应页面。
 */
class CourseTabAdapter(
    private val holder: CourseHolder,
    private val tabTitles: List<String>
) : TabProvider() {

    override fun getTabItem(position: Int): TabItemView {
        // position indexes tabTitles directly, so it must stay below getTabCount.
        val tabView = RoundedTabView(holder.context, tabTitles[position])
        tabView.setPaddingHorizontal(0)
        tabView.setSelectedTextColor(-16741121) // 0xFF008CFF
        val selectBgColor = AppUtils.getThemeColor(tabView.context, R.attr.fragment_main_service_course_button)
        tabView.selectBgColor = selectBgColor
        tabView.setNormalTextColor(AppUtils.getThemeColor(tabView.context, R.attr.default_textColor))
        tabView.normalBgColor = (AppUtils.getThemeColor(tabView.context, R.attr.default_card_background))
        tabView.setSelectedTextSize(13f)
        tabView.setNormalTextSize(13f)
        // The lambda captures this position, so each tab always moves the pager to its own page.
        tabView.setOnClickListener { holder.binding.viewPager.setCurrentItem(position) }
        return tabView
    }

    /**
     * Returning null gives the tab strip no indicator view.
     */
    override fun getIndicator(): TabIndicator? {
        return null
    }

    override fun getTabCount(): Int {
        return tabTitles.size
    }
}
