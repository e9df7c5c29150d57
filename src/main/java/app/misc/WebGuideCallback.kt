/*
 * On a 1000 status, stores the GuideInfo on the dialog and prepends a basic-info column. It then
 * wires the tab strip and the RecyclerView to the same column list, so tab n and list position n
 * show one column. A non-1000 status or a failure only toasts the message.
 */
package app.misc

import app.bean.ApiResponse
import app.bean.GuideInfo
import app.network.BaseCallback
import app.util.AppUtils
import com.edu.eduapp.base.LinearLayoutManagerScrollTop
import com.edu.eduapp.function.other.WebGuideInfoDialog

class WebGuideCallback(
    private val dialog: WebGuideInfoDialog
) : BaseCallback<Any>() {

    override fun onSuccess(data: Any?) {
        val ret = data as ApiResponse<*>
        if (ret.status == 1000) {
            val guideInfo = ret.result as GuideInfo

            dialog.guideData = guideInfo

            val basicInfo = GuideInfo.GuideColumn("基本信息", "").apply {
                dataType = 1
            }
            (guideInfo.guideColumnList as MutableList).add(0, basicInfo)

            // TabStrip适配器
            dialog.binding.tabLayout.apply {
                setContentAdapter(GuideTabAdapter(dialog, guideInfo))
            }
            // RecyclerView适配器
            val adapter = dialog.ViewPagerAdapter(dialog.requireContext()).apply {
                setItems(guideInfo.guideColumnList)
            }
            // LinearLayoutManager
            dialog.manager = LinearLayoutManagerScrollTop(dialog.requireContext())
            // 初始化RecyclerView
            dialog.binding.recyclerView.apply {
                layoutManager = dialog.manager
                this.adapter = adapter
                // The dialog's own manager and scrollListener are attached, letting the dialog
                // track the scroll position.
                addOnScrollListener(dialog.scrollListener)
            }
        } else {
            onFail(ret.msg)
        }
    }

    override fun onFail(msg: String?) {
        msg?.let { AppUtils.showToast(it) }
    }

}
