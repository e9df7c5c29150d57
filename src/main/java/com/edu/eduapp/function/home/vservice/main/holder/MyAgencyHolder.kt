/*
 * Shows one home-page card holding a paged grid of to-do counts for the selected column, and keeps
 * that grid refreshed on a timer. Selecting a tab runs switchTab, which shows the cached list or a
 * loading layout and then calls fetchRedisKey. A successful key fetch leads to loadRedisKey, whose
 * list request is handed to AgencyPollCallback. renderList sizes the grid, fills the adapter and
 * restarts RefreshTimer with an empty key, whose expiry calls fetchRedisKey again, so polling
 * repeats for as long as the card stays loaded. The two PublishSubjects end in-flight requests
 * through takeUntil, and StatusEvent from EventBus pauses or resumes the cycle.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.bean.ApiResponse
import app.bean.ExportFinalBean
import app.bean.ExportFinalBody
import app.bean.RedisKeyBean
import app.bean.RedisKeyBody
import app.bean.WaitMeHandleBean
import app.chat.menu.ServiceCardHandler
import app.home.service.detail.AgencyPollCallback
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.util.AppUtils
import app.util.bundle.Helpers
import app.util.prefs.LoginPrefs
import com.edu.eduapp.R
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.ItemMainServiceDaibanMyBinding
import com.edu.eduapp.databinding.ItemMyAgencyApplyLayoutBinding
import com.edu.eduapp.databinding.ItemMyAgencyLayoutBinding
import com.edu.eduapp.dialog.TipsTitleDialog
import com.edu.eduapp.function.home.vservice.main.agency.TabAdapter
import com.edu.eduapp.widget.pagescroll.MyPagerGridLayoutManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ClickableViewAccessibility")
class MyAgencyHolder(
    var context: Context,
    var binding: ItemMainServiceDaibanMyBinding,
    inflater: LayoutInflater,
    var fragmentManager: FragmentManager?
) : RecyclerView.ViewHolder(binding.root) {

    var myAgencyAdapter: MyAgencyAdapter? = null
    var layoutManager: MyPagerGridLayoutManager? = null
    var tabAdapter: TabAdapter? = null
    /**
     * homeRow in this config picks both the loading placeholder in switchTab and the grid height
     * in renderList; while it is null neither is changed.
     */
    var config: WaitMeHandleBean? = null
    var logTag = "EDU HttpHelper MyAgencyHolder"
    var hasLoaded = false
    /**
     * Invoked on a long press from the card root, from either recycler view through
     * gestureDetector, and from every item holder.
     */
    var onItemLongPressed: ((RecyclerView.ViewHolder) -> Unit)? = null
    var redisKeyRequest: Observable<ApiResponse<RedisKeyBean>>? = null
    var listRequest: Observable<ApiResponse<ExportFinalBean>>? = null
    /**
     * Emitting Unit ends any list request that was chained with takeUntil on this subject;
     * redisKeyCancel does the same for key requests.
     */
    private val listCancel = PublishSubject.create<Unit>()
    private val redisKeyCancel = PublishSubject.create<Unit>()

    interface OnRedisKeyListener {
        fun onRedisKey(redisKey: String)
    }

    var refreshTimer: RefreshTimer? = null

    /**
     * Runs one countdown at a time and, when it ends, hands the stored key to the listener so that
     * the holder can reload.
     */
    class RefreshTimer(val listener: OnRedisKeyListener) {

        /**
         * Counts down l milliseconds in 1000 ms steps; only onFinish acts, passing redisKey back
         * through owner.listener.
         */
        class RefreshCountdown(l: Long, val owner: RefreshTimer, val redisKey: String) :
            CountDownTimer(l, 1000L) {

            // 倒计时完成后调用这个方法
            override fun onFinish() {
                // 倒计时结束之后 需要 刷新列表数据
                owner.listener.onRedisKey(redisKey)
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
            }
        }

        var timer: CountDownTimer? = null

        /**
         * The countdown is cancelled first, so any earlier countdown is stopped before a new one
         * starts; duration is in milliseconds, e.g. autoRefresh 30 gives 30000.
         */
        fun startTimer(redisKey: String, duration: Long) {
            cancelTimer()
            if (timer != null) {
                return
            }
            timer = RefreshCountdown(duration, this, redisKey)
            timer?.start()
        }

        fun cancelTimer() {
            timer?.cancel()
            timer = null
        }
    }

    /**
     * EventBus payload telling the holder whether the card is on screen and whether the app is in
     * the foreground.
     */
    class StatusEvent(var visible: Boolean, var foreground: Boolean)

    /**
     * Lists keyed by tab id; switchTab shows an entry at once, and eventHintStatus only polls or
     * cancels when the current tab has one.
     */
    val listCache = hashMapOf<Int, List<ExportFinalBean.ExportListItem>?>()
    var currentColumn: WaitMeHandleBean.WaitMeListItem? = null
    /**
     * Starts at -1, so the first switchTab call with any other id is not skipped.
     */
    var currentTabId = -1
    val gestureDetector: GestureDetector

    init {
        // An empty key means a fresh key must be fetched first; renderList and eventHintStatus
        // always start the timer with "", so each expiry goes back through fetchRedisKey.
        refreshTimer = RefreshTimer(object : OnRedisKeyListener {

            override fun onRedisKey(redisKey: String) {
                // 取消定时器
                refreshTimer?.cancelTimer()
                // redisKey 为空，需要重新获取redisKey
                if (TextUtils.isEmpty(redisKey)) {
                    val currentColumn = currentColumn
                    if (currentColumn != null) {
                        fetchRedisKey(currentColumn.id)
                    }
                } else {
                    // 直接用redisKey 调获取列表信息
                    loadRedisKey(this@MyAgencyHolder, redisKey)
                }
            }
        })

        // Returning false leaves the long click unconsumed after notifying the listener.
        binding.root.setOnLongClickListener { view ->
            onItemLongPressed?.invoke(this@MyAgencyHolder)
            false
        }
        // Both lists forward touches to gestureDetector, assigned below; the listeners only read
        // it when a touch arrives after construction.
        binding.gesturesRecyclerView.setOnTouchListener { view, event ->
            if (event == null) {
                return@setOnTouchListener false
            }
            gestureDetector.onTouchEvent(event)
        }
        binding.recyclerView.setOnTouchListener { view, event ->
            if (event == null) {
                return@setOnTouchListener false
            }
            gestureDetector.onTouchEvent(event)
        }

        // Used only to spot long presses on the lists; scroll and fling return false, so these
        // callbacks leave those gestures unclaimed.
        gestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {

            override fun onDown(motionEvent: MotionEvent?): Boolean {
                return false
            }

            override fun onLongPress(motionEvent: MotionEvent?) {
                onItemLongPressed?.invoke(this@MyAgencyHolder)
            }

            override fun onScroll(
                motionEvent: MotionEvent?, motionEvent2: MotionEvent?, distanceX: Float, distanceY: Float
            ): Boolean {
                return false
            }

            override fun onShowPress(motionEvent: MotionEvent?) {

            }

            // Returning true makes the detector report the tap's up event as handled, so onTouch
            // returns true for it.
            override fun onSingleTapUp(motionEvent: MotionEvent?): Boolean {
                return true
            }

            override fun onFling(
                motionEvent: MotionEvent?, motionEvent1: MotionEvent?, velocityX: Float, velocityY: Float
            ): Boolean {
                return false
            }
        })
    }

    /**
     * Items with isCustom 1 use ApplyHolder, which only shows a name and opens the item link; all
     * other items use ViewHolder with counts, colours and a timeout tag.
     */
    inner class MyAgencyAdapter(context: Context) : BaseAdapter<ExportFinalBean.ExportListItem>(context) {

        val context = context

        inner class ViewHolder(bind: ItemMyAgencyLayoutBinding) :
            RecyclerView.ViewHolder(bind.root), View.OnClickListener {

            val binding = bind

            init {
                binding.root.setOnClickListener(this@ViewHolder)
                binding.root.setOnLongClickListener { view ->
                    onItemLongPressed?.invoke(this@MyAgencyHolder)
                    false
                }
            }

            override fun onClick(view: View?) {
                // A holder that is being removed has no position, so a late click is ignored
                // instead of indexing items with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return
                val item = items[adapterPosition]
                // clickTodoNum 1 handles the item in the app through its link when isHandleInApp
                // is 1, or shows unAvailableNotice in a dialog otherwise; 2 opens the detail list;
                // any other value does nothing.
                if (item.clickTodoNum == 1) {
                    if (item.isHandleInApp == 1) {
                        // 在app内处理
                        ServiceCardHandler(context, null).fetchAndHandleService(item.link)
                    } else {
                        // 提示不可点击 弹窗
                        fragmentManager?.also {
                            val dialog = TipsTitleDialog()
                            val bundle = Helpers.bundleOf("title", "提示", "text", item.unAvailableNotice)
                            bundle.putString("define", "我知道了")
                            bundle.putBoolean("isCenter", true)
                            dialog.arguments = bundle
                            // The tag is the current time, so each dialog gets its own tag.
                            dialog.show(it, System.currentTimeMillis().toString())
                        }
                    }
                } else if (item.clickTodoNum == 2) {
                    // 跳转到列表页面
                    val intent = Intent(context, MyAgencyDetailActivity::class.java).apply {
                        putExtra("columnId", item.id)
                        // The title joins the column and to-do type with a dash, e.g. "A" and "B"
                        // give "A-B".
                        putExtra("title", "${item.columnName}-${item.todoTypeName}")
                        putExtra("columnName", item.columnName)
                        putExtra("isHandleInApp", item.isHandleInApp)
                        putExtra("unAvailableNotice", item.unAvailableNotice)
                        putExtra("todoNum", item.todoNum)
                        putExtra("columnType", item.columnType)
                        putExtra("todoTimeoutNum", item.todoTimeoutNum)
                        putExtra("todoTimeoutName", item.todoTimeoutName)
                        putExtra("dataSource", item.dataSource)
                        putExtra("defaultPageSize", item.defaultPageSize)
                    }
                    context.startActivity(intent)
                }
            }
        }

        inner class ApplyHolder(bind: ItemMyAgencyApplyLayoutBinding) :
            RecyclerView.ViewHolder(bind.root), View.OnClickListener {

            val binding = bind

            init {
                binding.root.setOnClickListener(this@ApplyHolder)
                binding.root.setOnLongClickListener { view ->
                    onItemLongPressed?.invoke(this@MyAgencyHolder)
                    false
                }
            }

            override fun onClick(view: View?) {
                if (adapterPosition == RecyclerView.NO_POSITION) return
                val item = items[adapterPosition]
                ServiceCardHandler(context, null).fetchAndHandleService(item.link)
            }
        }

        /**
         * isCustom is used directly as the view type; only 1 selects ApplyHolder in
         * createItemViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return items[position].isCustom
        }

        override fun createItemViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            if (viewType == 1) {
                val binding =
                    ItemMyAgencyApplyLayoutBinding.inflate(inflater, parent, false)
                return ApplyHolder(binding)
            }
            val binding = ItemMyAgencyLayoutBinding.inflate(inflater, parent, false)
            return ViewHolder(binding)
        }

        @SuppressLint("ResourceAsColor")
        override fun bindItem(holder: RecyclerView.ViewHolder, item: ExportFinalBean.ExportListItem, position: Int) {
            if (holder is ViewHolder) {
                // columnType 1 uses the theme colour for count, status and arrow; 2 uses a fixed
                // colour for all three.
                if (item.columnType == 1) {
                    holder.binding.contentLayout.setBackgroundResource(
                        AppUtils.getThemeResourceId(context, R.attr.edu_my_agency_item_card_2)
                    )
                    holder.binding.number.setTextColor(
                        AppUtils.getColorRes(
                            context, R.color.themeColor
                        )
                    )
                    holder.binding.status.setTextColor(
                        AppUtils.getColorRes(
                            context, R.color.themeColor
                        )
                    )
                    AppUtils.tintImage(
                        holder.binding.next, AppUtils.getColorRes(
                            context, R.color.themeColor
                        )
                    )
                } else if (item.columnType == 2) {
                    holder.binding.contentLayout.setBackgroundResource(
                        AppUtils.getThemeResourceId(context, R.attr.edu_my_agency_item_card_3)
                    )
                    holder.binding.number.setTextColor(Color.parseColor("#FF6010"))
                    holder.binding.status.setTextColor(Color.parseColor("#FF6010"))
                    AppUtils.tintImage(holder.binding.next, Color.parseColor("#FF6010"))
                }
                // 列表名称
                holder.binding.name.text = item.columnName
                // 待办类型
                holder.binding.status.text = item.todoTypeName
                // 待办数量
                holder.binding.number.text = item.todoNum + item.todoQuantityUnit

                // 待办超时数量 是否 > 0
                try {
                    if (item.todoTimeoutNum.toInt() > 0) {
                        holder.binding.tagNumber.visibility = View.VISIBLE
                        holder.binding.tagNumber.text = "${item.todoTimeoutName} ${
                            try {
                                val l = item.todoTimeoutNum.toInt()
                                if (l > 99) {
                                    "99+"
                                } else {
                                    "$l"
                                }
                            } catch (e: Exception) {
                                item.todoTimeoutNum
                            }
                        }"
                    } else {
                        holder.binding.tagNumber.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    holder.binding.tagNumber.visibility = View.GONE
                }
                // 待办点进去之后效果
                if (item.clickTodoNum == 1) {
                    holder.binding.statusLayout.visibility = View.VISIBLE
                } else if (item.clickTodoNum == 2) {
                    holder.binding.statusLayout.visibility = View.VISIBLE
                } else {
                    holder.binding.statusLayout.visibility = View.GONE
                }

            }
            if (holder is ApplyHolder) {
                holder.binding.name.text = item.columnName
            }
        }
    }

    /**
     * Cancels the countdown and any earlier list request, then requests the list for redisKey; the
     * holder argument names whose request fields and subjects are used.
     */
    fun loadRedisKey(holder: MyAgencyHolder, redisKey: String) {
        // 取消定时器
        holder.refreshTimer?.cancelTimer()
        // 开始调接口

        // 取消上一次的网络请求
        holder.listCancel.onNext(Unit)
        holder.listRequest = null

        holder.listRequest = Helpers.applyTransformer(
            ApiServiceFactory.getSecondaryService().exportFinalExcel(
                ExportFinalBody(
                    redisKey
                )
            )
        )
        holder.listRequest = holder.listRequest?.takeUntil(holder.listCancel)
        holder.listRequest?.subscribe(
            AgencyPollCallback(
                holder, redisKey
            )
        )
    }

    /**
     * Cancels both pending requests, then asks for a fresh key for columnId and, if one is
     * returned, loads the list with it.
     */
    fun fetchRedisKey(columnId: String?) {
        // 取消之前的网络请求
        listCancel.onNext(Unit)
        listRequest = null
        redisKeyCancel.onNext(Unit)
        redisKeyRequest = null

        // 开始调接口
        val userId: String = LoginPrefs.getString(context, "userId")
        redisKeyRequest = ApiServiceFactory.getSecondaryService().getHandColumnDataNum(
            RedisKeyBody(
                userId, columnId
            )
        ).compose(
            ResponseTransformer()
        )
        redisKeyRequest = redisKeyRequest?.takeUntil(redisKeyCancel)
        redisKeyRequest?.subscribe(object : BaseCallback<ApiResponse<RedisKeyBean>>() {

            override fun onFail(errMsg: String?) {
                // On failure the empty layout is rendered; renderList still restarts the
                // countdown, so polling resumes after errors.
                applyList(this@MyAgencyHolder, null)
            }

            override fun onSuccess(result: ApiResponse<RedisKeyBean>) {
                // Only status 1000 counts as success; any other status renders the empty layout
                // like a failure.
                if (result.status == 1000) {
                    // 直接用redisKey 调获取列表信息
                    loadRedisKey(this@MyAgencyHolder, result.result.redisKey)
                } else {
                    applyList(this@MyAgencyHolder, null)
                }
            }
        })
    }

    /**
     * Re-selecting the current tab returns at once; otherwise the countdown stops and the new
     * column becomes currentColumn, which the timer and renderList rely on.
     */
    fun switchTab(id: Int, item: WaitMeHandleBean.WaitMeListItem) {
        if (currentTabId == id) {
            return
        }
        currentTabId = id
        // 先将之前的定时器取消
        refreshTimer?.cancelTimer()

        // 展示当前列表的lst，需要同步开始倒计时
        currentColumn = item
        // A cached list is shown at once; without one, the grid is cleared and a loading layout
        // matching homeRow is used.
        val lst = listCache[id]
        if (lst == null) {
            myAgencyAdapter?.clearItems()
            config?.also {
                // homeRow 1 and 2 have their own loading layouts, and any other value uses the
                // three-row one.
                when (it.homeRow) {
                    1 -> {
                        // 新建1行的布局 noContentRes
                        binding.loadingView.setEmptyLayout(R.layout.item_my_agency_loading_1)
                    }

                    2 -> {
                        binding.loadingView.setEmptyLayout(R.layout.item_my_agency_loading_2)
                    }

                    else -> {
                        binding.loadingView.setEmptyLayout(R.layout.item_my_agency_loading_3)
                    }
                }
            }
        } else {
            applyList(this@MyAgencyHolder, lst)
        }

        // 需要调用接口查询待办总数和redisKey
        fetchRedisKey(item.id)
    }

    // 应用到面板中
    fun applyList(holder: MyAgencyHolder, lst: List<ExportFinalBean.ExportListItem>?) {
        holder.renderList(lst)
    }

    /**
     * Marks the card as loaded, fills or empties the grid, then starts the next refresh countdown
     * from currentColumn.autoRefresh seconds.
     */
    fun renderList(lst: List<ExportFinalBean.ExportListItem>?) {
        hasLoaded = true
        if (lst == null || lst.isEmpty()) {
            myAgencyAdapter?.clearItems()
            // 列表为空
            binding.loadingView.setEmptyLayout(R.layout.item_my_agency_empty_layout)

        } else {
            config?.also {
                when {
                    // Heights in dp: homeRow 1 or at most 2 items gives 78; homeRow 2 with 3 or
                    // more gives 156; other homeRow values give 156 for 3 to 4 items and 234 for 5
                    // or more, e.g. homeRow 3 with 6 items gives 234.
                    it.homeRow != 1 && lst.size > 2 -> {
                        if (it.homeRow == 2 || lst.size <= 4) {
                            // 设置高度
                            setListHeight(156)
                        } else {
                            // 设置高度
                            setListHeight(234)
                        }
                    }

                    else -> {
                        // 设置高度
                        setListHeight(78)
                    }
                }
            }

            myAgencyAdapter?.setItems(lst)
            binding.loadingView.showContent()
        }

        currentColumn?.also {
            refreshTimer?.startTimer("", it.autoRefresh * 1000L)
        }
    }

    /**
     * h is in dp and is converted to pixels before being applied to the gesture list.
     */
    fun setListHeight(h: Int) {
        val layoutParams = binding.gesturesRecyclerView.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = AppUtils.dp2px(h)
        // The params are assigned back so the view picks up the new height.
        binding.gesturesRecyclerView.layoutParams = layoutParams
    }

    // View是否显示在屏幕中
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun eventHintStatus(event: StatusEvent) {
        // On show in the foreground the countdown restarts from a full autoRefresh period; on hide
        // or background, pending requests and the countdown are stopped.
        if (event.visible && event.foreground) {
            // 我的待办显示出来，并且前台
            if (!hasLoaded) {
                return
            }
            // 如果有已加载过的数据，才需要轮询，否则不轮询。
            if (listCache[currentTabId] == null) {
                return
            }
            val column = currentColumn ?: return
            refreshTimer?.startTimer("", column.autoRefresh * 1000L)
        } else {
            // 我的待办显示不出来了，或退为后台
            if (listCache[currentTabId] == null) {
                return
            }
            // 不搞了，直接取消调用请求操作
            listCancel.onNext(Unit)
            listRequest = null
            redisKeyCancel.onNext(Unit)
            redisKeyRequest = null

            refreshTimer?.cancelTimer()
        }
    }

    class TouchEvent


    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun eventOnTouch(event: TouchEvent) {

    }

    companion object {
        /** The static form the list callbacks call: renders lst, or the empty layout for null. */
        fun applyList(holder: MyAgencyHolder, lst: List<ExportFinalBean.ExportListItem>?) =
            holder.renderList(lst)
    }
}
