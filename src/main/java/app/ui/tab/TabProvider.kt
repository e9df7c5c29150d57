package app.ui.tab

import app.ui.tab.indicator.TabIndicator
import app.ui.tab.indicator.TabItemView

/**
 * Supplies the tab count, indicator and item views; getTabItem may return null.
 */
abstract class TabProvider {
    abstract val tabCount: Int
    abstract val indicator: TabIndicator?
    abstract fun getTabItem(index: Int): TabItemView?
}
