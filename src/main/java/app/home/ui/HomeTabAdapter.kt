/*
 * Gives a KDTabLayout its rounded indicator and one title view per entry in titles. Colours are
 * white when useWhiteTabs is set and theme-based otherwise. Clicking a tab smoothly moves the
 * optional ViewPager to that position. useWhiteTabs is only read while the indicator and tab views
 * are being built, so it must be set before the layout asks for them.
 */
package app.home.ui

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import app.ui.tab.TabProvider
import app.ui.tab.indicator.TabIndicator
import app.ui.tab.indicator.TabItemView
import app.ui.tab.indicator.text.TabTitleView
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.widget.kdtablayout.KDTabLayout
import com.edu.eduapp.widget.kdtablayout.widget.indicator.KDRecIndicator

class HomeTabAdapter(
    val context: Context,
    val tabLayout: KDTabLayout,
    val viewPager: ViewPager?,
    val titles : List<String>
) : TabProvider() {

    /**
     * When true, the indicator and both text colours are white; when false, selected text uses
     * themeColor and unselected text uses the tab_default_color theme attribute.
     */
    var useWhiteTabs: Boolean = false

    override fun getIndicator(): TabIndicator {
        return KDRecIndicator(tabLayout).apply {
            setIndicatorHeight(3f)
            setIndicatorColor(if(useWhiteTabs){context.resources.getColor(R.color.white)}else {context.resources.getColor(R.color.themeColor)})
            // 设置长度
            setIndicatorLength(3f)
            // 设置显示位置
            gravity = 1
            // 设置圆角
            setCornerRadius(18f)
            // 设置动画插值器/加速器
            setStartInterpolator(AccelerateInterpolator())
            // 设置动画插值器/减益器
            setEndInterpolator(DecelerateInterpolator(2.0f))
        }
    }

    /**
     * position indexes titles directly, so it must lie in 0 until getTabCount().
     */
    override fun getTabItem(position: Int): TabItemView {
        return TabTitleView(context,titles[position]).apply {
            // 设置是否被选中的文字是否加粗
            selectedBold = true
            // 设置水平方向边距
            horizontalPadding = 10f
            // 设置字体大小
            // 未被选中时的字体大小
            val normalTextSizeVal = 15
            // The selected title is drawn 2 larger than the others (17 against 15).
            normalTextSize = normalTextSizeVal.toFloat()
            // 被选中时的字体大小
            val selectedTextSizeVal = 17
            selectedTextSize = selectedTextSizeVal.toFloat()
            // 设置字体颜色
            if(useWhiteTabs){
                selectedTextColor = context.resources.getColor(R.color.white)
                normalTextColor = context.resources.getColor(R.color.white)
            }else{
                selectedTextColor = context.resources.getColor(R.color.themeColor)
                normalTextColor = AppUtils.getThemeColor(context, R.attr.tab_default_color)
            }
            // With a null viewPager the click does nothing; the second argument asks for a smooth
            // scroll.
            setOnClickListener { viewPager?.setCurrentItem(position,true) }
        }
    }

    /**
     * This count bounds the positions the layout passes to getTabItem.
     */
    override fun getTabCount(): Int {
        return titles.size
    }

}
