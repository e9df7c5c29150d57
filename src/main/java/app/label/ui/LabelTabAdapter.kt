/*
 * Supplies a KDTabLayout with one title view per entry in title, plus a white, rounded,
 * fixed-width indicator. Clicking a tab's title smooth-scrolls viewPager to that tab's index.
 * Titles longer than six characters are cut to six followed by an ellipsis.
 */
package app.label.ui

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import app.ui.tab.TabProvider
import app.ui.tab.indicator.TabIndicator
import app.ui.tab.indicator.TabItemView
import app.ui.tab.indicator.text.TabTitleView
import com.edu.eduapp.R
import com.edu.eduapp.widget.kdtablayout.KDTabLayout
import com.edu.eduapp.widget.kdtablayout.widget.indicator.KDRecIndicator

/**
 * 标签页适配器，负责 TabLayout 指示器与标题样式。
 */
class LabelTabAdapter(
    val context: Context,
    val tabLayout: KDTabLayout,
    val viewPager: ViewPager,
    val title: List<String>
) : TabProvider() {

    /**
     * getTabItem indexes title directly, so the count must equal title's size to keep indices in
     * range.
     */
    override fun getTabCount(): Int = title.size

    /**
     * A new indicator is built on each call. It has a height and corner radius of 3, a fixed width
     * of 18, an accelerating start and a decelerating end.
     */
    override fun getIndicator(): TabIndicator =
        KDRecIndicator(tabLayout).apply {
            // Applied in this order.
            setIndicatorHeight(3f)
            setIndicatorColor(context.resources.getColor(R.color.white))
            setCornerRadius(3f)
            widthMode = KDRecIndicator.WIDTH_MODE_FIXED
            setIndicatorWidth(18f)
            setStartInterpolator(AccelerateInterpolator())
            setEndInterpolator(DecelerateInterpolator(2f))
        }

    override fun getTabItem(index: Int): TabItemView {
        val tabTitle = title[index].let {
            // For example, "ABCDEFGH" (8 characters) becomes "ABCDEF...", while a six-character
            // title stays whole.
            if (it.length > 6) it.substring(0, 6) + "..." else it
        }
        val tabTitleView = TabTitleView(context, tabTitle).apply {
            setSelectedBold(true)
            setHorizontalPadding(10f)
            setNormalTextSize(15f)
            setSelectedTextSize(17f)
            // Selected and normal colors are both white, so a selected tab stands out only by bold
            // text at 17 instead of 15.
            setSelectedTextColor(context.resources.getColor(R.color.white))
            setNormalTextColor(context.resources.getColor(R.color.white))
            setOnClickListener { viewPager.setCurrentItem(index, true) }
        }
        return tabTitleView
    }
}
