/*
 * Supplies the two tabs of the read-receipt screen to KDTabLayout: one title view for each entry
 * of titles, and a short fixed-width bar indicator in the theme colour.
 */
package app.room

import android.content.Context
import app.ui.tab.TabProvider
import app.ui.tab.indicator.TabIndicator
import app.ui.tab.indicator.TabItemView
import app.ui.tab.indicator.text.TabTitleView
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.widget.kdtablayout.KDTabLayout
import com.edu.eduapp.widget.kdtablayout.widget.indicator.KDRecIndicator

/**
 * Tabs of the read-receipt screen (unread / read). There is no pager: a tap selects the tab and
 * tells the listener, which swaps the list.
 */
class ReadStatusTabAdapter(
    private val context: Context,
    val tabLayout: KDTabLayout,
    private val titles: List<String>,
    private val listener: TabSelectListener
) : TabProvider() {

    override fun getTabCount(): Int = titles.size

    override fun getIndicator(): TabIndicator = KDRecIndicator(tabLayout).apply {
        setIndicatorHeight(3f)
        setIndicatorColor(context.resources.getColor(R.color.themeColor))
        setCornerRadius(3f)
        // Fixed mode keeps the bar at the width set below, whatever the length of the title.
        widthMode = KDRecIndicator.WIDTH_MODE_FIXED
        setIndicatorWidth(18f)
    }

    override fun getTabItem(index: Int): TabItemView = TabTitleView(context, titles[index]).apply {
        setHorizontalPadding(10f)
        setNormalTextSize(15f)
        setSelectedTextSize(15f)
        setSelectedBold(true)
        setSelectedTextColor(context.resources.getColor(R.color.themeColor))
        setNormalTextColor(AppUtils.getThemeColor(context, R.attr.default_textColor))
        // A tap moves the highlight itself and then tells the listener; index is the position in
        // titles, so titles must list unread first and read second to match TabSelectListener.
        setOnClickListener {
            tabLayout.selectTab(index)
            listener.onTabSelected(index)
        }
    }
}
