/*
 * Supplies the tab count, an optional indicator, and a possibly null item view for each index.
 */
package app.ui.tab

import app.ui.tab.indicator.TabIndicator
import app.ui.tab.indicator.TabItemView

abstract class TabProvider {
    abstract fun getTabCount(): Int
    abstract fun getIndicator(): TabIndicator?
    abstract fun getTabItem(index: Int): TabItemView?
}
