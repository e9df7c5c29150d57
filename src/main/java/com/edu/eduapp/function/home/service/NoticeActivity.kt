/*
 * Displays a paged list of notices, fetching 10 per page and choosing the logged-out or logged-in
 * endpoint from the login state. pageIndex is the shared paging state: a refresh resets it to 1, a
 * load-more increments it before the request, and the failure paths step it back so the same page
 * is asked for next time. A skeleton placeholder covers the list until the first response.
 * finishLoading removes that placeholder once and ends any refresh or load-more animation. Page
 * views are reported to TalkingData between onResume and onPause.
 */
package com.edu.eduapp.function.home.service

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.edu.eduapp.R
import com.edu.eduapp.adapter.NoticeAdapter
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityNoticeBinding
import com.edu.eduapp.http.bean.NoticeBean
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tendcloud.tenddata.TalkingDataSDK
import com.uber.autodispose.ObservableSubscribeProxy
import app.util.AppUtils
import app.util.prefs.LoginPrefs
import app.util3.LanguageUtil
import app.base.ServiceErrorHelper
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.bean.ApiResponse
import app.core.main.network.bean.NoticeListRequest

class NoticeActivity : ViewActivity<ActivityNoticeBinding>() {

    var adapter: NoticeAdapter? = null
    var skeletonScreen: RecyclerViewSkeletonScreen? = null
    /**
     * 1-based page number sent with each request; it is changed before loadNotices runs, never
     * inside it.
     */
    var pageIndex = 1

    override fun initView() {
        binding.titleLayout.titleText.text = intent.getStringExtra("noticeTitle")

        binding.titleLayout.backImage.setOnClickListener(this::onBackClick)
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        adapter = NoticeAdapter()
        binding.recyclerview.adapter = adapter

        // Load-more is not offered while the first page is too short to fill the screen.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore)
        binding.refreshLayout.setOnRefreshListener(this::onRefresh)

        skeletonScreen = AppUtils.showSkeletonScreen(
            binding.recyclerview,
            adapter,
            R.layout.item_notice_layout_loading
        )

        // First fetch with pageIndex still 1, so its result replaces the list and hides the
        // skeleton.
        loadNotices()
    }

    override fun createBinding() {
        setBinding(ActivityNoticeBinding.inflate(layoutInflater))
    }

    fun loadNotices() {
        val body = NoticeListRequest()
        body.userId = LoginPrefs.getString(this, "userId")
        body.pageIndex = pageIndex
        body.pageSize = 10

        // Both calls take the same language type and body and differ only in the endpoint chosen
        // by the logged-out flag.
        val observable = if (LoginPrefs.isLoggedOut(context)) {
            ApiServiceFactory.getSecondaryService().getNoticesLoggedOut(
                LanguageUtil.getLanguageType(this),
                body
            )
        } else {
            ApiServiceFactory.getSecondaryService().getNoticesLoggedIn(
                LanguageUtil.getLanguageType(this),
                body
            )
        }

        observable.compose(ResponseTransformer<Any>())
            .`as`<ObservableSubscribeProxy<Any>>(
                AppUtils.autoDisposeConverter(this)
            ).subscribe(object : BaseCallback<Any>() {
                override fun onSuccess(o: Any) {
                    val apiResponse = o as ApiResponse<*>
                    dismissLoadingDialog()

                    // Runs before the status check, so the skeleton and both pull animations stop
                    // whatever status comes back.
                    finishLoading()

                    // 1000: notices returned, 1002: no (more) notices
                    if (apiResponse.status == 1000) {
                        // Page 1 replaces the list with the result, while later pages append to
                        // it.
                        if (pageIndex == 1) {
                            if (adapter != null) {
                                adapter!!.notices.clear()
                                adapter
                                    ?.notices = apiResponse.result as MutableList<NoticeBean?>
                                adapter!!.notifyDataSetChanged()
                            }
                        } else {
                            if (adapter != null) {
                                adapter!!.notices.addAll(
                                    apiResponse.result as MutableList<NoticeBean?>
                                )
                                adapter!!.notifyDataSetChanged()
                            }
                        }
                    } else if (apiResponse.status == 1002) {
                        // An empty first page becomes a single placeholder row of the adapter's
                        // empty view type, carrying the server's msg as its text.
                        if (pageIndex == 1) {
                            if (adapter != null) {
                                adapter!!.emptyText = apiResponse.msg
                                adapter!!.notices.clear()
                                val bean = NoticeBean()
                                bean.viewType = adapter!!.emptyViewType
                                adapter!!.notices.add(0, bean)
                                adapter!!.notifyDataSetChanged()
                            }
                        } else {
                            // No further pages: pageIndex keeps the advanced value, and the footer
                            // reports that nothing more is available.
                            binding.refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    } else {
                        // Any other status undoes the load-more step. For example, a failed
                        // request for page 3 resets pageIndex to 2, so the next load-more asks for
                        // page 3 again. Page 1 is never lowered below 1.
                        if (pageIndex > 1) pageIndex--
                        showToastText(apiResponse.msg)
                    }
                }

                override fun onFail(msg: String) {
                    if (pageIndex > 1) pageIndex--
                    finishLoading()
                    dismissLoadingDialog()

                    // Skips the error display when the activity is already closing.
                    if (!isFinishing) {
                        ServiceErrorHelper.showServiceError(this@NoticeActivity, msg)
                    }
                }
            })
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadNotices()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        loadNotices()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        TalkingDataSDK.onPageBegin(MyApplication.appContext, "服务-重要公告页面")
    }

    override fun onPause() {
        super.onPause()
        TalkingDataSDK.onPageEnd(MyApplication.appContext, "服务-重要公告页面")
    }

    /**
     * The skeleton reference is nulled after hide, so later responses only finish the refresh and
     * load-more states.
     */
    fun finishLoading() {
        if (skeletonScreen != null) {
            skeletonScreen!!.hide()
            skeletonScreen = null
        }

        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }
}
