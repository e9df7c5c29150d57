/*
 * Shows a paged feed of alumni posts in a RecyclerView inside a SmartRefreshLayout, with
 * AlumniPresenter returning results through the AlumniListView callbacks. loadData relies on
 * initView having already built the adapter and presenter. A refresh clears the lastId cursor, and
 * each load-more passes the last received id as the start of the next page. Logged-out users
 * instead get the guest list in one request, with load-more turned off. EventBus events posted
 * elsewhere trigger a refresh, update one post's counts or remove a post, and the fragment itself
 * posts RefreshEvent(4) when scrolling starts.
 */
package com.edu.eduapp.function.home.alumni.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import app.util.bundle.Helpers
import app.util.prefs.LoginPrefs
import app.util3.LanguageUtil
import app.event.PostChangedEvent
import app.event.RefreshEvent
import app.event.PostDeletedEvent
import app.network.ApiServiceFactory
import app.bean.ActionQuery
import alumni.feed.AlumniPresenter
import alumni.feed.ListLoadingCallback
import alumni.info.form.DynamicAdapterListener
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKFragment
import com.edu.eduapp.databinding.FragmentDynamicLayoutBinding
import com.edu.eduapp.http.bean.AlumniListBean
import com.edu.eduapp.widget.MyLinearLayoutManager
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.hjq.toast.Toaster
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentDynamic : BaseKFragment<FragmentDynamicLayoutBinding>(), OnRefreshLoadMoreListener, AlumniPresenter.AlumniListView {

    private lateinit var presenter: AlumniPresenter
    private lateinit var adapter: AlumniAdapter
    private var scrolling = false
    /**
     * Placeholder rows shown until the first response; hideLoading or onListError hides it and
     * sets it to null, so it is hidden only once.
     */
    private var skeletonScreen: RecyclerViewSkeletonScreen? = null
    private var labelId: Int = 0
    /**
     * Paging cursor: empty means first page; otherwise it holds the id of the last item received,
     * e.g. a page ending with id 57 makes the next request start at "57".
     */
    private var lastId: String = ""

    /**
     * Scrolls vertically only, by dy pixels, with animation.
     */
    fun scrollBy(dy: Int) {
        bind.recyclerview.smoothScrollBy(0, dy)
    }

    /**
     * Calls onRefresh directly rather than autoRefresh, so the first page loads under the skeleton
     * without the pull-down header; any exception is printed and swallowed, leaving the list
     * unloaded.
     */
    override fun loadData() {
        try {
            val view = bind.recyclerview
            skeletonScreen = AppUtils.showSkeletonScreen(view, adapter, R.layout.item_alumni_main_list_loading)
            onRefresh(bind.smartRefresh)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        // Without arguments labelId stays 0. Only the instance with label 0 reacts to RefreshEvent(0).
        arguments?.let { labelId = it.getInt("id", 0) }
        presenter = AlumniPresenter(context, this)
        val manager = MyLinearLayoutManager(context)
        // Lets the layout manager prefetch five items ahead during scrolling.
        manager.initialPrefetchItemCount = 5
        bind.recyclerview.layoutManager = manager
        // With no item animator, row inserts, removals and rebinds apply at once.
        bind.recyclerview.setAnimation(null)
        bind.recyclerview.itemAnimator = null
        bind.recyclerview.setItemViewCacheSize(20)
        adapter = AlumniAdapter(requireContext(), this)
        adapter.fragmentManager = fragmentManager
        adapter.listener = DynamicAdapterListener(this)
        bind.recyclerview.adapter = adapter
        // Posts RefreshEvent(4) once per gesture, when scrolling leaves idle. The flag stops repeat
        // posts between the dragging and settling states.
        bind.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false
                } else if (!scrolling) {
                    scrolling = true
                    EventBus.getDefault().post(RefreshEvent(4))
                }
            }
        })
        AppUtils.disableLoadMoreWhenNotFull(bind.smartRefresh)
        bind.smartRefresh.setOnRefreshLoadMoreListener(this)
        if (LoginPrefs.isLoggedOut(context)) {
            // The guest list arrives in one request, so there is no next page to load.
            bind.smartRefresh.setEnableLoadMore(false)
        }
    }

    override fun isEventBusEnabled(): Boolean = true

    /**
     * Type 0 reaches only the instance with labelId 0, type 1 reaches any resumed instance, and
     * every other type, including the 4 this fragment posts, is ignored; autoRefresh runs the
     * header animation and then onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(b: RefreshEvent) {
        when (b.type) {
            0 -> {
                if (labelId == 0) {
                    bind.recyclerview.scrollToPosition(0)
                    bind.smartRefresh.autoRefresh()
                }
            }
            1 -> if (isResumed) {
                bind.recyclerview.scrollToPosition(0)
                bind.smartRefresh.autoRefresh()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDy(b: PostChangedEvent) {
        // Only the visible instance reloads the post; a null detail leaves its row unchanged.
        if (!isResumed) return
        presenter.loadDetail(b.postId.toString()) {
            if (it != null) {
                adapter.updateItemCounts(b.postId, it)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteDy(b: PostDeletedEvent) {
        val list = adapter.alumniList
        try {
            var index = -1
            for (i in list.indices) {
                if (b.postId == list[i].id) {
                    index = i
                    break
                }
            }
            if (index >= 0) {
                list.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): FragmentDynamicLayoutBinding {
        return FragmentDynamicLayoutBinding.inflate(inflater, container, false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting the cursor makes requestList fetch the first page again.
        lastId = ""
        requestList()
    }

    private fun requestList() {
        val loggedOut = LoginPrefs.isLoggedOut(context)
        if (loggedOut) {
            // Logged-out users get the public list in a single request
            val call = ApiServiceFactory.getSecondaryService().getGuestAlumniList(LanguageUtil.getLanguageType(presenter.context))
            Helpers.applyTransformer(call)
                .`as`(AppUtils.autoDisposeConverter(presenter.lifecycleOwner))
                .subscribe(ListLoadingCallback(presenter, this))
        } else {
            val action = ActionQuery()
            action.myUserId = LoginPrefs.getString(context, "userId")
            // Pages hold ten posts, starting after startActionId and filtered by this instance's
            // label.
            action.pageSize = 10
            action.startActionId = lastId
            action.lableId = labelId.toString()
            presenter.loadComments(action, this)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requestList()
    }

    override fun showAlumniList(list: List<AlumniListBean>) {
        // Expects a non-empty list: an empty one gives index -1 and throws.
        lastId = list[list.size - 1].id.toString()
        val loggedOut = LoginPrefs.isLoggedOut(context)
        if (loggedOut) {
            adapter.refreshList(list)
        } else {
            // Logged-in first page replaces the whole list with a mutable copy and rebinds every
            // row.
            adapter.alumniList.clear()
            adapter.alumniList = list.toMutableList()
            adapter.notifyDataSetChanged()
        }
    }

    override fun showReplyList(list: List<AlumniListBean>) {
        // Next page: moves the cursor to its last id and appends; this has the same non-empty
        // requirement.
        lastId = list[list.size - 1].id.toString()
        adapter.appendList(list)
    }

    override fun onListError(error: String?) {
        // Only hides the skeleton; the refresh and load-more indicators are finished by
        // hideLoading.
        Toaster.show(error)
        if (skeletonScreen != null) {
            skeletonScreen?.hide()
        }
        skeletonScreen = null
    }

    override fun onReplyError(error: String?) {
        // Any load-more error ends paging: the footer shows no more data and the error text is
        // unused.
        bind.smartRefresh.finishLoadMoreWithNoMoreData()
    }

    override fun onPublishError(error: String?) {
        val loggedOut = LoginPrefs.isLoggedOut(context)
        if (loggedOut) {
            adapter.refreshList(null)
        } else {
            val tips = context?.getString(R.string.edu_no_dy)
            adapter.alumniList.clear()
            val bean = AlumniListBean()
            // For logged-in users the list becomes one bean with type -2000 carrying the no-posts
            // text from R.string.edu_no_dy.
            bean.type = -2000
            bean.tips = tips
            adapter.alumniList.add(bean)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Shared by first-page and next-page requests, so it finishes whichever of refresh or
     * load-more is active.
     */
    override fun hideLoading() {
        if (skeletonScreen != null) {
            skeletonScreen?.hide()
        }
        skeletonScreen = null
        val refreshLayout = bind.smartRefresh
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        }
        if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
    }

    @Keep
    companion object {
        fun newInstance(id: Int): FragmentDynamic {
            val bundle = Bundle()
            // Stored under "id", which initView reads into labelId.
            bundle.putInt("id", id)
            val fragment = FragmentDynamic()
            fragment.arguments = bundle
            return fragment
        }
    }
}
