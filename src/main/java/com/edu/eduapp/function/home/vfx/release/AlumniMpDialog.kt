/*
 * Shows a bottom dialog that pages through the messages of the mp named by the "mp_id" argument,
 * 20 per page, with an optional title search. mode, searchTitle and pageIndex are shared state:
 * onClick switches between browse and search, and onRefresh and onLoadMore use mode to decide
 * whether to resend searchTitle. loadData builds the request, and its callbacks replace the list
 * on page 1, append on later pages, pick an empty layout or mark that no more data exists. The
 * "select_id" argument marks the current choice, and a tapped item goes to onItemSelected.
 */
package com.edu.eduapp.function.home.vfx.release

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util3.LanguageUtil
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.bean.ApiResponse
import app.core.module.network.bean.MpRequest
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.databinding.ActivityQuoteMpBinding
import com.edu.eduapp.http.bean.MpMessageBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class AlumniMpDialog : BaseBottomDialog<ActivityQuoteMpBinding>() {
    /**
     * Value of mode while a search is active; 0 is the browse state.
     */
    val searchMode = 1

    var mode = 0
    var selectId: String? = null
    var adapter: AlumniMpAdapter? = null
    var onItemSelected: ((MpMessageBean) -> Unit)? = null
    /**
     * 1-based page number; onLoadMore raises it before the request, and onFail undoes that raise.
     */
    var pageIndex: Int = 1
    /**
     * Trimmed search text captured when the search starts and reused on refresh and load-more, so
     * later edits to the box do not change the pages being fetched.
     */
    private var searchTitle: String? = null
    override fun initView() {
        selectId = arguments?.getString("select_id")
        bind.backImage.setOnClickListener(::onClick)
        mode = 0
        bind.titleText.setText(R.string.edu_search)
        bind.titleText.setOnClickListener(::onClick)
        adapter = AlumniMpAdapter(requireContext())
        adapter?.selectedId = (selectId)
        bind.recyclerView.adapter = adapter
        bind.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        bind.refreshLayout.setOnRefreshListener { onRefresh() }
        bind.refreshLayout.setOnLoadMoreListener { onLoadMore() }
        adapter?.itemClickListener = {
            onItemSelected?.invoke(it)
        }
        adapter?.showLoading()
        loadData(null)
    }

    /**
     * Pull-to-refresh restarts at page 1 and keeps the current mode, reusing the searched title
     * in search mode.
     */
    private fun onRefresh() {
        pageIndex = 1
        if (mode == searchMode) {
            loadData(searchTitle)
        } else {
            loadData(null)
        }
    }

    /**
     * Example: after pages 1 and 2 are loaded, pageIndex becomes 3 and page 3 is requested with
     * the same filter as before.
     */
    private fun onLoadMore() {
        pageIndex += 1
        if (mode == searchMode) {
            loadData(searchTitle)
        } else {
            loadData(null)
        }
    }

    /**
     * Checks the views in the order cancel, dismiss, editSearch, recyclerview, smartRefresh, so
     * the exception names the first one the layout lacks.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        val root = inflater.inflate(R.layout.activity_quote_mp, parent, false)
        // Tracks which required view is missing so the error names it
        var missingId = R.id.cancel
        val cancelText = root.findViewById<TextView>(R.id.cancel)
        if (cancelText != null) {
            missingId = R.id.dismiss
            val dismissImage = root.findViewById<ImageView>(R.id.dismiss)
            if (dismissImage != null) {
                missingId = R.id.editSearch
                val searchEditText = root.findViewById<EditText>(R.id.editSearch)
                if (searchEditText != null) {
                    missingId = R.id.recyclerview
                    val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerview)
                    if (recyclerView != null) {
                        missingId = R.id.smartRefresh
                        val refreshLayout = root.findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                        if (refreshLayout != null) {
                            bind =
                                ActivityQuoteMpBinding(
                                    root as LinearLayout,
                                    cancelText,
                                    dismissImage,
                                    searchEditText,
                                    recyclerView,
                                    refreshLayout
                                )
                            return
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun loadData(title: String?) {
        val request = MpRequest()
        request.mpId = (arguments?.getString("mp_id"))
        request.pageIndex = (pageIndex)
        // A fresh first page turns load-more back on after an earlier empty page turned it off
        // with setNoMoreData(true).
        if (pageIndex == 1) {
            bind.refreshLayout.setNoMoreData(false)
        }
        request.pageSize = (20)
        // A null title leaves the request unfiltered.
        if (title != null) {
            request.title = (title)
        }
        ApiServiceFactory.getSecondaryService()
            .getMpMessageList(
                LanguageUtil.getLanguageType(context), request
            )
            .compose(ResponseTransformer<ApiResponse<MutableList<MpMessageBean>>>())
            .`as`(AppUtils.autoDisposeConverter(this))
            .subscribe(object : BaseCallback<Any>() {
                override fun onFail(errMsg: String?) {
                    // Example: a load-more of page 3 fails, pageIndex returns to 2, and the next
                    // load-more asks for page 3 again. A failed first page stays at 1.
                    if (pageIndex > 1) {
                        pageIndex -= 1
                    }
                    finishRefreshState()
                    if (errMsg != null) {
                        AppUtils.showToast(errMsg)
                    }
                }

                override fun onSuccess(t: Any) {
                    val response = t as ApiResponse<MutableList<MpMessageBean>>
                    finishRefreshState()
                    if (response.status == 1000) {
                        // Page 1 replaces the list, so a new search or a refresh drops old rows;
                        // later pages are appended.
                        if (pageIndex == 1) {
                            adapter?.setItems(response.result as MutableList<MpMessageBean>)
                        } else {
                            adapter?.addItems(response.result as MutableList<MpMessageBean>)
                        }
                    } else if (response.status == 1002) {
                        if (mode == searchMode && pageIndex == 1) {
                            adapter?.let {
                                it.emptyLayoutRes = R.layout.empty_no_data_search_layout
                                it.showEmpty()
                            }
                        } else {
                            if (pageIndex == 1) {
                                adapter?.let {
                                    it.emptyLayoutRes = R.layout.empty_no_data_layout_model
                                    it.showEmpty()
                                }
                            } else {
                                bind.refreshLayout.setNoMoreData(true)
                            }
                        }
                    } else {
                        val msg = response.msg
                        if (msg != null) {
                            AppUtils.showToast(msg)
                        }
                    }
                }
            })
    }

    private fun finishRefreshState() {
        // Re-enables the title, which onClick disables while a search or clear request is running,
        // so it cannot be pressed twice.
        bind.titleText.isEnabled = true
        if (bind.refreshLayout.isRefreshing) {
            bind.refreshLayout.finishRefresh()
        }
        if (bind.refreshLayout.isLoading) {
            bind.refreshLayout.finishLoadMore()
        }
    }

    fun onClick(view: View) {
        val viewId = view.id
        // The cancel button toggles between starting a search and clearing it
        if (viewId == R.id.cancel) {
            if (mode == 0) {
                // With an empty box the toast is shown and the dialog stays in browse mode without
                // a request.
                if (AppUtils.getTrimmedText(bind.editSearch).isEmpty()) {
                    AppUtils.showToast("请输入搜索文字")
                    return
                }
                AppUtils.hideSoftInput(activity)
                adapter?.showLoading()
                // The keyword is set before loading so the new rows are highlighted as soon as
                // they are bound.
                adapter?.keyword = AppUtils.getTrimmedText(bind.editSearch)
                mode = searchMode
                bind.titleText.isEnabled = false
                bind.titleText.setText(R.string.cancel)
                pageIndex = 1
                searchTitle = AppUtils.getTrimmedText(bind.editSearch)
                loadData(searchTitle)
            } else {
                // Clearing resets the keyword to stop highlighting and reloads page 1 without a
                // filter. searchTitle keeps its old value but is unused while mode is 0.
                mode = 0
                bind.titleText.isEnabled = false
                adapter?.keyword = ""
                adapter?.showLoading()
                pageIndex = 1
                bind.titleText.setText(R.string.edu_search)
                loadData(null)
            }
        } else if (viewId == R.id.dismiss) {
            dismiss()
        }
    }
}
