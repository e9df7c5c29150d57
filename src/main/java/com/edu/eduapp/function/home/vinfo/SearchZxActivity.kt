/*
 * Searches news by title as the user types and pages the results into a HotAdapter with
 * pull-to-refresh and load-more. A text change resets pageNum to 1 and calls searchNews, and the
 * refresh and load-more listeners re-run searchNews with the field's current text.
 * searchObservable holds the most recent request. Each callback checks it against its own request,
 * so replies from older searches are dropped. An empty query clears the list and drops any pending
 * reply.
 */
package com.edu.eduapp.function.home.vinfo

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.edu.eduapp.R
import com.edu.eduapp.adapter.HotAdapter
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.base.custom.SearchEditText
import com.edu.eduapp.databinding.ActivitySearchZxBinding
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tendcloud.tenddata.TalkingDataSDK
import com.uber.autodispose.ObservableSubscribeProxy
import io.reactivex.Observable
import app.util.bundle.Helpers
import app.util.AppUtils
import app.util3.LanguageUtil
import app.util3.CommonUtils
import app.network.BaseCallback
import app.network.ApiServiceFactory
import app.bean.ApiResponse
import app.bean.NewsItem
import app.bean.MessagePage
import app.bean.SearchRequest

class SearchZxActivity : ViewActivity<ActivitySearchZxBinding>(), OnRefreshLoadMoreListener {
    var adapter: HotAdapter? = null

    /**
     * Latest search request, or null after an empty query. The callbacks compare it by identity.
     */
    var searchObservable: Observable<ApiResponse<MessagePage>>? = null
    var pageNum = 1 //当前页数
    val pageSize = 15 //每一页显示的数量

    override fun initView() {
        AppUtils.disableLoadMoreWhenNotFull(bind.smartRefresh)
        bind.smartRefresh.setOnRefreshLoadMoreListener(this)
        bind.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = HotAdapter(contextNonNull)
        bind.recyclerView.adapter = adapter
        // On every text change the list is replaced with one hotType -5000 placeholder before the
        // new page-1 search starts.
        bind.searchText.setSearchTextListener(object : SearchEditText.SearchTextListener {
            override fun onSearchTextChanged(text: String?) {
                if (adapter != null) {
                    adapter?.items?.clear()
                    val item = NewsItem()
                    item.hotType = -5000
                    adapter?.items?.add(item)
                    adapter?.notifyDataSetChanged()
                }
                pageNum = 1
                searchNews(text)
            }

            override fun cancel() {
                finish()
            }
        })
        AppUtils.focusEditTextSoftInput(this, bind.searchText.editText)
        // The list starts empty until text is entered.
        if (adapter != null) {
            adapter!!.items?.clear()
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun createBinding() {
        val binding = ActivitySearchZxBinding.inflate(layoutInflater)
        attachBinding(binding)
    }

    /**
     * Only word decides the empty check and the adapter keyword. The request title is read from
     * the search field itself.
     */
    @SuppressLint("CheckResult")
    fun searchNews(word: String?) {
        //TalkingData
        if (TextUtils.isEmpty(word)) {
            if (adapter != null) {
                adapter!!.items.clear()
                adapter!!.notifyDataSetChanged()
            }
            // Clearing it makes any reply still in flight fail the identity check and be ignored.
            searchObservable = null
            AppUtils.finishRefreshAndLoad(bind.smartRefresh)
            return
        }
        // Logs a search event with the app name before each non-empty search, load-more pages
        // included.
        val map = Helpers.newHashMap("资讯-搜索", "eventId")
        Helpers.putResString(MyApplication.appContext, R.string.app_name, "getContext().getString(R.string.app_name)", map, "App Name")
        TalkingDataSDK.onEvent(MyApplication.appContext, "资讯-搜索", map)
        val request = SearchRequest()
        request.title = bind.searchText.text
        request.userId = getLoginUserId()
        request.pageNum = pageNum
        request.pageSize = pageSize
        val current = ApiServiceFactory.getSecondaryService().searchNewsList(LanguageUtil.getSavedLanguageType(), request)
        // Stored before subscribing so the callbacks below can tell whether a newer search has
        // replaced this one.
        searchObservable = current
        searchObservable?.let { Helpers.applyTransformer(it) }?.`as`(AppUtils.autoDisposeConverter(this))?.
        subscribe(object : BaseCallback<ApiResponse<MessagePage>>() {
            override fun onSuccess(result: ApiResponse<MessagePage>) {
                // Suppose the user types "ab" then "abc". If the reply for "ab" arrives late,
                // searchObservable already points at the "abc" request, so it returns here.
                if (searchObservable !== current) return
                AppUtils.finishRefreshAndLoad(bind.smartRefresh)
                adapter?.keyword = word
                if (result.status == 1000) {
                    val dataList = result.result.data
                    // On page 1, no data shows a single hotType -4002 item and data replaces the
                    // list. Later pages append, or mark no more data when empty.
                    if (pageNum == 1) {
                        if (dataList == null || dataList.isEmpty()) {
                            if (adapter != null) {
                                adapter!!.items.clear()
                                val item = NewsItem()
                                item.hotType = -4002
                                adapter!!.items.add(item)
                                adapter!!.notifyDataSetChanged()
                            }
                        } else {
                            adapter?.setItems(dataList)
                        }
                    } else {
                        if (dataList == null || dataList.isEmpty()) {
                            //加载更多无数据了
                            bind.smartRefresh.setNoMoreData(true)
                        } else {
                            if (adapter != null) {
                                adapter!!.items.addAll(dataList)
                                adapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                } else {
                    // Any status other than 1000 shows the message and replaces the list with the
                    // -4002 item, whatever the page.
                    if (result.msg != null) {
                        AppUtils.showToast(result.msg)
                    }
                    if (adapter != null) {
                        adapter!!.items.clear()
                        val item = NewsItem()
                        item.hotType = -4002
                        adapter!!.items.add(item)
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }

            override fun onFail(errMsg: String?) {
                // Failures from superseded searches are ignored the same way, and pageNum is left
                // as it is.
                if (searchObservable !== current) return
                AppUtils.finishRefreshAndLoad(bind.smartRefresh)
                if (errMsg != null) {
                    AppUtils.showToast(errMsg)
                }
            }
        })
    }

    /**
     * Raises pageNum before searching the field's current text, so the reply is appended as that
     * page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNum++
        searchNews(bind.searchText.text)
    }

    /**
     * Reloads page 1 of the current text. An empty field clears the list instead.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNum = 1
        searchNews(bind.searchText.text)
    }

    override fun initBeforeContentView() {
        // Adjust-pan keeps the layout size when the keyboard opens, and the status bar is made
        // transparent and themed.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()
        CommonUtils.setStatusBarTheme(this)
    }
}
