/*
 * Turns a page of to-do detail rows into list items for the detail fragment. Each row is a map
 * from field name to value, and the fragment's column definitions build one titled entry per
 * column. Both callbacks first end the refresh layout's refresh or load-more state. The fragment's
 * pageNum decides whether the page replaces the adapter's items or is appended to them.
 */
package app.home.service.detail

import com.edu.eduapp.R
import com.edu.eduapp.function.home.vservice.main.holder.MyAgencyDetailActivity
import app.util.AppUtils
import app.bean.TodoDetailListBean
import app.bean.TodoDetailListNewBean

/**
 * 代办详情列表加载回调.
 */
class AgencyDetailCallback(
    private val fragment: MyAgencyDetailActivity.FragmentDetail
) : ServiceDataLoader.ListCallback {

    override fun onListLoaded(bean: TodoDetailListBean) {
        AppUtils.finishRefreshAndLoad(fragment.binding.refreshLayout)
        val listNew = ArrayList<TodoDetailListNewBean>()
        val list = bean.list
        for (map in list) {
            val item = TodoDetailListNewBean()
            item.tag = map["fieldSet"]
            item.urlDetail = map["urlDetail"]
            item.content = ArrayList()
            // The columns must be loaded before a list arrives, because the !! throws when they
            // are null; each row gets one entry per column.
            val columns = fragment.columns!!
            for (column in columns) {
                val detailItem = TodoDetailListNewBean.TodoDetailItem()
                detailItem.title = column.chineseName
                detailItem.content = map[column.field]
                // 标题列放在最前面
                if (column.isItTitle == 1) {
                    // Title columns are inserted at index 0, so with two title columns the later
                    // one ends up first.
                    item.content?.add(0, detailItem)
                } else {
                    item.content?.add(detailItem)
                }
            }
            listNew.add(item)
        }
        // Only an empty first page shows the empty message; an empty later page appends nothing
        // and keeps the items already shown.
        if (fragment.pageNum == 1 && listNew.isEmpty()) {
            fragment.adapter?.showEmptyMessage(
                "暂无数据",
                AppUtils.getThemeAttrValue(fragment.requireContext(), R.attr.edu_theme_empty_02),
                0
            )
        } else {
            if (fragment.pageNum == 1) {
                fragment.adapter?.setItems(listNew)
            } else {
                fragment.adapter?.addItems(listNew)
            }
        }
    }

    override fun onListError(message: String?) {
        AppUtils.finishRefreshAndLoad(fragment.binding.refreshLayout)
        fragment.adapter?.showEmptyMessage(
            message,
            AppUtils.getThemeAttrValue(fragment.requireContext(), R.attr.edu_theme_empty_02),
            0
        )
    }
}
