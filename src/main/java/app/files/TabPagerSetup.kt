/*
 * Gives the KDTabLayout its indicator and one title tab per entry in titles, and links the tabs to
 * the ViewPager2. Clicking a tab scrolls the pager to that position with animation. The tab count
 * is titles.size, so getTabItem positions run from 0 to size-1 and index titles directly.
 */
package app.files

import android.content.Context
import android.view.View.OnClickListener
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import app.ui.tab.TabProvider
import app.ui.tab.indicator.TabIndicator
import app.ui.tab.indicator.TabItemView
import app.ui.tab.indicator.text.TabTitleView
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.widget.kdtablayout.KDTabLayout
import com.edu.eduapp.widget.kdtablayout.widget.indicator.KDRecIndicator

class TabPagerSetup(private val context: Context,
    private val tabLayout: KDTabLayout,
    private val viewPager: ViewPager2,
    private val titles: List<String>
) : TabProvider() {

    override fun getIndicator(): TabIndicator {
        // The indicator is a rounded bar in themeColor, 3 high and 18 wide. Its start interpolator
        // accelerates and its end interpolator decelerates with factor 2.
        val indicator = KDRecIndicator(tabLayout)
        indicator.setIndicatorHeight(3F)
        indicator.setIndicatorColor(context.resources.getColor(R.color.themeColor))
        indicator.setCornerRadius(3F)
        indicator.widthMode = 1
        indicator.setIndicatorWidth(18F)
        indicator.setStartInterpolator(AccelerateInterpolator())
        indicator.setEndInterpolator(DecelerateInterpolator(2f))
        return indicator
    }

    override fun getTabItem(position: Int): TabItemView {
        // Selected tabs are bold at size 17 in themeColor, and unselected tabs use size 15 and the
        // tab_default_color theme attribute.
        val titleView= TabTitleView(context, titles[position])
        titleView.setSelectedBold(true)
        titleView.setHorizontalPadding(10F)
        titleView.setNormalTextSize(15F)
        titleView.setSelectedTextSize(17F)
        titleView.setSelectedTextColor(titleView.getContext().getResources().getColor(R.color.themeColor))
        titleView.setNormalTextColor(
            AppUtils.getThemeColor(
                titleView.getContext(),
                R.attr.tab_default_color
            )
        )
        titleView.setOnClickListener(OnClickListener {
            // Each listener keeps its own position, so each tab opens its own page.
            viewPager.setCurrentItem(position, true)
        })
        return titleView
    }

    override fun getTabCount(): Int {
        return titles.size
    }
}
