/*
 * Builds the tabs and indicator a KDTabLayout draws over a ViewPager: one TabTitleView per title
 * entry, each moving the pager to its own index when clicked, plus a fixed-width rounded indicator
 * in the theme colour. getIndicator must run before the third tab's padding listener can reach the
 * indicator, and updateCommentTab later rewrites the second tab's text with a count.
 */
package app.home.alumni

import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.edu.eduapp.R
import com.edu.eduapp.widget.kdtablayout.KDTabLayout
import com.edu.eduapp.widget.kdtablayout.widget.indicator.KDRecIndicator
import app.ui.tab.TabProvider
import app.ui.tab.indicator.TabIndicator
import app.ui.tab.indicator.TabItemView
import app.ui.tab.indicator.text.TabTitleView
import app.util.AppUtils

class AlumniTabProvider(
    private val context: Context,
    val tabLayout: KDTabLayout,
    private val viewPager: ViewPager,
    private val title: List<String>
) :
    TabProvider() {
    /**
     * Last indicator built by getIndicator(); null until then. The third tab's padding listener
     * writes into it.
     */
    var indicator2: KDRecIndicator? = null

    override fun getIndicator(): TabIndicator {
        val indicator = KDRecIndicator(tabLayout)
        indicator.setIndicatorHeight(3f)
        indicator.setIndicatorColor(context.resources.getColor(R.color.themeColor))
        indicator.setCornerRadius(3f)
        indicator.widthMode = KDRecIndicator.WIDTH_MODE_FIXED
        indicator.setIndicatorWidth(18f)
        indicator.setStartInterpolator(AccelerateInterpolator())
        indicator.setEndInterpolator(DecelerateInterpolator(2f))
        // The listener reads indicator2 when it fires, so a later getIndicator call moves it onto
        // the newer indicator.
        indicator2 = indicator
        return indicator
    }

    /**
     * position must be below title.size or the lookup throws.
     */
    override fun getTabItem(position: Int): TabItemView {
        val tab = TabTitleView(context, title[position])
        tab.setHorizontalPadding(10F)
        tab.setNormalTextSize(14F)
        tab.setSelectedTextSize(14F)
        tab.setSelectedTextColor(
            AppUtils.getThemeColor(
                tab.context,
                R.attr.theme_button_background
            )
        )
        tab.setNormalTextColor(
            AppUtils.getThemeColor(
                tab.context,
                R.attr.default_textColor_2
            )
        )

        // 带左间距
        if (getTabCount() == 3 && position == 2) {
            // Only the last tab of exactly three gets a left padding of 55 and the whole title
            // list; the padding it reports is dropped while indicator2 is null.
            tab.setHorizontalLeftPadding(55f)
            tab.tabTitle = title
            tab.leftPaddingListener = {
                indicator2?.tabLeftPadding = it
            }
        }
        // Each tab captures its own position, so a click on tab 2 calls setCurrentItem(2, true).
        tab.setOnClickListener { onTabClick(position, it) }
        return tab
    }

    override fun getTabCount(): Int = title.size

    private fun onTabClick(index: Int, view: View?) {
        viewPager.setCurrentItem(index, true)
    }

    fun updateCommentTab(count: Int) {
        // Needs a TabTitleView at index 1; with fewer tabs or another view type the cast throws.
        // E.g. count 5 shows "评论 5".
        val tab =
            tabLayout.getTabAt(1) as TabTitleView
        // Updates the stored title as well as the shown text; the stored update is skipped when
        // the tab holds no list. Relayout follows because the text width changes.
        tab.getTabTitle()?.set(1, "评论 $count")
        tab.setText("评论 $count")
        tab.requestLayout()
        tab.postInvalidate()
    }
}
