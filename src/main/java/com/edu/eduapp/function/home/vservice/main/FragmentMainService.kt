/*
 * Builds the service home screen as a RecyclerView of configurable cards, driven by a
 * WorkbenchPresenter that this fragment creates and serves as the view for. onCreateView first
 * rebuilds the presenter's configs from the cached card configs and the saved per-user card order.
 * It then inflates the binding and calls initViews, which seeds the adapter with the fixed id 1
 * card, appends one card per shown config and asks the presenter to load every card. The presenter
 * answers through the show callbacks, each of which finds its card by type in adapter.items and
 * fills or redraws it. Drag, hide and add gestures edit presenter.configs and then upload the
 * whole order as JSON through saveCardOrder, while companion fields hold calendar values and page
 * state in static storage.
 */
package com.edu.eduapp.function.home.vservice.main

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.databinding.FragmentServiceContentMainBinding
import com.edu.eduapp.dialog.LoadingDialog
import com.edu.eduapp.function.home.vservice.main.holder.CardAddDialog
import com.edu.eduapp.function.home.vservice.main.holder.MyAgencyHolder
import com.edu.eduapp.function.home.vservice.scan.ScanQRActivity
import com.edu.eduapp.function.home.vservice.search.SearchServiceActivity
import com.edu.eduapp.function.home.vservice.square.AppHallActivity
import com.edu.eduapp.http.bean.MyServiceBean
import com.edu.eduapp.http.bean.NoticeBean
import com.edu.eduapp.http.bean.ServiceConfig
import com.edu.eduapp.http.bean.ServiceInfoBean
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.hjq.toast.Toaster
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tendcloud.tenddata.TalkingDataSDK
import app.base.ServiceErrorHelper
import app.event.RefreshEvent
import app.event.ServiceList
import app.home.service.main.ServiceHomeData
import app.home.service.main.ServiceHomeTouchHelper
import app.home.service.main.ServiceItem
import app.chat.menu.WorkbenchPresenter
import app.bean.AgencyBean
import app.bean.ArticleInfo
import app.bean.BannerBean
import app.bean.SchoolCalendar
import app.bean.WaitMeHandleBean
import app.pay.crash.CrashReporter
import app.util3.CommonUtils
import app.util3.DateUtils
import app.util3.ThemeFilter
import app.util.prefs.GsonPrefs
import app.util.prefs.LoginPrefs
import app.util.AppUtils as EduUtils
import jp.wasabeef.glide.transformations.BlurTransformation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap

/**
 * The presenter both feeds data into the adapter cards and owns the configs list that every
 * reorder, hide and add operation below edits in place.
 */
open class FragmentMainService : Fragment(), WorkbenchPresenter.WorkbenchView {
    lateinit var binding: FragmentServiceContentMainBinding

    /**
     * Created in onCreateView before initViews runs. initViews relies on it already holding the
     * rebuilt configs, and it is the object that receives loadAll with the adapter's item list.
     */
    private var servicePresenter: WorkbenchPresenter? = null
    /**
     * Set to null in onDestroy, which is why the presenter callbacks below check it before
     * touching items.
     */
    private var adapter: MainServiceAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    private var cardLayoutManager: CenterLayoutManager? = null

    /**
     * After onCreateView this holds the same list object as presenter.configs. initViews walks it
     * to decide which cards to add, showCalendar reads card 8's skipUrl from it, and it is
     * reassigned after each successful upload.
     */
    private var serviceConfigs: List<ServiceConfig>? = null

    private var loadingDialog: LoadingDialog? = null
    /**
     * Its update listener is installed in initViews. At alpha 0 it opens AppHallActivity and
     * restores the window alpha; at any other value it fades the window.
     */
    private val alphaAnimator = ValueAnimator()
    /**
     * Chooses between two cache sources and decides whether cards 8, 9 and 11 are added in
     * initViews. It is set in onCreateView from LoginPrefs and copied into
     * servicePresenter.isLogin.
     */
    private var isLoggedIn = false
    private var isRefreshPending = false

