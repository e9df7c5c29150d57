/*
 * Shows one news section as a paged list with pull-to-refresh and load-more, filling a HotAdapter.
 * getInstance packs the section settings into a Bundle. loadData resets to page 1 and calls
 * loadContent, which either fetches the attention-user list from the bundle's url (when mpImIds is
 * 1) or calls requestList. pageIndex is shared by the refresh and load-more listeners and the
 * request callbacks. It decides whether results replace or extend the list, and is stepped back
 * when a later page fails. hideLoading ends the skeleton and both indicators when a requestList
 * response arrives.
 */
package com.edu.eduapp.function.home.vinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.edu.eduapp.R
import com.edu.eduapp.adapter.HotAdapter
import com.edu.eduapp.base.BaseKFragment
import com.edu.eduapp.databinding.MainFragmentInfoListBinding
import com.edu.eduapp.xmpp.bean.AttentionUser
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.uber.autodispose.ObservableSubscribeProxy
import app.util.bundle.Helpers
import app.util.AppUtils
import app.util.prefs.LoginPrefs
import app.util3.LanguageUtil
import app.event.RefreshEvent
import app.home.ui.AttentionUserCallback
import app.network.BaseCallback
import app.network.ApiServiceFactory
import app.network.ResponseTransformer
import app.bean.ApiResponse
import app.bean.NewsItem
import app.bean.NewsListRequest
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentList : BaseKFragment<ViewBinding>(), OnRefreshLoadMoreListener {
    /**
     * Created in initView; list calls go through ?. and do nothing before that.
     */
    var adapter: HotAdapter? = null
    /**
     * 1-based page number sent with each request. onRefresh and loadData reset it to 1, and
     * onLoadMore raises it before requesting.
     */
    var pageIndex = 1
    /**
     * Set only when loadContent runs with showLoading true, and cleared by hideLoading.
     */
    var skeletonScreen: RecyclerViewSkeletonScreen? = null
    override fun initView() {
        val refreshLayout = (bind as MainFragmentInfoListBinding).smartRefresh
        AppUtils.disableLoadMoreWhenNotFull(refreshLayout)
        (bind as MainFragmentInfoListBinding).smartRefresh.setOnRefreshLoadMoreListener(this)
        adapter = HotAdapter(requireContext())
        (bind as MainFragmentInfoListBinding).recyclerView.layoutManager = LinearLayoutManager(context)
        (bind as MainFragmentInfoListBinding).recyclerView.adapter = adapter
    }

    /**
     * Advances first so requestList asks for the next page. If that request fails, onFail steps it
     * back so the same page is asked for again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        requestList()
    }

    /**
     * Passes false because the pull-to-refresh header is already showing, so no skeleton is laid
     * over the list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadContent(false)
    }

    /**
     * Builds a 15-item page request from the bundle's SectionId, the mpImIds field, the stored
     * userId and the current pageIndex. The public endpoint is chosen when logged out.
     */
    fun requestList() {
        val item = NewsListRequest()
        item.newsSectionId = arguments?.getString("SectionId")
        item.mpImIds = mpImIds
        item.userId = LoginPrefs.getString(context, "userId")
        item.pageIndex = pageIndex
        item.pageSize = 15
        val observable =
            if (LoginPrefs.isLoggedOut(context)) {
                ApiServiceFactory.getSecondaryService().getPublicNewsList(LanguageUtil.getLanguageType(context), item)
            } else {
                ApiServiceFactory.getSecondaryService().getNewsList(LanguageUtil.getLanguageType(context), item)
            }
        // The subscription is tied to this fragment's lifecycle through the auto-dispose
        // converter.
        observable.compose(ResponseTransformer())
            .`as`(AppUtils.autoDisposeConverter(this))
            .subscribe(object : BaseCallback<ApiResponse<List<NewsItem>>>() {
                override fun onSuccess(result: ApiResponse<List<NewsItem>>) {
                    hideLoading()
                    if (result.status == 1000) {
                        // Page 1 replaces the whole list and later pages append. For example,
                        // after a refresh pageIndex is 1, so the old items are dropped.
                        if (pageIndex == 1) {
                            adapter?.setItems(result.result)
                        } else {
                            adapter?.items?.addAll(result.result)
                            adapter?.notifyDataSetChanged()
                        }
                    } else if (result.status == 1002) {
                        // With status 1002, page 1 shows the empty state, while a later page only
                        // marks the end of data so load-more stops.
                        if (pageIndex == 1) {
                            adapter?.showEmptyState()
                        } else {
                            //加载更多无数据了
                            (bind as MainFragmentInfoListBinding).smartRefresh.setNoMoreData(true)
                        }
                    } else {
                        // Any other status goes through onFail, so the page rollback and toast
                        // apply here too.
                        onFail(result.msg)
                    }
                }

                override fun onFail(errMsg: String?) {
                    hideLoading()
                    // Page 1 is never lowered. If page 3 fails, pageIndex returns to 2, so the
                    // next load-more asks for 3 again.
                    if (pageIndex > 1) {
                        pageIndex--
                    }
                    if (errMsg != null) {
                        AppUtils.showToast(errMsg)
                    }
                }

            })
    }

    fun loadContent(showLoading: Boolean) {
        // This local Int shadows the mpImIds String field. Only the value 1 takes the
        // attention-user branch; the default 0 from getInstance goes to requestList.
        val mpImIds = arguments?.getInt("mpImIds")
        if (mpImIds == 1) {
            // With labelSize 1 the first call is skipped: it sets labelChecked, clears isLoaded
            // and returns without a request or skeleton. Later calls go on.
            if (arguments?.getInt("labelSize") == 1 && !labelChecked) {
                labelChecked = true
                isLoaded = false
                return
            }
            // When logged out, the list is replaced by one placeholder item with hotType -4001 and
            // no request is made.
            if (LoginPrefs.isLoggedOut(context)) {//显示空白
                adapter?.items?.clear()
                val item = NewsItem()
                item.hotType = -4001
                adapter?.items?.add(item)
                adapter?.notifyDataSetChanged()
                return
            }
            // Without coreManager no token can be read, so the empty state is shown instead of a
            // request.
            if (coreManager == null) {
                adapter?.showEmptyState()
            } else {
                val params: MutableMap<String, String> = HashMap()
                // A missing self status or token is caught here, so the request still goes out,
                // just without access_token.
                try {
                    params["access_token"] = coreManager!!.selfStatus!!.accessToken
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val payload = Helpers.buildGetRequest(HttpUtils.get(),
                    arguments?.getString("url"), params)
                // The response is handled by AttentionUserCallback with this fragment, not by the
                // callbacks in requestList.
                payload.execute(AttentionUserCallback(this, AttentionUser::class.java))
            }
        } else {
            requestList()
        }
        // The skeleton is laid over the list after the request starts. The early returns above
        // skip it.
        if (showLoading) {
            skeletonScreen = AppUtils.showSkeletonScreen(
                (bind as MainFragmentInfoListBinding).recyclerView,
                adapter, R.layout.item_service_hotspot_content_loding
            )
        }
    }

    /**
     * Set once by loadContent, so that only the first load is skipped when labelSize is 1.
     */
    var labelChecked = false

    var mpImIds: String? = null
    /** mpImIds under the name the attention-user callback writes it by. */
    var mpImIdsText: String?
        get() = mpImIds
        set(value) { mpImIds = value }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshEvent) {
        // Only type == 1 on the resumed fragment triggers this; autoRefresh runs onRefresh,
        // which goes back to page 1.
        if (event.type == 1 && isResumed) {
            (bind as MainFragmentInfoListBinding).recyclerView.scrollToPosition(0)
            (bind as MainFragmentInfoListBinding).smartRefresh.autoRefresh()
        }

    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Called from both request callbacks, so the skeleton and both the refresh and load-more
     * indicators end on success and failure alike.
     */
    fun hideLoading() {
        skeletonScreen?.hide()
        skeletonScreen = null
        (bind as MainFragmentInfoListBinding).smartRefresh.finishLoadMore()
        (bind as MainFragmentInfoListBinding).smartRefresh.finishRefresh()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup): ViewBinding {
        return MainFragmentInfoListBinding.inflate(inflater, container, false)
    }

    /**
     * Does nothing without arguments. Otherwise it passes sourceType to the adapter and reloads
     * from page 1 with the skeleton.
     */
    override fun loadData() {
        val bundle = arguments ?: return
        if (adapter != null) {
            LoginPrefs.getString(context, "imAccount")
        }
        if (adapter != null) {
            LoginPrefs.getString(context, "userName")
        }
        adapter?.sourceType = bundle.getString("sourceType")
        pageIndex = 1
        loadContent(true)
    }

    @Keep
    companion object {
        fun getInstance(
            SectionId: String,
            sourceType: String,
            labelSize: Int = -1,
            mpImIds: Int = 0,
            url: String? = "",
            token: String? = ""
        ): FragmentList {
            // These keys are the ones read back by loadContent, requestList and loadData. With the
            // defaults labelSize -1 and mpImIds 0, the plain section list is loaded.
            val bundle = Bundle()
            bundle.putInt("labelSize", labelSize)
            bundle.putString("SectionId", SectionId)
            bundle.putString("sourceType", sourceType)
            bundle.putInt("mpImIds", mpImIds)
            bundle.putString("url", url)
            bundle.putString("mp_token", token)
            return FragmentList().apply { arguments = bundle }
        }
    }
}
