/*
 * Shows the user's message notifications in a list with pull-to-refresh and page-by-page
 * load-more. pageIndex is the shared cursor: refresh resets it to 1, load-more increments it, and
 * a failed request rolls it back. loadMessages fetches one page of 10. The response status decides
 * whether that page replaces the list, is appended, ends paging, or shows the empty state.
 */
package com.edu.eduapp.function.home.vfx.message

import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseLoadingView
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityMsgNtfBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import app.base.ServiceErrorHelper
import app.bean.ApiResponse
import app.core.main.network.bean.MessageRequest
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.util.AppUtils
import app.util.prefs.LoginPrefs
import app.util3.LanguageUtil

class MsgNtfActivity : ViewActivity<ActivityMsgNtfBinding>() {
    var adapter: MsgNtfAdapter? = null
    /**
     * Page number starting at 1. Page 1 replaces the adapter's list, while higher pages are
     * appended.
     */
    var pageIndex = 1

    /**
     * Removes the loading overlay and stops both the refresh and the load-more indicators, since a
     * response may end either one.
     */
    private fun finishLoading() {
        binding.loadingView.removeCurrentView()
        binding.smartRefresh.finishLoadMore()
        binding.smartRefresh.finishRefresh()
    }

    override fun initView() {
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        adapter = MsgNtfAdapter()
        binding.recyclerview.setAdapter(adapter)
        binding.smartRefresh.setEnableLoadMoreWhenContentNotFull(false)
        binding.smartRefresh.setOnLoadMoreListener(
            OnLoadMoreListener { _ ->
                pageIndex++
                loadMessages()
            }
        )
        binding.smartRefresh.setOnRefreshListener(
            com.scwang.smart.refresh.layout.listener.OnRefreshListener { _ ->
                pageIndex = 1
                loadMessages()
            }
        )
        // The overlay covers only this first request. finishLoading removes it whatever the
        // outcome.
        binding.loadingView.showLoading()
        loadMessages()
    }

    override fun initListener() {
        // Checks loadingView, recyclerview and smartRefresh in that order and throws with the name
        // of the first one missing. The root must be a LinearLayout.
        val root = layoutInflater.inflate(R.layout.activity_msg_ntf, null, false)
        // Report the first required view that the layout lacks
        var missingId = R.id.loadingView
        val loadingView = root.findViewById<BaseLoadingView>(R.id.loadingView)
        if (loadingView != null) {
            missingId = R.id.recyclerview
            val recyclerview = root.findViewById<RecyclerView>(R.id.recyclerview)
            if (recyclerview != null) {
                missingId = R.id.smartRefresh
                val smartRefresh = root.findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                if (smartRefresh != null) {
                    setBinding(
                        ActivityMsgNtfBinding(
                            root as LinearLayout,
                            loadingView,
                            recyclerview,
                            smartRefresh
                        )
                    )
                    return
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun loadMessages() {
        // Requests page pageIndex with 10 items per page in the current language type. The
        // subscription is converted through AppUtils.autoDisposeConverter bound to this activity.
        val request = MessageRequest()
        request.setUserId(LoginPrefs.getString(this, "userId"))
        request.setPageInde(pageIndex)
        request.setPageSize(10)
        ApiServiceFactory.getSecondaryService()
            .getMessageList(LanguageUtil.getLanguageType(this), request)
            .compose(ResponseTransformer())
            .`as`(AppUtils.autoDisposeConverter(this))
            .subscribe(object : BaseCallback<Any>() {

                override fun onFail(msg: String) {
                    // Undoes the increment from a failed load-more so that the same page is
                    // requested again. For example, a failure on page 3 leaves pageIndex at 2, and
                    // the next load-more asks for 3 again. Page 1 never drops below 1.
                    if (pageIndex > 1) {
                        pageIndex--
                    }
                    finishLoading()
                    if (!isFinishing) {
                        ServiceErrorHelper.showServiceError(
                            this@MsgNtfActivity, msg
                        )
                    }
                }

                override fun onSuccess(data: Any) {
                    val response = data as ApiResponse<*>
                    finishLoading()
                    // Status 1000 carries a page of messages. Page 1 replaces the adapter's list,
                    // and later pages are appended.
                    if (response.status == 1000) {
                        if (pageIndex == 1) {
                            adapter?.let {
                                val messages = response.result as MutableList<MessageInfo>
                                it.messages.clear()
                                it.messages = messages
                                it.notifyDataSetChanged()

                            }
                        } else {
                            adapter?.let {
                                val messages = response.result as MutableList<MessageInfo>
                                // The insert position is the old size. For example, 10 existing
                                // items plus 10 new ones notify an insertion at 10 with count 10.
                                val position: Int = it.messages.size
                                it.messages.addAll(messages)
                                it.notifyItemRangeInserted(position, messages.size)
                            }
                        }
                    } else if (response.status == 1002) {
                        // Status 1002 on a later page stops load-more. On page 1 it shows the
                        // empty state with a themed image instead.
                        if (pageIndex != 1) {
                            binding.smartRefresh.finishLoadMoreWithNoMoreData()
                        } else {
                            binding.loadingView.showEmpty(
                                "暂无消息通知", AppUtils.getThemeResource(
                                    this@MsgNtfActivity, R.attr.edu_theme_empty_07
                                )
                            )
                        }
                    } else {
                        // Any other status only shows the server's message. pageIndex is not
                        // rolled back on this path.
                        showToastText(response.msg)

                    }
                }
            })
    }
}