    /**
     * Must run after binding is inflated and servicePresenter is set, as onCreateView does. It
     * builds the adapter and fills it from serviceConfigs, then wires refresh and touch handling,
     * starts loadAll and finally installs the adapter's pageSelect and onSwap callbacks.
     */
    @SuppressLint("Range")
    fun initViews() {

        alphaAnimator.addUpdateListener { animation ->
            // alpha 值变化时调用，通过该值设置动画 UI 状态
            val alpha = animation.animatedValue as Float
            // Alpha exactly 0 marks the end of the fade. The loading dialog is closed,
            // AppHallActivity opens with from=myService, and the window alpha is reset to 1 half a
            // second later so the screen is opaque again on return.
            if (alpha == 0f) {
                try {
                    if (null != loadingDialog) {
                        loadingDialog?.dismiss()
                    }
                } catch (e: Exception) {
                    "dismissPromptDialog: ${e.message}".toString()
                } finally {
                    // Cleared in finally so that a dismiss which throws still drops the dialog
                    // reference.
                    loadingDialog = null
                }
                val intent =
                    Intent(getContext(), AppHallActivity::class.java)
                intent.putExtra("from", "myService")
                startActivity(intent)
                Handler().postDelayed({
                    val wl: WindowManager.LayoutParams? = activity?.getWindow()?.getAttributes()
                    wl?.alpha = 1.0f
                    activity?.getWindow()?.setAttributes(wl)
                }, 500)
            } else {
                // Intermediate animator values are written straight into the host window's
                // attributes, which dims the whole activity and not only this fragment.
                val wl: WindowManager.LayoutParams? = activity?.getWindow()?.getAttributes()
                wl?.alpha = alpha
                activity?.getWindow()?.setAttributes(wl)
            }
        }

        // The title bar background starts fully transparent and the scroll listener below fades it
        // in. mutate() keeps the alpha change off other drawables that share the same constant
        // state.
        binding.titleService.background.mutate().alpha = 0
        binding.search.setOnClickListener(this::onClick)
        binding.QRCode.setOnClickListener(this::onClick)
        updateDateDisplay()

        val activity = requireActivity()
        adapter = MainServiceAdapter(activity)
        // The adapter is given the child fragment manager and the host activity; onDestroy clears
        // fragmentManager again.
        adapter!!.fragmentManager = childFragmentManager
        adapter!!.hostActivity = activity
        cardLayoutManager =
            CenterLayoutManager(context)
        binding.recyclerView.layoutManager = cardLayoutManager
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The total vertical scroll offset of the list is used, not the per-event dy, so
                // the title alpha depends only on how far the list is scrolled.
                val scrollYDistance = binding.recyclerView.computeVerticalScrollOffset()
                // The title alpha is half the scroll offset in pixels. For example, an offset of
                // 200 gives alpha 100, and from 510 onward it is pinned at 255, which is 510 / 2.
                if (scrollYDistance >= 510) {
                    binding.titleService.background.mutate().alpha = 255
                } else {
                    binding.titleService.background.mutate().alpha = scrollYDistance / 2
                }
            }
        })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setItemViewCacheSize(10)
        //Home data
        val s = ServiceHomeData()
        // The first item is card id 1 with dataType 1. showServiceList always writes banners into
        // items[0], and the hide handler refuses id 1, so this item has to stay first.
        s.cardId = "1"
        s.dataType = 1
        adapter?.apply {
            // The list is cleared to this single item before the configured cards are appended, so
            // initViews starts from a known state.
            items.clear()
            items.add(s)
            notifyDataSetChanged()
        }
        // Only the vertical position is used to scroll the list; the horizontal argument is
        // ignored.
        adapter?.onScrollTo = { vertical, horizontal ->
            binding.recyclerView.smoothScrollToPosition(vertical)
        }
        //添加数据：固定卡片和我的服务一起
        var tempMyServiceBeans: List<MyServiceBean>? = null
        var tempServiceInfoBean: List<ServiceInfoBean>? = null
        // Cached lists seed the my-services and service-info cards before network data arrives.
        // The true branch reads per-user object lists through CommonUtils, and the false branch
        // reads GsonPrefs entries keyed by the saved userId.
        if (isLoggedIn) {
            tempMyServiceBeans = CommonUtils.getUserObjectList(
                context,
                "login_service_my",
                MyServiceBean::class.java
            )
            tempServiceInfoBean = CommonUtils.getUserObjectList(
                context,
                "login_service_info",
                ServiceInfoBean::class.java
            )
        } else {
            val userId = LoginPrefs.getString(context, "userId")

            tempMyServiceBeans = GsonPrefs.getInstance()
                .getList(userId, "service_my", MyServiceBean::class.java)
            tempServiceInfoBean = GsonPrefs.getInstance()
                .getList(userId, "service_info", ServiceInfoBean::class.java)
        }

        // Cards are appended in config order, so the order of presenter.configs becomes the screen
        // order after the fixed first card. Configs with isShow 0 are hidden and get no item, and
        // every initial card passes -1 as the position argument, while CardShowListener passes 1.
        if (serviceConfigs != null) {
            for (config in serviceConfigs!!) {
                if (config.isShow == 0) {
                    continue
                }
                // Ids not matched here, such as 1 (already added above) or 5 (stripped in
                // onCreateView), add nothing. Ids 8, 9 and 11 add a card only when isLoggedIn is
                // false.
                when (config.id) {
                    "2" -> adapter?.addNoticeCard(config.showName, config.homeRow != 1, -1)
                    "3" -> {
                        adapter?.addMyServiceCard(config.showName, config.homeRow, -1)
                        // The cached list is applied right after its card exists. The flag true is
                        // passed here in the same position that showMyServices fills with
                        // updateService.
                        adapter?.setMyServices(tempMyServiceBeans, true)
                    }

                    "4" -> {
                        adapter?.addServiceInfoCard(config.showName, config.homeRow, -1)
                        // Like card 3, the cached service-info list is attached immediately after
                        // its card is added.
                        adapter?.setServiceInfo(tempServiceInfoBean, true)
                    }

                    "6" -> adapter?.addRecommendCard(config.showName, -1)
                    "7" -> adapter?.addSpecialCard(-1)
                    "8" -> {
                        if (!isLoggedIn) {
                            adapter?.addCourseCard(config.showName, -1)
                        }
                    }

                    "9" ->
                        if (!isLoggedIn) {
                            adapter?.addAgencyCard(-1)
                        }

                    "11" -> {
                        if (!isLoggedIn) {
                            adapter?.addWaitMeHandleCard(-1)
                        }
                    }
                }
            }
        }
        // The footer item is appended after every configured card.
        adapter?.addFooterItem()
        //Recycler refresh
        binding.smartRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Load-more does no loading; it is finished at once, and navigation from the footer is
            // handled by myFooter's listener.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                binding.smartRefresh.finishLoadMore()
            }

            // A refresh updates the date labels and reloads every card. showTabs later ends the
            // refresh animation with finishRefresh.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                updateDateDisplay()
                if (servicePresenter != null) {
                    servicePresenter!!.loadAll(adapter?.items)
                }
                isRefreshPending = true
            }
        })
        binding.smartRefresh.setEnableAutoLoadMore(false)
        binding.smartRefresh.setEnableOverScrollBounce(false)
        binding.smartRefresh.setEnableOverScrollDrag(false)
        binding.smartRefresh.setDragRate(1.0f)

        binding.smartRefresh.setFooterMaxDragRate(0.8f)
        binding.smartRefresh.setFooterTriggerRate(0.3f)

        //计算footer视图高度
        val myHeight =
            100 * 2 + 1923 / (1125f / CommonUtils.getScreenWidth(context))
        // The footer height in pixels is 200 plus 1923 scaled by screenWidth / 1125. For a 1080 px
        // wide screen: 1923 × 1080 / 1125 = 1846.08, plus 200 gives 2046.08, and toInt truncates
        // this to 2046.
        binding.smartRefresh.setFooterHeightPx(myHeight.toInt())

        // Before opening the hall from the footer, a TalkingData event is logged. AppHallActivity
        // is then started with the same from=myService extra that the fade path uses.
        binding.myFooter.setListener {
            val map: HashMap<String, Any> = HashMap()
            map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
            TalkingDataSDK.onEvent(
                MyApplication.appContext,
                "服务-进入服务中心-上滑进入",
                map
            )
            val intent = Intent(getContext(), AppHallActivity::class.java)
            intent.putExtra("from", "myService")
            startActivity(intent)
        }

        // ServiceHomeTouchHelper turns long-press and drag gestures into the listener calls below.
        // Its layoutHelper is the presenter, and the resulting ItemTouchHelper is stored, attached
        // to the list and handed to the adapter.
        itemTouchHelper = ItemTouchHelper(ServiceHomeTouchHelper(
            context,
            object : ServiceHomeTouchHelper.Listener {
                override fun onAddCard() {
                    val map: HashMap<String, Any> = HashMap()
                    map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                    TalkingDataSDK.onEvent(
                        MyApplication.appContext,
                        "服务-卡片-长按-添加卡片",
                        map
                    )
                    // The dialog lists the presenter's hidden configs. Picking one runs
                    // CardShowListener, which makes that card visible again and uploads the new
                    // order.
                    CardAddDialog.showService(
                        childFragmentManager,
                        servicePresenter?.hiddenConfigs()
                    )?.onConfigRemoved =
                        CardShowListener()
                }

                // While a card is in the long-press state, both refresh and load-more are disabled
                // so the pull gestures do not compete with the drag; both are re-enabled when the
                // state ends.
                override fun onClose(isLongPress: Boolean) {
                    //是否为长按状态，禁止下拉刷新
                    if (isLongPress) {
                        binding.smartRefresh.setEnableRefresh(false)
                        binding.smartRefresh.setEnableLoadMore(false)
                    } else {
                        binding.smartRefresh.setEnableRefresh(true)
                        binding.smartRefresh.setEnableLoadMore(true)
                    }
                }

                override fun onHintCardClicked(position: Int) {
                    val map: HashMap<String, Any> = HashMap()
                    map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                    TalkingDataSDK.onEvent(
                        MyApplication.appContext,
                        "服务-卡片-长按-移除卡片",
                        map
                    )
                    // The card id is read from the adapter item at the touched position. Ids 1, 2
                    // and 3 cannot be hidden and end the handler with a toast before anything is
                    // changed.
                    val cardId = if (adapter == null) null else
                        (adapter!!.items[position] as ServiceHomeData).cardId
                    if (cardId != null) {
                        when (cardId) {
                            "1", "2", "3" -> {
                                EduUtils.showToast("该卡片无法隐藏")
                                return
                            }
                        }
                    }

                    // 隐藏卡片
                    var items: ArrayList<ServiceItem>? = null
                    // Builds the full order to upload: every config except id 1, with the touched
                    // card's isShow set to 0. The flag is written on presenter.configs itself,
                    // ahead of the upload result.
                    if (servicePresenter != null) {
                        items = ArrayList()
                        for (config in servicePresenter!!.configs) {
                            if ("1" == config.id) {
                                continue
                            }
                            if (config.id == cardId) {
                                config.isShow = 0
                            }
                            val item: ServiceItem =
                                ServiceItem()
                            item.id = config.id
                            item.isshow = config.isShow
                            items.add(item)
                        }
                        servicePresenter!!.updateSelectedList() //更新已选列表
                    }

                    // 上传隐藏的至服务器
                    servicePresenter?.saveCardOrder(
                        Gson().toJson(items)
                    ) { success: Boolean, errorMsg: String? ->
                        if (success) {
                            // 更新本地数据
                            serviceConfigs = servicePresenter?.configs
                            // The item is removed from the list only after the server accepts the
                            // order. If three or fewer items remain, one empty-type item is
                            // appended; for example, four items minus the hidden one leaves three,
                            // so an empty item is added at index 3.
                            adapter?.let { adapter ->
                                adapter.items.removeAt(position)
                                adapter.notifyItemRemoved(position)
                                //移除后，小于4个，则添加空
                                if (adapter.items.size <= 3) {
                                    val homeData = ServiceHomeData()
                                    homeData.dataType = adapter.emptyType
                                    adapter.items.add(homeData)
                                    adapter.notifyItemRangeInserted(
                                        adapter.items.size - 1,
                                        1
                                    )
                                }
                            }
                            EduUtils.showToast("隐藏后，可长按其他卡片，重新添加")
                        } else {
                            // On failure the card stays on screen and the error text is passed to
                            // ServiceErrorHelper.
                            ServiceErrorHelper.handleError(
                                activity,
                                errorMsg
                            )
                        }
                    }
                }

                override fun onHolderDismissed(viewHolder: RecyclerView.ViewHolder) {
                    itemTouchHelper?.select(
                        null,
                        0
                    )
                }

                // A move swaps the two adapter items and animates the change, then calls
                // adapter.onSwap. onSwap is set near the end of initViews to mirror the swap in
                // presenter.configs and upload the order.
                override fun onMoved(oldPos: Int, newPos: Int) {
                    // 移动排序
                    adapter
                        ?.let {
                            Collections.swap(it.items, oldPos, newPos)
                            it.notifyItemMoved(oldPos, newPos)
                            // 调用此接口通知服务器
                            if (it.onSwap != null) {
                                it.onSwap!!.invoke(
                                    oldPos, newPos
                                )
                            }
                        }
                }
            }).apply {
              this.layoutHelper = servicePresenter
          }).also {
              // Attaching to the RecyclerView is what makes the gestures above take effect; the
              // adapter receives the same helper just below.
              it.attachToRecyclerView(binding.recyclerView)
          }
        adapter?.apply {
            this.touchHelper = this@FragmentMainService.itemTouchHelper
        }

        // Starts loading data for every card in the item list. Results come back through the show
        // callbacks below.
        servicePresenter?.loadAll(adapter?.items)
        // pageSelect receives the current banner and redraws bannerBG as a blurred copy
        // (BlurTransformation radius 100) of the banner's imgUrl, or of its local drawable when
        // imgUrl is empty. The previous drawable is used as the placeholder so the background does
        // not blank between pages, and any exception is swallowed.
        adapter?.apply {
            // 图片模糊处理
            this.pageSelect = { banner ->
                val iv: ImageView = binding.bannerBG
                val context: Context? = getContext()
                if (context != null) {
                    try {
                        val requestOptions: RequestOptions =
                            RequestOptions.bitmapTransform(
                                BlurTransformation(
                                    100
                                )
                            )
                                .format(DecodeFormat.PREFER_ARGB_8888) //设置编码格式
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE) //设置缓存策略
                                .placeholder(iv.drawable)
                                .error(R.drawable.default_picture_background_radius)
                        if (TextUtils.isEmpty(banner.imgUrl)) {
                            Glide.with(context).asDrawable().load(banner.drawable).apply(
                                requestOptions
                            ).into(iv)
                        } else {
                            Glide.with(context).asDrawable().load(banner.imgUrl).apply(
                                requestOptions
                            ).into(iv)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            // Keeps presenter.configs in step with a drag. The lowest-index config whose
            // isShowListItem is false is set aside, the rest are swapped at oldPos and newPos, and
            // the set-aside config is put back at its old index. For example, [1, A, X, B] with X
            // set aside becomes [1, A, B], then [1, B, A] after swapping 1 and 2, then [1, B, X,
            // A].
            this.onSwap = { oldPos, newPos ->
                // 上传新的顺序
                if (servicePresenter != null) {
                    var configNow: ServiceConfig? = null
                    var pos: Int = -1
                    run {
                        // Scanning from the end and overwriting pos each time leaves it at the
                        // smallest matching index, so only that one config is set aside.
                        var i = servicePresenter!!.configs.size - 1
                        while (i >= 0) {
                            if (!servicePresenter!!.configs[i].isShowListItem) {
                                pos = i
                            }
                            i--
                        }
                    }
                    // pos stays -1 when every config is a list item; in that case the swap runs on
                    // the full list.
                    if (pos >= 0) {
                        configNow = servicePresenter!!.configs[pos]
                        servicePresenter!!.configs.removeAt(pos)
                    }
                    Collections.swap(servicePresenter!!.configs, oldPos, newPos)
                    if (pos >= 0) {
                        servicePresenter!!.configs.add(pos, configNow!!)
                    }
                    servicePresenter!!.updateSelectedList() //更新已选列表
                }
                serviceConfigs = servicePresenter?.configs
                val items: ArrayList<ServiceItem> = ArrayList()
                for (config in serviceConfigs!!) {
                    // The fixed id 1 card is never uploaded. Every other config is sent with its
                    // current isShow.
                    if ("1" == config.id) {
                        continue
                    }
                    val item: ServiceItem =
                        ServiceItem()
                    item.id = config.id
                    item.isshow = config.isShow
                    items.add(item)
                }
                //上传
                this@FragmentMainService.servicePresenter
                    ?.saveCardOrder(Gson().toJson(items)
                    ) { success: Boolean, errorMsg: String? ->
                        if (!success && errorMsg != null) {
                            // Only failures that carry a message are shown. A failed upload does
                            // not undo the local swap.
                            EduUtils.showToast(errorMsg)
                        }
                    }
            }
        }
    }

    /**
     * The new visibility is published together with isPageResumed as a MyAgencyHolder.StatusEvent.
     * TalkingData page timing is ended or begun to match the hidden state.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isPageVisible = !hidden
        EventBus.getDefault().post(MyAgencyHolder.StatusEvent(isPageResumed, isPageVisible))
        if (hidden) {
            TalkingDataSDK.onPageEnd(
                MyApplication.appContext,
                "服务页面"
            )
        } else {
            // activity is force-unwrapped, so this branch expects the fragment to be attached when
            // it is shown.
            QMUIStatusBarHelper.setStatusBarDarkMode((activity as Activity?)!!)
            TalkingDataSDK.onPageBegin(
                MyApplication.appContext,
                "服务页面"
            )
        }
    }

    /**
     * Registers with EventBus and creates the presenter. It then rebuilds presenter.configs before
     * any view exists, so that initViews can add cards from it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        EventBus.getDefault().register(this) //注册 EventBus
        isLoggedIn = LoginPrefs.isLoggedOut(context)

        servicePresenter = WorkbenchPresenter(
            requireContext(), childFragmentManager, this
        )
        servicePresenter!!.lifecycleOwner = this
        servicePresenter!!.isLogin = isLoggedIn

        if (servicePresenter != null) {
            // Card configs cached per user; the value is null when nothing is cached.
            var configs: MutableList<ServiceConfig>? =
                CommonUtils.getUserObjectList(
                    context,
                    "service_config",
                    ServiceConfig::class.java
                )
            val userId = LoginPrefs.getString(
                servicePresenter!!.context,
                "userId"
            )
            // The saved order is a JSON array of ServiceItem stored under userId +
            // service_card_order. With no userId it is an empty string, and the saved order is
            // ignored.
            val showOrder = if (TextUtils.isEmpty(userId)) "" else CommonUtils.readString(
                servicePresenter!!.context,
                userId + "service_card_order"
            )
            // 没有配置文件 service_config
            if (configs == null) {
                // With no cache, the list holds only the fixed id 1 config.
                configs = ArrayList()
                val config: ServiceConfig =
                    ServiceConfig()
                config.id = "1" //第一行默认显示
                configs.add(config)
            } else {
                // 第一行不为 1 时，加入默认卡片
                if (configs[0].id != "1") {
                    // A fixed id 1 config is appended, not inserted at the front. It still ends up
                    // first, because the selection below follows showItemList, which starts with
                    // id 1.
                    val config: ServiceConfig =
                        ServiceConfig()
                    config.id = "1" //第一行默认显示
                    configs.add(config)
                }
            }
            // showItemList is the wanted order: id 1 with isshow 1 comes first, then the saved
            // entries in their stored order.
            val showItemList: ArrayList<ServiceItem> = ArrayList()
            // 加入第一个默认选择
            var item: ServiceItem =
                ServiceItem()
            item.id = "1"
            item.isshow = 1
            showItemList.add(item)

            // 服务顺序排列已经保存的
            if (!TextUtils.isEmpty(showOrder)) {
                val gson = Gson()
                val jsonItems: JsonArray =
                    JsonParser().parse(showOrder).getAsJsonArray()
                // Each array element becomes one ServiceItem and is appended after the fixed first
                // entry.
                for (jsonElem in jsonItems) {
                    item = gson.fromJson(
                        jsonElem,
                        ServiceItem::class.java
                    )
                    showItemList.add(item)
                }
            }
            //将已选的加入新的列表
            val selectedList: ArrayList<ServiceConfig> = ArrayList()
            // For each wanted id, a copy of the matching config is made with isShow taken from the
            // saved entry, so hidden cards keep isShow 0. Ids with no matching config are dropped,
            // and if several configs share an id, the last one wins.
            for (item1 in showItemList) {
                var configShow: ServiceConfig? = null
                for (config in configs) {
                    if (!TextUtils.isEmpty(item1.id) && item1.id == config.id) {
                        configShow = ServiceConfig()
                        configShow.homeRow = config.homeRow
                        configShow.id = config.id
                        configShow.itemName = config.itemName
                        configShow.mpList = config.mpList
                        configShow.openAll = config.openAll
                        configShow.orderNum = config.orderNum
                        configShow.showName = config.showName
                        configShow.skipUrl = config.skipUrl
                        configShow.isShow = item1.isshow
                    }
                }
                if (configShow != null) {
                    selectedList.add(configShow)
                }
            }
            //剩余的加入新的列表
            val unSelectedList: MutableList<ServiceConfig> =
                ArrayList(configs)
            // The remaining configs are those that no saved entry names, and they get isShow 1 so
            // that newly served cards appear visible. The loop walks backwards so removeAt does
            // not skip elements. Setting isShow on a config that is then removed does not affect
            // selectedList, which holds copies.
            for (i in unSelectedList.indices.reversed()) {
                unSelectedList[i].isShow = 1
                for (item1 in showItemList) {
                    if (!TextUtils.isEmpty(item1.id) && item1.id == unSelectedList[i].id) {
                        unSelectedList.removeAt(i)
                        break
                    }
                }
            }
            // Selected configs come first, then the rest. For example, configs [1, 2, 3, 4] with
            // saved order [3 shown, 2 hidden] give [1, 3, 2 hidden, 4 shown].
            servicePresenter!!.configs.clear()
            servicePresenter!!.configs.addAll(selectedList)
            servicePresenter!!.configs.addAll(unSelectedList)

            // Configs with id 5 and id 1001 are dropped from the final list before
            // updateSelectedList runs. The backward walk keeps the indexes valid while removing.
            var i = servicePresenter!!.configs.size - 1
            while (i >= 0) {
                if (servicePresenter!!.configs[i].id == "5") {
                    servicePresenter!!.configs.removeAt(i)
                } else if ("1001" == servicePresenter!!.configs[i].id) {
                    servicePresenter!!.configs.removeAt(i)
                }
                i--
            }
            servicePresenter!!.updateSelectedList() //更新已选列表
            // serviceConfigs now refers to the presenter's own list, so later edits to
            // presenter.configs show up here too.
            serviceConfigs = servicePresenter!!.configs
        }
        // The binding is inflated only after the configs are ready, because initViews uses both.
        binding = FragmentServiceContentMainBinding.inflate(inflater, container, false)
        // Any exception from the grayscale filter or from initViews is printed and reported to
        // CrashReporter rather than thrown. The root view is still returned, possibly only partly
        // wired.
        try {
            // 页灰色化
            ThemeFilter.applyGrayscale(binding.root)
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
            "view e ${e.message}".toString()
            CrashReporter.report(e)
        }
        return binding.root
    }

    /**
     * Unregisters from EventBus to match the register in onCreateView. The adapter references are
     * dropped, while binding and presenter are left as they are.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter?.apply {
            this.fragmentManager =
                null
        }
        adapter = null
        EventBus.getDefault().unregister(this) //反注册 EventBus
    }

    /**
     * isPageResumed and isPageVisible are companion fields, so the StatusEvent carries state
     * shared across instances.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            TalkingDataSDK.onPageBegin(
                MyApplication.appContext,
                "服务页面"
            )
        }
        isPageResumed = true
        EventBus.getDefault().post(MyAgencyHolder.StatusEvent(isPageResumed, isPageVisible))
    }

    /**
     * isPageResumed is cleared before super.onPause, and the event is sent after it.
     */
    override fun onPause() {
        isPageResumed = false
        super.onPause()
        EventBus.getDefault().post(MyAgencyHolder.StatusEvent(isPageResumed, isPageVisible))
        TalkingDataSDK.onPageEnd(
            MyApplication.appContext,
            "服务页面"
        )
    }

    /**
     * Type 1 scrolls to the top and starts an automatic refresh, but is skipped while the fragment
     * is hidden. Type 2 only reloads my services, and other types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshEvent) {
        if (event.type == 1) {

            if (isHidden) {
                return
            }
            binding.recyclerView.smoothScrollToPosition(0)
            binding.smartRefresh.autoRefresh()
        }
        if (event.type == 2) {
            servicePresenter?.loadMyServices(false)
        }
    }

    /**
     * serviceType 0 reloads my services, 1 reloads every card and 3 reloads the service state. Any
     * other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMyService(event: ServiceList) {
        when (event.serviceType) {
            0 -> {
                servicePresenter?.loadMyServices(false)
            }
            1 -> {
                servicePresenter?.loadAll(adapter?.items)
            }
            3 -> {
                servicePresenter?.reloadServiceState(false)
            }
        }
    }


    /**
     * 点击事件
     *
     * @param v
     */
    fun onClick(v: View) {
        // Rapid repeat taps are dropped by LoginPrefs.isFastClick before any routing.
        if (LoginPrefs.isFastClick(context)) {
            return
        }
        when (v.id) {
            // Both buttons check the network first. The QR path shows CommonUtils' network error,
            // and the search path shows a toast.
            R.id.QRCode -> {
                //扫一扫
                if (!CommonUtils.isNetworkConnected(context)) {
                    CommonUtils.showNetworkError(context)
                    return
                }
                val map: HashMap<String, Any> = HashMap()
                map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                TalkingDataSDK.onEvent(
                    MyApplication.appContext,
                    "服务-扫一扫",
                    map
                )
                startActivity(
                    Intent(context, ScanQRActivity::class.java)
                )
            }

            R.id.search -> {
                if (!CommonUtils.isNetworkConnected(context)) {
                    Toaster.show((R.string.edu_net_exception))
                    return
                }
                val map: HashMap<String, Any> = HashMap()
                map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                TalkingDataSDK.onEvent(
                    MyApplication.appContext,
                    "服务-搜索",
                    map
                )
                startActivity(
                    Intent(context, SearchServiceActivity::class.java)
                )
            }
        }
    }

    /**
     * 更新时间显示
     */
    fun updateDateDisplay() {
        binding.SystemMonth.setText("00", false)
        binding.SystemMonth.text = DateUtils.formatMonth(System.currentTimeMillis())
        binding.SystemDay.setText("00", false)
        // SimpleDateFormat "d" gives the day of the month without padding, for example 5 rather
        // than 05.
        binding.SystemDay.text =
            SimpleDateFormat("d").format(Date(System.currentTimeMillis()))
        // Date.getDay returns 0 for Sunday through 6 for Saturday in the default time zone, so
        // each valid date maps to one of the seven labels.
        binding.SystemWeek.text = when (Date(System.currentTimeMillis()).getDay()) {
            0 -> "星期日"
            1 -> "星期一"
            2 -> "星期二"
            3 -> "星期三"
            4 -> "星期四"
            5 -> "星期五"
            6 -> "星期六"
            else -> null
        }
    }

    /**
     * The notice card is looked up by type. When present, its list is replaced, and the row is
     * redrawn unless updateRelyoutDetail is true.
     */
    override fun showNoticeList(noticeData: List<NoticeBean>?, updateRelyoutDetail: Boolean) {
        if (adapter != null) {
            val index: Int = adapter!!.indexOfType(adapter!!.noticeType)
            if (index >= 0) {
                (adapter!!.items[index] as ServiceHomeData).noticeList = noticeData
                if (!updateRelyoutDetail) {
                    adapter!!.notifyItemChanged(index)
                }
            } else {
                adapter!!.notifyItemInserted(adapter!!.items.size)
            }
        }
    }

    /**
     * A non-null bean with a null or empty list removes any existing wait-me-handle card.
     * Otherwise an existing card gets the new bean; with no card, a new card id 11 is inserted at
     * index, which must lie within 0..items.size for ArrayList.add.
     */
    override fun showWaitingTasks(index: Int, listBean: WaitMeHandleBean?, updateDetail: Boolean) {
        if (adapter != null) {
            val cardIndex: Int = adapter!!.indexOfType(adapter!!.waitMeHandleType)
            //列表数据为空时不展示模块
            if (listBean != null && (listBean.list == null || listBean.list.isEmpty())) {
                if (cardIndex >= 0) {
                    adapter?.items?.removeAt(cardIndex)
                    adapter?.notifyItemRemoved(cardIndex)
                }
                return
            }
            if (cardIndex >= 0) {
                (adapter?.items?.get(cardIndex) as? ServiceHomeData)?.waitMeHandleBean = listBean
                if (!updateDetail) {
                    adapter?.notifyItemChanged(cardIndex)
                }
            } else {
                if (listBean != null && listBean.list != null && listBean.list.isNotEmpty()) {
                    listBean?.let {
                        val serviceHomeData = ServiceHomeData()
                        serviceHomeData.dataType = adapter!!.waitMeHandleType
                        serviceHomeData.setWaitMeHandleBean(listBean)
                        serviceHomeData.cardId = "11"
                        adapter?.items?.add(
                            index,
                            serviceHomeData
                        )
                        if (!updateDetail) {
                            adapter?.notifyItemInserted(index)
                        }
                    }

                }
            }
        }
    }

    /**
     * Only an existing special card is updated; no card is created here.
     */
    override fun showSpecialServices(banners: List<ArticleInfo>?, updateBanner: Boolean) {
        if (adapter != null) {
            var index: Int = adapter!!.indexOfType(adapter!!.specialType)
            if (index >= 0) {
                (adapter!!.items[index] as ServiceHomeData).setSpecialList(banners)
                if (!updateBanner) {
                    adapter!!.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Error text from the presenter goes to the same helper used for failed card uploads.
     */
    override fun showError(error: String?) {
        ServiceErrorHelper.handleError(activity, error)
    }

    /**
     * Ends the pull-to-refresh animation and redraws every card.
     */
    override fun showTabs(oldDate: List<ServiceHomeData>?) {
        binding.smartRefresh.finishRefresh()
        adapter?.notifyDataSetChanged()
    }

    override fun showMyServices(myServices: List<MyServiceBean>?, updateService: Boolean) {
        adapter?.setMyServices(myServices, updateService)
    }

    /**
     * 点击新增卡片监听器
     */
    private inner class CardShowListener : (ServiceConfig) -> Unit {

        /**
         * Called with the card picked in CardAddDialog. It marks the first config with that id
         * visible and swaps it into index 1, right after the fixed id 1 config, then refreshes the
         * selected list and uploads the order without id 1. For example, [1, A, B, C] picking C
         * becomes [1, C, B, A]; if no config has the id, nothing moves.
         */
        override fun invoke(card: ServiceConfig) {
            var serviceItems: ArrayList<ServiceItem>? = null
            if (servicePresenter != null) {
                //更新数据源
                val id = card.id
                var pos = 0
                var selectedConfig: ServiceConfig? = null

                for (i in 0 until servicePresenter!!.configs.size) {
                    if (servicePresenter!!.configs.get(i).id == id) {
                        servicePresenter!!.configs.get(i).isShow = 1
                        selectedConfig = servicePresenter!!.configs.get(i)
                        pos = i
                        break
                    }
                }
                //不在第二位时与第二位交换（第一个为固定卡片）
                if (pos != 1) {
                    if (selectedConfig != null) {
                        val serviceConfigTemp = servicePresenter!!.configs[1]
                        servicePresenter!!.configs[1] = selectedConfig
                        servicePresenter!!.configs[pos] = serviceConfigTemp
                    }
                }

                servicePresenter!!.updateSelectedList() //更新已选列表
                val updateItems: ArrayList<ServiceItem> = ArrayList()
                for (configs in servicePresenter!!.configs) {
                    if ("1" == configs.id) {
                        continue
                    }
                    val item: ServiceItem =
                        ServiceItem()
                    item.id = configs.id
                    item.isshow = configs.isShow
                    updateItems.add(item)
                }
                serviceItems = updateItems
            }
            //上传至服务器
            servicePresenter
                ?.saveCardOrder(Gson().toJson(serviceItems)
                ) { success: Boolean, errorMsg: String? ->
                    onCardShowResult(
                        card,
                        success,
                        errorMsg
                    )
                }
        }

        /**
         * Runs with the upload result. On success, the card is added with position argument 1, the
         * footer item is appended again, and only that card's data is loaded. On failure, the
         * error is passed to ServiceErrorHelper.
         */
        private fun onCardShowResult(
            card: ServiceConfig,
            success: Boolean,
            errorMsg: String?
        ) {
            if (success) {
                // 更新本地数据
                serviceConfigs = servicePresenter?.configs

                val id = card.id
                if (serviceConfigs != null) {
                    // Unlike initViews, cards 8, 9 and 11 are added here regardless of login
                    // state.
                    when (id) {
                        "2" -> if (adapter != null) {
                            adapter?.addNoticeCard(
                                card.showName,
                                card.homeRow != 1,
                                1
                            )
                        }

                        "3" -> adapter?.addMyServiceCard(
                            card.showName,
                            card.homeRow,
                            1
                        )

                        "4" -> adapter?.addServiceInfoCard(
                            card.showName,
                            card.homeRow,
                            1
                        )

                        "6" -> adapter?.addRecommendCard(card.showName, 1)
                        "7" -> adapter?.addSpecialCard(1)
                        "8" -> adapter?.addCourseCard(card.showName, 1)
                        "9" -> adapter?.addAgencyCard(1)
                        "11" -> adapter?.addWaitMeHandleCard(1)
                    }
                }
                // 更新 显示卡片
                adapter?.addFooterItem()

                //添加卡片服务
                try {
                    // presenter.isLogin chooses between the two loaders for ids 1 to 4. Ids 7, 9
                    // and 11 load only when isLogin is false, and id 6 with isLogin true gets an
                    // empty recommend list. Loader exceptions are printed and otherwise ignored.
                    if (servicePresenter != null) {
                        when (card.id) {
                            "1" -> if (servicePresenter!!.isLogin) {
                                servicePresenter?.loadLoginBanners(false)
                            } else {
                                servicePresenter?.loadBanners(false)
                            }

                            "2" -> if (servicePresenter!!.isLogin) {
                                servicePresenter?.loadNoticeList(false)
                            } else {
                                servicePresenter?.loadImportantNotices(
                                    false
                                )
                            }

                            "3" -> if (servicePresenter!!.isLogin) {
                                servicePresenter?.loadLoginMyServices(false)
                            } else {
                                servicePresenter?.loadMyServiceList(
                                    false
                                )
                            }

                            "4" -> if (servicePresenter!!.isLogin) {
                                servicePresenter?.loadLoginServiceInfo(false)
                            } else {
                                servicePresenter?.loadInfoServices(
                                    false
                                )
                            }

                            "7" -> if (!servicePresenter!!.isLogin) {
                                servicePresenter?.loadSpecialServices(false)
                            }

                            "6" -> if (!servicePresenter!!.isLogin) {
                                servicePresenter?.loadRecommendServices(false)
                            } else {
                                servicePresenter?.view?.showRecommendCards(ArrayList<MyServiceBean>(), false)
                            }

                            "9" -> if (!servicePresenter!!.isLogin) {
                                servicePresenter?.loadTodoList(false)
                            }

                            "11" -> {
                                if (!servicePresenter!!.isLogin) {
                                    servicePresenter?.loadWaitMeHandle(false)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                ServiceErrorHelper.handleError(activity, errorMsg)
            }
        }
    }

    /**
     * Exposed as plain Java static fields. showCalendar writes the calendar values, and the
     * lifecycle callbacks write the two page-state flags shared by every instance.
     */
    @Keep
    companion object {
        @JvmField
        var semesterTotalWeeks: Int = 0

        @JvmField
        var nextSemester: SchoolCalendar.NextSemesterInfo? = null

        @JvmField
        val bannerImageIds: IntArray =
            intArrayOf(R.drawable.edu_banner1, R.drawable.edu_banner2, R.drawable.edu_banner3)

        @JvmField
        var weekCount = "0"

        @JvmField
        var schoolYear = "0"

        @JvmField
        var semesterValue = "0"

        @JvmField
        var card8SkipUrl: String = "0"

        /**
         * 页面是否处于 resume 状态
         */
        @JvmField
        var isPageResumed = true

        /**
         * Fragment 是否显示
         */
        @JvmField
        var isPageVisible = true
    }

    /**
     * Banners always go to items[0], the fixed card added first in initViews. The cast assumes
     * that item is a ServiceHomeData.
     */
    override fun showServiceList(banners: List<BannerBean>?, updateBanner: Boolean) {
        if (adapter != null) {
            (adapter!!.items.get(0) as ServiceHomeData).setBannerBeans(banners)
            if (!updateBanner) {
                adapter!!.notifyItemChanged(0)
            }
        }
    }

    override fun showServiceInfo(serviceInfo: List<ServiceInfoBean>?, updateListbySet: Boolean) {
        adapter?.setServiceInfo(serviceInfo, updateListbySet)
    }

    /**
     * A null calendar hides both the week label and the holiday label. vacationType 2 shows 寒假 and
     * 3 shows 暑假 instead of the week; otherwise the week number shows only when weekCount is not
     * 0, and it is also stored in the companion.
     */
    @SuppressLint("SetTextI18n")
    override fun showCalendar(schoolCalendar: SchoolCalendar?, updateService: Boolean) {
        if (schoolCalendar == null) {
            binding.serviceLayout.setVisibility(View.GONE)
            binding.holiday.setVisibility(View.GONE)
            return
        }

        if (schoolCalendar.vacationType == 2) {
            binding.serviceLayout.setVisibility(View.GONE)
            binding.holiday.setVisibility(View.VISIBLE)
            binding.holiday.text = "寒假"
        } else if (schoolCalendar.vacationType == 3) {
            binding.serviceLayout.setVisibility(View.GONE)
            binding.holiday.setVisibility(View.VISIBLE)
            binding.holiday.text = "暑假"
        } else {
            binding.holiday.setVisibility(View.GONE)
            if (schoolCalendar.weekCount == 0) {
                binding.serviceLayout.setVisibility(View.GONE)
            } else {
                weekCount = schoolCalendar.weekCount.toString()

                binding.serviceLayout.setVisibility(View.VISIBLE)
                binding.serviceWeek.setText("00", false)
                binding.serviceWeek.setText(weekCount)
            }
        }

        //其他参数获取
        if (serviceConfigs != null) {
            // The skip URL of the first config with id 8 is kept in card8SkipUrl. It keeps its
            // previous value when no id 8 config exists.
            for (config in serviceConfigs!!) {
                if ("8" == config.id) {
                    card8SkipUrl = config.skipUrl
                    break
                }
            }
        }
        // With a current semester, its year, value and total weeks, plus the next semester, are
        // written to the companion before the calendar card row is notified.
        val currentSemester: SchoolCalendar.SemesterInfo? = schoolCalendar.currentSemester
        if (currentSemester != null) {
            schoolYear = currentSemester.schoolYear
            semesterValue = currentSemester.semesterValue
            semesterTotalWeeks = currentSemester.totalWeekCount
            nextSemester = schoolCalendar.nextSemester
            if (adapter != null) {
                val index: Int = adapter!!.indexOfType(adapter!!.calendarType)
                if (index >= 0 && !updateService) {
                    adapter!!.notifyItemChanged(index)
                }
            }
            // 今日在教学周范围内
            val currentTimeStamp = System.currentTimeMillis()
            // Both comparisons are strict: the week label is visible only strictly between the
            // weekStartDate and weekEndDate timestamps. This overrides the visibility chosen
            // above, even during vacations.
            if ((currentTimeStamp < DateUtils.toTimestamp(
                    currentSemester.weekEndDate
                ) &&
                        currentTimeStamp > DateUtils.toTimestamp(currentSemester.weekStartDate))) {
                binding.serviceLayout.setVisibility(View.VISIBLE)
            } else {
                binding.serviceLayout.setVisibility(View.GONE)
            }
        } else {
            binding.serviceLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Sets both the adapter's general service data and the recommend list on the recommend card.
     * If there is no such card, nothing is updated.
     */
    override fun showRecommendCards(myServices: List<MyServiceBean>?, updateService: Boolean) {
        adapter?.let {
            val index: Int = it.indexOfType(it.recommendType)
            if (index >= 0) {
                (adapter!!.items[index] as ServiceHomeData).serviceData =
                    it.getServiceData()
                (adapter!!.items[index] as ServiceHomeData).recommendService =
                    myServices
                if (!updateService) {
                    adapter!!.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Agency data is written only to an existing agency card, redrawn unless updateService is
     * true.
     */
    override fun showTodoList(agencies: List<AgencyBean>?, updateService: Boolean) {
        if (adapter != null) {
            adapter!!.let {
                val index: Int = it.indexOfType(it.agencyType)
                if (index >= 0) {
                    (it.items[index] as ServiceHomeData).setAgencyData(agencies)
                    if (!updateService) {
                        it.notifyItemChanged(index)
                    }
                }
            }
        }
    }

}
