/*
 * Builds a multi-card home screen list. Each ServiceHomeData item carries a dataType code, and
 * createItemViewHolder picks a holder for that code. bindItem then fills the holder from the
 * item's fields. Most cards show a loading state when their list field is null, an empty state
 * when the list is empty, and the content otherwise. The add...Card methods build items, often
 * from lists cached in GsonPrefs under userId, and either insert them at a position or append
 * them. The update...Data methods swap in fresh lists later. Long presses and holder callbacks
 * hand the holder to itemTouchHelper.startDrag. onViewRecycled detaches holders from EventBus. The
 * last block re-exposes the same members under other names.
 */
package com.edu.eduapp.function.home.vservice.main

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils as ImageLoader
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.ItemMainServiceBannerBinding
import com.edu.eduapp.databinding.ItemMainServiceCourseBinding
import com.edu.eduapp.databinding.ItemMainServiceDaibanBinding
import com.edu.eduapp.databinding.ItemMainServiceDaibanMyBinding
import com.edu.eduapp.databinding.ItemMainServiceInformationBinding
import com.edu.eduapp.databinding.ItemMainServiceMyBinding
import com.edu.eduapp.databinding.ItemMainServiceMyReBinding
import com.edu.eduapp.databinding.ItemMainServiceNoticeBinding
import com.edu.eduapp.databinding.ItemMainServiceSpecialBinding
import com.edu.eduapp.databinding.ItemMainServiceTipBinding
import app.home.service.agency.AgencyTitleBean
import com.edu.eduapp.function.home.vservice.main.agency.TabAdapter
import com.edu.eduapp.function.home.vservice.main.course.FragmentCourse
import com.edu.eduapp.function.home.vservice.main.course.ShadowGradientTab
import com.edu.eduapp.function.home.vservice.main.holder.AgencyHolder
import app.home.service.detail.AgencyHolderLambda
import app.home.service.detail.AgencyPageScrollListener
import app.home.service.detail.AgencyTabSelectLambda
import com.edu.eduapp.function.home.vservice.main.holder.BannerHolder
import com.edu.eduapp.function.home.vservice.main.holder.CourseHolder
import com.edu.eduapp.function.home.vservice.main.holder.MediaHolder
import com.edu.eduapp.function.home.vservice.main.holder.MyAgencyHolder
import com.edu.eduapp.function.home.vservice.main.holder.MyServiceHolder
import com.edu.eduapp.function.home.vservice.main.holder.NoticeHolder
import app.home.service.detail.ServicePageScrollListener
import com.edu.eduapp.function.home.vservice.main.holder.ServiceREHolder
import com.edu.eduapp.function.home.vservice.main.holder.SpecialHolder
import com.edu.eduapp.function.home.vservice.main.holder.TipHolder
import com.edu.eduapp.function.home.vservice.main.holder.UsedServiceAdapter
import com.edu.eduapp.function.home.vservice.square.AppHallActivity
import com.edu.eduapp.http.bean.AgencyColumnBean
import app.bean.ArticleInfo
import com.edu.eduapp.http.bean.MenuItem
import com.edu.eduapp.http.bean.MyServiceBean
import com.edu.eduapp.http.bean.NoticeBean
import com.edu.eduapp.http.bean.ServiceInfoBean
import app.bean.WaitMeHandleBean
import app.util3.CommonUtils
import app.util.prefs.GsonPrefs
import app.util.prefs.LoginPrefs
import com.edu.eduapp.widget.pagescroll.MyPagerGridLayoutManager
import com.edu.eduapp.widget.pagescroll.PagerConfig
import com.edu.eduapp.widget.pagescroll.PagerGridSnapHelper
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

/**
 * The shared state is the items list inherited from BaseAdapter. Every position lookup below
 * rescans that list, so positions are always current rather than cached.
 */
class MainServiceAdapter(var context: Context) : BaseAdapter<ServiceHomeData>(context), View.OnLongClickListener {
    /**
     * Passed into the holder constructors when holders are created. Set it before the first
     * layout: holders that already exist keep whatever value they were built with.
     */
    var fragmentManager: FragmentManager? = null
    var activity: FragmentActivity? = null
    /**
     * Every drag trigger below calls startDrag through a safe call, so long presses start no drag
     * while this is null.
     */
    var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Invoked by the recommend card's "more" callback with two arguments: the index of the
     * my-service card as found at bind time, and the recommend card's own bind position.
     */
    var onServiceMove: ((Int, Int) -> Unit)? = null
    /**
     * Called for each banner page selection, and once with the first banner every time the banner
     * card is bound.
     */
    var onBannerSelected: ((MenuItem) -> Unit)? = null
    /**
     * Backing field shared by onItemSwapListener and onSwap, so setting either one replaces the
     * other.
     */
    var onCardMove: ((Int, Int) -> Unit)? = null
    /** The card swap listener under the name the item-count callback reads. */
    var onItemSwapListener: ((Int, Int) -> Unit)?
        get() = onCardMove
        set(value) { onCardMove = value }
    /** Told of a click on a service item; nothing happens while none is set. */
    var onItemClickListener: ((app.bean.BannerBean) -> Unit)? = null
    /**
     * These are the dataType codes matched in createItemViewHolder and bindItem. Any other code,
     * such as 10, gets a null holder, so every item must carry one of these values.
     */
    val bannerType = 1 //banner
    val noticeType = 2 //消息通知
    val myServiceType = 3 //我的应用
    val specialType = 4 //专题推荐
    val informationType = 5 //资讯信息
    val recommendType = 6 //为你推荐
    val courseType = 7 //课程
    val agencyType = 8 //待办
    val tipType = 9 //提示引导
    val myAgencyType = 11 //我的待办

