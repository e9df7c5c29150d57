/*
 * Supplies a WebGuideInfoDialog's tab strip with one text tab per guide column and no indicator.
 * Each tab shows the column name, uses theme colours for selected and normal text, and scrolls the
 * dialog to its column when clicked.
 */
package app.misc

import android.view.View
import app.bean.GuideInfo
import app.ui.tab.TabProvider
import app.ui.tab.indicator.TabIndicator
import app.ui.tab.indicator.TabItemView
import app.ui.tab.indicator.text.TabTitleView
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.function.other.WebGuideInfoDialog

class GuideTabAdapter(
    private val dialog: WebGuideInfoDialog,
    private val guideInfo: GuideInfo
) : TabProvider() {

    override fun getTabCount(): Int {
        // WebGuideCallback prepends a basic-info column before building this adapter, so the count
        // includes it.
        return guideInfo.guideColumnList.size
    }

    override fun getIndicator(): TabIndicator? {
        return null
    }

    override fun getTabItem(index: Int): TabItemView {
        return TabTitleView(
            dialog.requireContext(),
            (guideInfo.guideColumnList[index] as GuideInfo.GuideColumn).name
        ).apply {
            setMaxEms(6)
            setSelectedTextColor(AppUtils.getThemeColor(context, R.attr.theme_button_background))
            setSelectedTextSize(16f)
            setHorizontalEndPadding(21f)
            setNormalTextColor(AppUtils.getThemeColor(context, R.attr.default_textColor))
            setNormalTextSize(16f)
            // The index is captured per tab, so a click on tab n scrolls to column n, and the view
            // is ignored.
            setOnClickListener {
                onColumnClick(dialog, index, it)
            }
        }
    }

    companion object {
        private fun onColumnClick(dialog: WebGuideInfoDialog, index: Int, view: View) {
            WebGuideInfoDialog.scrollToColumn(dialog, index)
        }

    }

}
