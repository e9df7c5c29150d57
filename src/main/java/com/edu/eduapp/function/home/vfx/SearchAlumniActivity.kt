/*
 * Searches alumni posts by keyword and shows the results in a paged list. Each text change resets
 * the paging cursor and then either clears the adapter or starts a fresh query. Load-more reuses
 * the current keyword and the cursor saved from the last result. Presenter callbacks replace the
 * list, append to it, or swap in an error row. An EventBus subscription refreshes one item's
 * counts when a post changes, and dragging the list hides the soft keyboard.
 */
package com.edu.eduapp.function.home.vfx

import android.text.TextUtils
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.base.custom.SearchEditText
import com.edu.eduapp.databinding.ActivitySearchAlumniBinding
import com.edu.eduapp.function.home.alumni.tab.AlumniAdapter
import com.edu.eduapp.http.bean.AlumniListBean
import com.edu.eduapp.widget.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import alumni.feed.AlumniPresenter
import app.bean.ActionQuery
import app.event.PostChangedEvent
import app.home.alumni.AlumniSearchListener
import app.base.ServiceErrorHelper
import app.util.prefs.LoginPrefs
import app.util3.CommonUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchAlumniActivity : ViewActivity<ActivitySearchAlumniBinding>() {

    var presenter: AlumniPresenter? = null
    var inputMethodManager: InputMethodManager? = null
    var adapter: AlumniAdapter? = null
    /**
     * Current search text. Load-more reads it, so it is kept in step with every edit.
     */
    var keyword: String = ""
    /**
     * Paging cursor: the id of the last item received, sent as startActionId. Each text change
     * resets it to empty.
     */
    var lastStartActionId = ""
    fun smoothScrollRecycler(y: Int) {
        binding.recyclerview.smoothScrollBy(0, y)
    }

    /**
     * Focuses the search box and asks for a visible keyboard so typing can start at once, then
     * wires up the adapter, the list and the listeners. It reads binding, so initListener must
     * already have set it.
     */
    override fun initView() {
        inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        binding.searchText.editText.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        presenter = AlumniPresenter(this, this)
        adapter = AlumniAdapter(context, this)

        adapter!!.fragmentManager = supportFragmentManager
        val layoutManager = MyLinearLayoutManager(context)
        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerview.animation = null
        binding.recyclerview.itemAnimator = null
        binding.recyclerview.setItemViewCacheSize(20)
        binding.recyclerview.isDrawingCacheEnabled = true
        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerview.adapter = adapter
        // Load-more stays off while results don't fill the screen. Each load-more searches the
        // stored keyword from the saved cursor.
        binding.smartRefresh.setEnableLoadMoreWhenContentNotFull(false)
        binding.smartRefresh.setOnLoadMoreListener { loadSearchResults(keyword) }
        binding.searchText.setSearchTextListener(object : SearchEditText.SearchTextListener {

            override fun onSearchTextChanged(s: String) {
                keyword = s
                adapter?.searchKeyword = s
                // Any edit restarts paging, so the next query begins from an empty cursor instead
                // of continuing from the old one.
                lastStartActionId = ""
                // Empty text clears the results locally without a request. For example, deleting
                // the last character empties the list.
                if (TextUtils.isEmpty(keyword)) {
                    adapter?.let {
                        it.alumniList.clear()
                        it.notifyDataSetChanged()
                    }


                } else {
                    loadSearchResults(s)
                }
            }

            override fun cancel() {
                finish()
            }
        })
        adapter?.listener = AlumniSearchListener(this)
        //滑动前要关闭软键盘
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a user drag hides the keyboard. smoothScrollRecycler scrolls by settling,
                // so it never enters the DRAGGING state.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //隐藏软键盘
                    if (inputMethodManager != null && inputMethodManager!!.isActive) {
                        inputMethodManager!!.hideSoftInputFromWindow(
                            binding.searchText.editText.windowToken,
                            0
                        )
                    }
                }
            }
        })

    }

    override fun initListener() {
        // Checks recyclerview, searchText and smartRefresh in that order, and missingId names the
        // first one absent. For example, a layout with recyclerview but no searchText reports
        // searchText. The root must be a LinearLayout for the cast to succeed.
        val root = layoutInflater.inflate(R.layout.activity_search_alumni, null, false)
        // Report the first required view that the layout lacks
        var missingId = R.id.recyclerview
        val recyclerview = root.findViewById<RecyclerView>(R.id.recyclerview)
        if (recyclerview != null) {
            missingId = R.id.searchText
            val searchText = root.findViewById<SearchEditText>(R.id.searchText)
            if (searchText != null) {
                missingId = R.id.smartRefresh
                val smartRefresh = root.findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                if (smartRefresh != null) {
                    setBinding(
                        ActivitySearchAlumniBinding(
                            root as LinearLayout,
                            recyclerview,
                            searchText,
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

    fun loadSearchResults(str: String?) {
        // Clears the no-more-data flag that onReplyError may have set, so load-more works again.
        // Then it builds a query for 10 items for the stored user, using the current cursor and
        // text.
        binding.smartRefresh.setNoMoreData(false)
        val actionQuery = ActionQuery()
        actionQuery.myUserId = (LoginPrefs.getString(this, "userId"))
        actionQuery.pageSize = 10
        actionQuery.startActionId = (lastStartActionId)
        actionQuery.actionContent = (str)
        presenter?.loadComments(actionQuery, object : AlumniPresenter.AlumniListView {
            override fun showAlumniList(alumniList: MutableList<AlumniListBean>) {
                // Saves the last item's id as the cursor and replaces the adapter's list with the
                // new one.
                lastStartActionId = alumniList[alumniList.size - 1].id.toString()
                adapter?.let {
                    it.alumniList.clear()
                    it.alumniList = alumniList
                    it.notifyDataSetChanged()
                }
            }

            override fun onListError(msg: String) {
                if (!isFinishing) {
                    ServiceErrorHelper.showServiceError(
                        this@SearchAlumniActivity, msg
                    )
                }
            }

            override fun showReplyList(alumniList: MutableList<AlumniListBean>) {
                //翻页从新末挪位置
                lastStartActionId = alumniList[alumniList.size - 1].id.toString()
                // Appended pages also advance the cursor, so the next load-more continues after
                // this batch.
                adapter?.appendList(alumniList)
            }

            override fun hideLoading() {
                binding.smartRefresh.finishLoadMore()
            }

            override fun onReplyError(msg: String) {
                // Marks the list as finished, which blocks further load-more until the next
                // loadSearchResults call clears the flag.
                binding.smartRefresh.setNoMoreData(true)
            }

            override fun onPublishError(msg: String) {
                // Replaces all results with a single bean whose only field set here is type -2001.
                adapter?.let {
                    it.alumniList.clear()
                    val errorBean = AlumniListBean()
                    errorBean.type = -2001
                    it.alumniList.add(errorBean)
                    it.notifyDataSetChanged()
                }

            }
        })
    }

    override fun initBeforeContentView() {
        CommonUtils.setStatusBarTheme(this)

    }

    /**
     * Registration is required for refreshDy to receive PostChangedEvent events.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Runs on the main thread for each PostChangedEvent. It fetches that post again and passes it
     * to the adapter to update the matching item's counts, without reloading the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDy(event: PostChangedEvent) {
        presenter?.loadDetail(event.postId.toString()) { item ->
            adapter?.updateItemCounts(
                event.postId, item
            )
        }
    }
}