    //用户id
    val userId: String = LoginPrefs.getString(context, "userId")
    /**
     * getPositionOfType returns the last matching index. This therefore yields the serviceData of
     * the last my-service card, or null when no such card exists.
     */
    fun getMyServiceList(): List<MyServiceBean>? {
        val position = getPositionOfType(myServiceType)
        return if (position >= 0) items[position].serviceData else null
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return if (viewType == tipType) {
            TipHolder(
                ItemMainServiceTipBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        } else if (viewType == bannerType) {
            // The banner height is derived from screen width. For example, a 1080 px wide screen
            // gives 1080 / 2.6 = 415.38, truncated to 415 px.
            val mBinding =
                ItemMainServiceBannerBinding.inflate(inflater, parent, false)
            val screenWidth = CommonUtils.getScreenWidth(context)
            val param = mBinding.banner.layoutParams
            param.height = (screenWidth / 2.6).toInt()
            mBinding.banner.layoutParams = param
            BannerHolder(context, mBinding, fragmentManager)
        } else if (viewType == noticeType) {
            val rootBinding = ItemMainServiceNoticeBinding.inflate(inflater, parent, false)
            NoticeHolder(context, rootBinding)
        } else if (viewType == myServiceType) {
            val rootBinding = ItemMainServiceMyBinding.inflate(inflater, parent, false)
            MyServiceHolder(context, rootBinding)
        } else if (viewType == recommendType) {
            val rootBinding = ItemMainServiceMyReBinding.inflate(inflater, parent, false)
            ServiceREHolder(context, rootBinding, fragmentManager)
        } else if (viewType == specialType) {
            // The special banner is flatter than the main banner. On a 1080 px screen, 1080 / 4.68
            // = 230.77, truncated to 230 px.
            val mBinding =
                ItemMainServiceSpecialBinding.inflate(inflater, parent, false)
            val screenWidth = CommonUtils.getScreenWidth(context)
            val param = mBinding.banner.layoutParams
            param.height = (screenWidth / 4.68).toInt()
            mBinding.banner.layoutParams = param
            SpecialHolder(context, mBinding)
        } else if (viewType == informationType) {
            val rootBinding = ItemMainServiceInformationBinding.inflate(inflater, parent, false)
            MediaHolder(context, rootBinding, inflater, fragmentManager)
        } else if (viewType == courseType) {
            val rootBinding = ItemMainServiceCourseBinding.inflate(inflater, parent, false)
            CourseHolder(rootBinding, context, inflater, fragmentManager)
        } else if (viewType == agencyType) {
            val rootBinding = ItemMainServiceDaibanBinding.inflate(inflater, parent, false)
            AgencyHolder(context, rootBinding, inflater, fragmentManager)
        } else if (viewType == myAgencyType) {
            val rootBinding = ItemMainServiceDaibanMyBinding.inflate(inflater, parent, false)
            MyAgencyHolder(context, rootBinding, inflater, fragmentManager)
        } else {
            // An unrecognised viewType produces no holder here.
            null
        }
    }

    /**
     * Dispatches on the holder's class. The banner, notice, my-service and media cases are an
     * else-if chain. The remaining holder types are separate if checks inside the final else.
     * Holders are reused across positions, so each branch clears or replaces the state it owns
     * before filling it.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, bean: ServiceHomeData, position: Int) {
        if (holder is BannerHolder) {
            val serviceBannerHolder = holder as BannerHolder
            val banners = bean.bannerBeans
            // Cleared first because a reused holder still holds the banners from its previous
            // bind.
            serviceBannerHolder.banners.clear()
            // With no server banners, two built-in images are shown, taken from indices 1 and 2 of
            // FragmentMainService.bannerImageIds.
            if (banners == null || banners.isEmpty()) { //默认图片资源
                val testBean = MenuItem()
                testBean.drawable = FragmentMainService.bannerImageIds[1]
                serviceBannerHolder.banners.add(testBean)
                val testBean2 = MenuItem()
                testBean2.drawable = FragmentMainService.bannerImageIds[2]
                serviceBannerHolder.banners.add(testBean2)
            } else {
                serviceBannerHolder.banners.addAll(banners)
            }
            serviceBannerHolder.binding.indicatorView.setSize(serviceBannerHolder.banners.size)
            serviceBannerHolder.binding.indicatorView.animateToIndex(0)
            serviceBannerHolder.binding.banner.setDatas(serviceBannerHolder.banners) //设置资源
            // The indicator is hidden for a single page. The fallback above always supplies two
            // pages, so this only happens when the server sends exactly one banner.
            if (serviceBannerHolder.banners.size == 1) {
                serviceBannerHolder.binding.indicatorView.visibility = View.GONE
            } else {
                serviceBannerHolder.binding.indicatorView.visibility = View.VISIBLE
            }
            // The lambda reads onBannerSelected each time it runs, so a listener assigned after
            // binding is still reached. banners is never empty at this point, which makes the
            // immediate call with index 0 safe to index.
            val pageSelect: (MenuItem) -> Unit = { onBannerSelected?.invoke(it) }
            serviceBannerHolder.pageSelectedListener = pageSelect
            pageSelect.invoke(serviceBannerHolder.banners[0])
        } else if (holder is NoticeHolder) { //消息通知
            val noticeHolder = holder as NoticeHolder
            val noticeTitle = bean.serviceTitle
            noticeHolder.noticeTitle = noticeTitle
            // The flipper is emptied first so that rebinding does not stack a second set of pages
            // onto the old ones.
            noticeHolder.binding.noticeFlipper.removeAllViews()
            // 三字或四字的标题从中间换行显示
            var showTitle = noticeTitle
            // Splits short titles over two lines. A 3-character title "ABC" becomes "A\nBC", and a
            // 4-character "ABCD" becomes "AB\nCD". Any other length is shown unchanged.
            if (noticeTitle.length == 3) {
                val stringBuffer = StringBuffer(noticeTitle)
                stringBuffer.insert(1, "\n")
                showTitle = stringBuffer.toString()
            }
            if (noticeTitle.length == 4) {
                val stringBuffer = StringBuffer(noticeTitle)
                stringBuffer.insert(2, "\n")
                showTitle = stringBuffer.toString()
            }
            noticeHolder.binding.noticeTitle.text = showTitle
            val datas = bean.noticeList
            // A null list means the notices are still loading, so only the loading animation is
            // shown. The empty and filled cases stop the animation and detach the loading view
            // from the root.
            if (datas == null) {
                noticeHolder.binding.notData.visibility = View.GONE
                noticeHolder.binding.noticeFlipper.visibility = View.GONE
                noticeHolder.binding.lookNotice.visibility = View.GONE
                noticeHolder.binding.loadingLayout.root.start()
                noticeHolder.binding.loadingLayout.root.visibility = View.VISIBLE
            } else if (datas.isEmpty()) {
                noticeHolder.binding.notData.visibility = View.VISIBLE
                noticeHolder.binding.noticeFlipper.visibility = View.GONE
                noticeHolder.binding.lookNotice.visibility = View.GONE
                noticeHolder.binding.loadingLayout.root.stop()
                noticeHolder.binding.root.removeView(noticeHolder.binding.loadingLayout.root)
            } else {
                noticeHolder.binding.notData.visibility = View.GONE
                noticeHolder.binding.noticeFlipper.visibility = View.VISIBLE
                noticeHolder.binding.lookNotice.visibility = View.VISIBLE
                noticeHolder.binding.loadingLayout.root.stop()
                noticeHolder.binding.root.removeView(noticeHolder.binding.loadingLayout.root)
                // Puts two notices on each flipper page by stepping through indices two at a time.
                // With 5 notices the pages are (0,1), (2,3) and (4,0): when a page lacks a second
                // notice, it repeats the first notice.
                if (bean.isTwoTows) { //按照两行显示
                    datas.indices.step(2).forEach { position ->
                        val inflate = inflater.inflate(
                            R.layout.fragment_service_notice_layout,
                            noticeHolder.binding.noticeFlipper,
                            false
                        )
                        val noticeText1 = inflate.findViewById<TextView>(R.id.noticeText1)
                        noticeText1.setOnClickListener { noticeHolder.onClick(it) }
                        val noticeText2 = inflate.findViewById<TextView>(R.id.noticeText2)
                        noticeText2.setOnClickListener { noticeHolder.onClick(it) }
                        noticeText2.visibility = View.VISIBLE
                        val bean1 = datas[position]
                        noticeText1.text =
                            StringBuilder("【").append(bean1.mpNme).append("】")
                                .append(bean1.getTitle()).toString()
                        // The tag carries the NoticeBean, so noticeHolder.onClick can read it from
                        // whichever text view was tapped.
                        noticeText1.tag = bean1
                        var bean2: NoticeBean? = null
                        bean2 =
                            if (position + 1 < datas.size) datas[position + 1] else datas[0] //可能最后一个通知没有第二行的数据
                        noticeText2.text =
                            StringBuilder("【").append(bean2.mpNme).append("】")
                                .append(bean2.getTitle()).toString()
                        noticeText2.tag = bean2 //设置标签
                        noticeHolder.binding.noticeFlipper.addView(inflate)
                    }
                } else {
                    for (j in datas.indices) {
                        val layout = inflater.inflate(
                            R.layout.fragment_service_notice_layout,
                            noticeHolder.binding.noticeFlipper,
                            false
                        )
                        val noticeText1 = layout.findViewById<TextView>(R.id.noticeText1)
                        noticeText1.text = StringBuilder("【").append(datas[j].mpNme).append("】")
                            .append(datas[j].getTitle()).toString()
                        // Single-row mode makes one flipper page per notice, tagged with its
                        // NoticeBean for the click handler.
                        noticeText1.tag = datas[j]
                        noticeText1.setOnClickListener { noticeHolder.onClick(it) }
                        noticeHolder.binding.noticeFlipper.addView(layout)
                    }
                }
                noticeHolder.binding.noticeFlipper.setInAnimation(context, R.anim.slide_in_bottom)
                noticeHolder.binding.noticeFlipper.setOutAnimation(context, R.anim.slide_out_top)
                // Pages advance every 5000 ms. Each new page slides in from the bottom while the
                // old one slides out at the top.
                noticeHolder.binding.noticeFlipper.flipInterval = 5000
                noticeHolder.binding.noticeFlipper.isAutoStart = true
                noticeHolder.binding.noticeFlipper.startFlipping()
            }
        } else if (holder is MyServiceHolder) {
            val title = bean.serviceTitle
            val editRows = bean.serviceHomeRow
            val fragmentManager = fragmentManager
            val myHolder = holder
            // Sets a static value shared through AppHallActivity. For 2 rows it is 2 * 5 * 3 = 30.
            // The loop below uses it to cap how many services are copied.
            AppHallActivity.pageSize = editRows * 5 * 3
            myHolder.binding.serviceTitle.text = title
            myHolder.editRows = editRows
            // A fresh layout manager and adapter are created on every bind, so no paging or item
            // state from the holder's previous item carries over.
            myHolder.layoutManager =
                MyPagerGridLayoutManager(editRows, 5, 1)
            myHolder.layoutManager!!.scrollEnabled = true
            myHolder.usedServiceAdapter = UsedServiceAdapter(fragmentManager)
            myHolder.binding.myUseService.layoutManager = myHolder.layoutManager
            val param = myHolder.binding.myUseService.layoutParams
            // Provisional height of 70 dp per row, for example 140 dp for 2 rows. It is replaced
            // below once the item count is known.
            val height = AutoSizeUtils.dp2px(MyApplication.appContext, (editRows * 70).toFloat())
            param.height = height
            myHolder.binding.myUseService.layoutParams = param
            // Cleared before attaching a new snap helper, so the fling listener installed by a
            // previous bind's helper does not remain on the list.
            myHolder.binding.myUseService.onFlingListener = null
            PagerGridSnapHelper().attachToRecyclerView(myHolder.binding.myUseService)
            // flingThreshold is a static in PagerConfig, so this assignment affects every paged
            // grid that reads it, not just this card.
            PagerConfig.flingThreshold = 600
            myHolder.binding.myUseService.adapter = myHolder.usedServiceAdapter
            myHolder.layoutManager?.pageListener = ServicePageScrollListener(myHolder)
            val datas = bean.serviceData
            if (datas != null) {
                myHolder.layoutManager?.isLoading = false
                // Copies at most pageSize services. With pageSize 30 and 45 saved services, only
                // the first 30 are shown.
                val tempList: MutableList<MyServiceBean> = ArrayList()
                for (b in datas) {
                    tempList.add(b)
                    if (tempList.size >= AppHallActivity.pageSize) break
                }
                val realData: List<MyServiceBean> = tempList
                // With no services, the list is given a fixed 90 dp height instead of the per-row
                // height.
                if (realData.isEmpty()) {
                    val params = myHolder.binding.myUseService.layoutParams
                    val height2 = AutoSizeUtils.dp2px(MyApplication.appContext, 90f)
                    params.height = height2
                    myHolder.binding.myUseService.layoutParams = params
                } else {
                    // Shrinks the grid to the rows actually used, at 70 dp per row of five. For
                    // editRows 3 with 7 items the height is 140 dp; with 11 items it is 210 dp.
                    // Any other editRows value keeps the editRows * 70 height set above.
                    if (myHolder.editRows == 2) {
                        val params = myHolder.binding.myUseService.layoutParams
                        if (realData.size <= 5) {
                            val height2 = AutoSizeUtils.dp2px(MyApplication.appContext, 70f)
                            params.height = height2
                        } else {
                            val height2 = AutoSizeUtils.dp2px(MyApplication.appContext, 140f)
                            params.height = height2
                        }
                        myHolder.binding.myUseService.layoutParams = params
                    } else if (myHolder.editRows == 3) {
                        val params = myHolder.binding.myUseService.layoutParams
                        if (realData.size <= 5) {
                            val height2 = AutoSizeUtils.dp2px(MyApplication.appContext, 70f)
                            params.height = height2
                        } else if (realData.size <= 10) {
                            val height2 = AutoSizeUtils.dp2px(MyApplication.appContext, 140f)
                            params.height = height2
                        } else {
                            val height2 = AutoSizeUtils.dp2px(MyApplication.appContext, 210f)
                            params.height = height2
                        }
                        myHolder.binding.myUseService.layoutParams = params
                    }
                }
                if (myHolder.usedServiceAdapter != null) {
                    myHolder.usedServiceAdapter!!.services.clear()
                    myHolder.usedServiceAdapter!!.services.addAll(realData)
                    myHolder.usedServiceAdapter!!.notifyDataSetChanged()
                }
                if (realData.isEmpty()) {
                    myHolder.binding.userItemEmpty.visibility = View.VISIBLE
                } else {
                    myHolder.binding.userItemEmpty.visibility = View.GONE
                }
            } else {
                // No data yet: the empty view is hidden and the layout manager is marked as
                // loading. The adapter gets a single entry whose type is 3000 in place of real
                // services.
                myHolder.binding.userItemEmpty.visibility = View.GONE
                myHolder.layoutManager?.isLoading = true
                if (myHolder.usedServiceAdapter != null) {
                    myHolder.usedServiceAdapter!!.services.clear()
                    val bean = MyServiceBean()
                    bean.type = 3000
                    myHolder.usedServiceAdapter!!.services.add(bean)
                    myHolder.usedServiceAdapter!!.notifyDataSetChanged()
                }
            }
            // The holder is stored in the tag because onLongClick retrieves it from there to start
            // the drag.
            holder.itemView.setOnLongClickListener(this)
            holder.itemView.tag = holder
            myHolder.onLongPressListener = { itemTouchHelper?.startDrag(holder) }
        } else if (holder is MediaHolder) {
            val mediaHolder = holder
            val title = bean.serviceTitle
            val serviceHomeRow = bean.serviceHomeRow
            mediaHolder.sectionTitle = title
            mediaHolder.binding.flowTitle.text = title
            // serviceHomeRow caps how many lines the flow layout may wrap into.
            mediaHolder.binding.qmuiFlowLayout.setMaxLines(serviceHomeRow)
            val serviceInfo = bean.serviceInfo
            // The loading shimmer is inflated only when none exists yet, so repeated binds while
            // data is still null do not stack copies. MediaHolder.stopShimmer is posted to run
            // after the shimmer view is attached.
            if (serviceInfo == null) {
                if (mediaHolder.shimmerLayout == null) {
                    mediaHolder.binding.qmuiFlowLayout.removeAllViews()
                    mediaHolder.shimmerLayout = mediaHolder.inflater.inflate(
                        R.layout.item_main_service_information_loading,
                        mediaHolder.binding.qmuiFlowLayout,
                        true
                    ).findViewById(R.id.layout_item)
                    mediaHolder.shimmerLayout?.post {
                        MediaHolder.stopShimmer(
                            mediaHolder
                        )
                    }
                }
            } else {
                // Once data arrives the shimmer is stopped and dropped. Setting it to null lets a
                // later bind with null data inflate a fresh one.
                mediaHolder.shimmerLayout?.stop()
                mediaHolder.binding.qmuiFlowLayout.removeAllViews()
                mediaHolder.shimmerLayout = null
                mediaHolder.services = serviceInfo
                if (serviceInfo.isEmpty()) {
                    val emptyView = mediaHolder.inflater.inflate(
                        R.layout.item_used_service_media_empty,
                        mediaHolder.binding.qmuiFlowLayout,
                        false
                    )
                    val textEmpty = emptyView.findViewById<TextView>(R.id.textEmpty)
                    // The empty message is "暂无" followed by the card's own title.
                    textEmpty.text = "暂无" + mediaHolder.sectionTitle
                    mediaHolder.binding.qmuiFlowLayout.addView(emptyView)
                } else {
                    for (i in serviceInfo.indices) {
                        val newItem = mediaHolder.inflater.inflate(
                            R.layout.fragment_service_information_item_media,
                            mediaHolder.binding.qmuiFlowLayout,
                            false
                        )
                        val infoPicture =
                            newItem.findViewById<ImageView>(R.id.infoPicture)
                        ImageLoader.loadServiceIcon(
                            infoPicture,
                            mediaHolder.binding.qmuiFlowLayout.context,
                            serviceInfo[i].serviceIcon
                        )
                        val infoName = newItem.findViewById<TextView>(R.id.infoName)
                        infoName.text = serviceInfo[i].serviceName
                        // The tag is the entry's index in serviceInfo, which was just stored as
                        // mediaHolder.services. mediaHolder is set as each item's click listener.
                        newItem.tag = Integer.valueOf(i)
                        mediaHolder.binding.qmuiFlowLayout.addView(newItem)
                        newItem.setOnClickListener(mediaHolder)
                    }
                }
            }
        } else {
            if (holder is SpecialHolder) {
                val specialHolder = holder
                val banners = bean.specialList
                // Null means not loaded, so the holder reloads. An empty list shows one
                // ArticleInfo placeholder with dataType 222 and stops the banner looping. Real
                // data is passed straight to the banner.
                if (banners == null) {
                    specialHolder.reload()
                } else if (banners.isEmpty()) {
                    specialHolder.banners.clear()
                    val info = ArticleInfo()
                    info.dataType = 222
                    specialHolder.banners.add(info)
                    specialHolder.binding.banner.setLoopTime(specialHolder.loopTime)
                        .setStartPosition(1).setDatas(specialHolder.banners).stop()
                } else {
                    specialHolder.binding.banner.setLoopTime(specialHolder.loopTime)
                        .setStartPosition(1).setDatas(banners)
                }
                specialHolder.callback = { itemTouchHelper?.startDrag(holder) }
            }
            // Only the agency branch below fills this. It holds the URL of column 3005.
            var daibanUrl = ""
            if (holder is ServiceREHolder) {
                val myServiceTitle: String
                // The my-service title feeds the recommend card's empty placeholder. When the
                // my-service card is missing or sits at index 0, the title used is "".
                val myServPos = getPositionOfType(myServiceType)
                if (myServPos > 0) {
                    val title = items[myServPos].serviceTitle
                    myServiceTitle = title
                } else {
                    myServiceTitle = ""
                }
                val recommendHolder = holder as ServiceREHolder
                val title = bean.serviceTitle
                val recommendServices = bean.recommendService
                recommendHolder.binding.serviceTitle.text = title
                // Null data shows one placeholder entry of type 3000. An empty list shows one
                // entry of type 2000 carrying the my-service title in typeMsg. Otherwise the
                // adapter gets the full recommended list.
                if (recommendServices == null) {
                    if (recommendHolder.adapter != null) {
                        recommendHolder.adapter!!.services.clear()
                        val bean = MyServiceBean()
                        bean.type = 3000
                        recommendHolder.adapter!!.services.add(bean)
                        recommendHolder.adapter!!.notifyDataSetChanged()
                    }
                } else if (recommendServices.isEmpty()) {
                    if (recommendHolder.adapter != null) {
                        recommendHolder.adapter!!.services.clear()
                        val newBean = MyServiceBean()
                        newBean.type = 2000
                        newBean.typeMsg = myServiceTitle
                        recommendHolder.adapter!!.services.add(newBean)
                        recommendHolder.adapter!!.notifyDataSetChanged()
                    }
                } else {
                    if (recommendHolder.adapter != null) {
                        recommendHolder.adapter!!.services.clear()
                        recommendHolder.adapter!!.services.addAll(recommendServices)
                        recommendHolder.adapter!!.notifyDataSetChanged()
                    }
                }
                holder.itemView.setOnLongClickListener(this)
                holder.itemView.tag = holder
                val h3 = holder as ServiceREHolder
                h3.onItemClickListener = { itemTouchHelper?.startDrag(holder) }
                // The captured myServPos and position are the values at bind time, not at click
                // time.
                h3.onMoreClickListener = { onServiceMove?.invoke(myServPos, position) }
            }
            if (holder is AgencyHolder) {
                val agencyHolder = holder
                val datas = bean.agencyData
                // No agency columns yet: the list and tab row are hidden and the loading view is
                // shown.
                if (datas == null) {
                    agencyHolder.binding.recyclerView.visibility = View.GONE
                    agencyHolder.binding.floatLayout.visibility = View.GONE
                    agencyHolder.binding.loadingView.root.visibility = View.VISIBLE
                } else {
                    agencyHolder.binding.recyclerView.visibility = View.VISIBLE
                    agencyHolder.binding.floatLayout.visibility = View.VISIBLE
                    agencyHolder.binding.root.removeView(agencyHolder.binding.loadingView.root)
                    // Each bind restarts at the first tab and hands the holder the same list
                    // object that is filtered below.
                    agencyHolder.selectedIndex = 0
                    agencyHolder.columns = datas
                    // 栏目 3005 的地址单独作为待办地址，不显示为标签
                    for (avo in datas.reversed()) {
                        if (avo.columnId == "3005") {
                            daibanUrl = avo.columnUrl
                            datas.remove(avo)
                        }
                    }
                    if (!datas.isEmpty()) {
                        val inflater = agencyHolder.inflater
                        val context = inflater.context
                        // Tabs are drawn with index 0 selected. The inner adapter is then given
                        // the first column's more-URL and pageList, with the 3005 URL as its
                        // empty-state link.
                        agencyHolder.renderTabs(context, datas, agencyHolder.binding.floatLayout, 0)
                        agencyHolder.adapter?.apply {
                            moreUrl = datas[0].columnUrl
                            emptyUrl = daibanUrl
                        }

                        agencyHolder.adapter?.setItems(datas[0].pageList)
                    }

                }
            }
            if (holder is CourseHolder) {
                val courseHolder = holder
                val title = bean.serviceTitle
                courseHolder.scheduleTitle = title
                courseHolder.binding.flowTitle.text = title
                //更新数据
                courseHolder.pagerAdapter?.let { adapter ->
                    val newFragments: List<FragmentCourse> = courseHolder.createFragments()
                    val ft = adapter.fragmentManager.beginTransaction()
                    for (fragment in adapter.fragments) {
                        fragment.onDestroyView()
                        fragment.onDestroy()
                        ft.remove(fragment)
                    }
                    ft.commit()
                    adapter.fragmentManager.executePendingTransactions()
                    // 更新数据
                    adapter.fragments.clear()
                    adapter.fragments.addAll(newFragments)
                    adapter.refreshTitles()
                    adapter.notifyDataSetChanged()               // 通知 UI
                }
                // The loop assumes the tab layout has at least five ShadowGradientTab children and
                // that createDateTitles returns at least five titles.
                val titles = courseHolder.createDateTitles()

                for (i in 0 until 5) {
                    val tab = courseHolder.binding.courseTabLayout.getChildAt(i) as ShadowGradientTab
                    tab.setText(titles[i])
                }

                courseHolder.binding.courseTabLayout.update()
                // Every rebind returns the tabs and pager to the first entry.
                courseHolder.binding.courseTabLayout.selectTab(0)
                courseHolder.binding.courseViewPager.setCurrentItem(0)

            }
            if (holder is MyAgencyHolder) { //我的待办
                val courseHolder = holder
                val waitMeHandleBean = bean.waitMeHandleBean
                // Resets the selected tab id to -1 and clears cached lists, so nothing from the
                // holder's previous item is reused.
                courseHolder.currentTabId = -1
                courseHolder.listCache.clear()
                courseHolder.config = waitMeHandleBean
                if (waitMeHandleBean == null) {
                    // Without a config, the card shows the empty layout and a single "待我处理" tab.
                    courseHolder.binding.loadingView.setEmptyLayout(R.layout.item_my_agency_empty_layout)
                    if (courseHolder.tabAdapter != null) {
                        courseHolder.tabAdapter!!.selectedPosition = 0
                        courseHolder.tabAdapter!!.items.clear()
                        val newBean = AgencyTitleBean("待我处理")
                        courseHolder.tabAdapter!!.items.add(newBean)
                        courseHolder.tabAdapter!!.notifyDataSetChanged()
                    }
                } else {
                    // The isRegistered check prevents registering twice, since EventBus rejects a
                    // duplicate registration of the same subscriber. onViewRecycled undoes this.
                    if (!EventBus.getDefault().isRegistered(courseHolder)) {
                        EventBus.getDefault().register(courseHolder)
                    }
                    val pageRows = waitMeHandleBean.homeRow
                    courseHolder.layoutManager =
                        MyPagerGridLayoutManager(pageRows, 2, 78, 1)
                    courseHolder.layoutManager!!.scrollEnabled = true
                    courseHolder.myAgencyAdapter = courseHolder.MyAgencyAdapter(courseHolder.context)
                    courseHolder.binding.recyclerView.layoutManager = courseHolder.layoutManager
                    courseHolder.binding.recyclerView.onFlingListener = null
                    PagerGridSnapHelper().attachToRecyclerView(courseHolder.binding.recyclerView)
                    PagerConfig.flingThreshold = 600
                    courseHolder.binding.recyclerView.adapter = courseHolder.myAgencyAdapter
                    courseHolder.layoutManager?.pageListener = AgencyPageScrollListener(courseHolder)
                    courseHolder.tabAdapter = TabAdapter(courseHolder.context)
                    val linearLayoutManager = LinearLayoutManager(courseHolder.context)
                    linearLayoutManager.orientation = RecyclerView.HORIZONTAL
                    courseHolder.binding.tabRecyclerView.layoutManager = linearLayoutManager
                    courseHolder.binding.tabRecyclerView.adapter = courseHolder.tabAdapter
                    courseHolder.tabAdapter?.onLongClick = AgencyHolderLambda(courseHolder)
                    courseHolder.tabAdapter?.onTabSelected = AgencyTabSelectLambda(courseHolder)
                    if (!EventBus.getDefault().isRegistered(courseHolder)) {
                        EventBus.getDefault().register(courseHolder)
                    }
                    val tabs = waitMeHandleBean.list
                    if (tabs != null && !tabs.isEmpty()) {
                        val tabTitles = waitMeHandleBean.list
                        if (courseHolder.tabAdapter != null) {
                            courseHolder.tabAdapter!!.waitMeItems = tabTitles
                            courseHolder.tabAdapter!!.selectedPosition = 0
                            courseHolder.tabAdapter!!.items.clear()
                            for (avo in tabTitles) {
                                val newBean = AgencyTitleBean(avo.showName)
                                courseHolder.tabAdapter!!.items.add(newBean)
                            }
                            courseHolder.tabAdapter!!.notifyDataSetChanged()
                        }
                        // Loads the first tab's content right away, matching selectedPosition 0
                        // above.
                        courseHolder.switchTab(0, tabTitles[0])
                    }
                }
                // A long press on this card starts dragging it when a touch helper is set.
                courseHolder.onItemLongPressed = { itemTouchHelper?.startDrag(holder) }
            }
        }
    }

    /**
     * Scans the whole list and returns the last matching index, or -1 when none match. For
     * dataTypes [1, 3, 6, 3], searching for 3 returns 3.
     */
    fun getPositionOfType(type: Int): Int {
        var position = -1
        var index = 0
        for (bean in items) {
            if (bean.dataType == type) {
                position = index
            }
            index++
        }
        return position
    }

    /**
     * agencyData comes from the user's cache and may be null, in which case bindItem shows the
     * loading view. A position of -1 appends the card; notifyItemInserted is called either way.
     */
    fun addAgencyCard(position: Int) {
        val datas =
            GsonPrefs.getInstance().getList(userId, "service_need_work", AgencyColumnBean::class.java)
        val recommendBean = ServiceHomeData()
        recommendBean.dataType = agencyType
        recommendBean.agencyData = datas
        recommendBean.cardId = "9"
        if (position != -1) {
            items.add(position, recommendBean)
            notifyItemInserted(position)
        } else {
            items.add(recommendBean)
            notifyItemInserted(items.size - 1)
        }
    }

    /**
     * Unlike addAgencyCard, this method does not notify the adapter, so the caller must refresh
     * after adding. The notice, recommend, special, information and my-service adders work the
     * same way.
     */
    fun addCourseCard(title: String?, position: Int) {
        val courseCard = ServiceHomeData()
        courseCard.dataType = courseType
        courseCard.cardId = "8"
        courseCard.serviceTitle = title
        if (position != -1) {
            items.add(position, courseCard)
        } else {
            items.add(courseCard)
        }
    }

    /**
     * The card is added only when the cached config exists and has a non-empty list. Otherwise
     * nothing changes and nothing is notified.
     */
    fun addWaitMeCard(position: Int) {
        val courseCard = ServiceHomeData()
        val waitMeHandleBean =
            GsonPrefs.getInstance().getObject(userId, "service_wait", WaitMeHandleBean::class.java)
        if (waitMeHandleBean != null) {
            val list = waitMeHandleBean.list
            if (list != null && !list.isEmpty()) {
                courseCard.dataType = myAgencyType
                courseCard.waitMeHandleBean = waitMeHandleBean
                courseCard.cardId = "11"
                if (position != -1) {
                    items.add(position, courseCard)
                    notifyItemInserted(position)
                } else {
                    items.add(courseCard)
                    notifyItemInserted(items.size - 1)
                }
            }
        }
    }

    /**
     * The source of the notices depends on login state. While logged out they come from
     * CommonUtils under login_service_notice; otherwise from GsonPrefs under service_notice for
     * userId. isTwo selects the two-per-page layout in bindItem.
     */
    fun addNoticeCard(noticeTitle: String, isTwo: Boolean, position: Int) {
        val list = if (LoginPrefs.isLoggedOut(context)) {
            CommonUtils.getUserObjectList(context, "login_service_notice", NoticeBean::class.java)
        } else {
            GsonPrefs.getInstance().getList(userId, "service_notice", NoticeBean::class.java)
        }
        val noticeCard = ServiceHomeData()
        noticeCard.dataType = noticeType
        noticeCard.serviceTitle = noticeTitle
        noticeCard.cardId = "2"
        noticeCard.isTwoTows = isTwo
        noticeCard.noticeList = list
        if (position != -1) {
            items.add(position, noticeCard)
        } else {
            items.add(noticeCard)
        }
    }

    /**
     * Only views whose tag bindItem set to their holder are given this listener. Returning false
     * leaves the long press unconsumed.
     */
    override fun onLongClick(v: View?): Boolean {
        val holder = v?.tag as RecyclerView.ViewHolder
        itemTouchHelper?.startDrag(holder)
        return false
    }

    /**
     * Unregisters recycled agency and notice holders from EventBus and cancels the agency refresh
     * timer. Exceptions are caught and printed so recycling continues.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is MyAgencyHolder) {
            try {
                if (EventBus.getDefault().isRegistered(holder)) {
                    EventBus.getDefault().unregister(holder)
                }
                if (holder.refreshTimer != null) {
                    holder.refreshTimer!!.cancelTimer()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        if (holder is NoticeHolder) {
            try {
                if (EventBus.getDefault().isRegistered(holder)) {
                    EventBus.getDefault().unregister(holder)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * serviceData is a snapshot of the my-service list at the moment of the call. Later changes
     * reach this card only through updateServiceData with refresh false.
     */
    fun addRecommendCard(title: String?, position: Int) {
        val recommendServices =
            GsonPrefs.getInstance().getList(userId, "service_recommend", MyServiceBean::class.java)
        val recommendBean = ServiceHomeData()
        recommendBean.dataType = recommendType
        recommendBean.cardId = "6"
        recommendBean.serviceTitle = title
        recommendBean.serviceData = getMyServiceList()
        recommendBean.recommendService = recommendServices
        if (position != -1) {
            items.add(position, recommendBean)
        } else {
            items.add(recommendBean)
        }
    }

    /**
     * specialList may be null, in which case bindItem asks the holder to reload.
     */
    fun addSpecialCard(position: Int) {
        val list = GsonPrefs.getInstance().getList(userId, "service_special", ArticleInfo::class.java)
        val bean = ServiceHomeData()
        bean.dataType = specialType
        bean.cardId = "7"
        bean.specialList = list
        if (position != -1) {
            items.add(position, bean)
        } else {
            items.add(bean)
        }
    }

    /**
     * With more than 3 items, the first tip card is removed. With 3 or fewer, a tip card is
     * appended even if one already exists. For example, 2 items become 3, and 4 items lose their
     * tip. The break stops iteration right after the removal, and the whole list is then redrawn.
     */
    fun toggleTipCard() {
        if (items.size > 3) {
            //移除提示
            for (bean in items) {
                if (bean.dataType == tipType) {
                    items.remove(bean)
                    break
                }
            }
        } else {
            //添加提示
            val infoCard = ServiceHomeData()
            infoCard.dataType = tipType
            items.add(infoCard)
        }
        notifyDataSetChanged()
    }

    /**
     * Always stores the list on the last information card. With refresh true nothing is notified
     * and the recommend card is left alone. With refresh false the information card is redrawn,
     * and the list is also copied to a recommend card that sits above index 0.
     */
    fun updateInformationData(list: List<ServiceInfoBean>?, refresh: Boolean) {
        val informationPos = getPositionOfType(informationType)
        if (informationPos >= 0) {
            items[informationPos].serviceInfo = list
            if (!refresh) {
                notifyItemChanged(informationPos)
            }
            if (!refresh) {
                val recommendPos = getPositionOfType(recommendType)
                if (recommendPos > 0) {
                    items[recommendPos].serviceInfo = list
                    notifyItemChanged(recommendPos)
                }
            }
        }
    }

    /**
     * homeRow becomes the flow layout's maximum line count in bindItem.
     */
    fun addInformationCard(title: String?, homeRow: Int, position: Int) {
        val bean = ServiceHomeData()
        bean.dataType = informationType
        bean.cardId = "4"
        bean.serviceTitle = title
        bean.serviceHomeRow = homeRow
        if (position != -1) {
            items.add(position, bean)
        } else {
            items.add(bean)
        }
    }

    /**
     * Same pattern as updateInformationData, but for serviceData. bindItem of the my-service card
     * reads this list, and the recommend card receives a copy of the reference when refresh is
     * false.
     */
    fun updateServiceData(list: List<MyServiceBean>?, refresh: Boolean) {
        val myServicePos = getPositionOfType(myServiceType)
        if (myServicePos >= 0) {
            items[myServicePos].serviceData = list
            if (!refresh) {
                notifyItemChanged(myServicePos)
            }
            if (!refresh) {
                val recommendPos = getPositionOfType(recommendType)
                if (recommendPos > 0) {
                    items[recommendPos].serviceData = list
                    notifyItemChanged(recommendPos)
                }
            }
        }
    }

    /**
     * homeRow drives the grid's row count, its page size and its height when bound.
     */
    fun addMyServiceCard(title: String?, homeRow: Int, position: Int) {
        val bean = ServiceHomeData()
        bean.dataType = myServiceType
        bean.cardId = "3"
        bean.serviceTitle = title
        bean.serviceHomeRow = homeRow
        if (position != -1) {
            items.add(position, bean)
        } else {
            items.add(bean)
        }
    }

    // The members above under the names FragmentMainService uses for them.
    var hostActivity: FragmentActivity?
        get() = activity
        set(value) { activity = value }
    var touchHelper: ItemTouchHelper?
        get() = itemTouchHelper
        set(value) { itemTouchHelper = value }
    var onScrollTo: ((Int, Int) -> Unit)?
        get() = onServiceMove
        set(value) { onServiceMove = value }
    var onSwap: ((Int, Int) -> Unit)?
        get() = onCardMove
        set(value) { onCardMove = value }
    var pageSelect: ((MenuItem) -> Unit)?
        get() = onBannerSelected
        set(value) { onBannerSelected = value }
    /**
     * These aliases return the same codes: 9, 11 and 7 respectively.
     */
    val emptyType get() = tipType
    val waitMeHandleType get() = myAgencyType
    val calendarType get() = courseType

    fun indexOfType(type: Int) = getPositionOfType(type)
    fun getServiceData() = getMyServiceList()
    fun addServiceInfoCard(title: String?, homeRow: Int, position: Int) = addInformationCard(title, homeRow, position)
    fun addWaitMeHandleCard(position: Int) = addWaitMeCard(position)
    /**
     * Despite its name this only toggles: when more than 3 items exist, it removes a tip card
     * instead of adding one.
     */
    fun addFooterItem() = toggleTipCard()
    fun setMyServices(list: List<MyServiceBean>?, refresh: Boolean) = updateServiceData(list, refresh)
    fun setServiceInfo(list: List<ServiceInfoBean>?, refresh: Boolean) = updateInformationData(list, refresh)
}
