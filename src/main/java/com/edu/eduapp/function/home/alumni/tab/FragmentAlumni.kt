/*
 * Runs the alumni-circle tab as a fragment that shows one of four page holders inside a single
 * FrameLayout, chosen by presenter callbacks. onCreateView shows a loading dialog and calls
 * checkOpenState. The presenter answers with onOpen, onClosed or onOpenStateError, and onOpen may
 * call checkAlumniInit, which ends in onAlumniInit, onNotInit or onInitError. Each page method
 * builds its holder only when none exists, stores it in its field, then calls showPage, which
 * empties the container and drops every other holder. Resume, hide and show, and EventBus
 * RefreshEvents re-run the state check, drive analytics, and control the main panel's refresh
 * timer and draggable release button.
 */
package com.edu.eduapp.function.home.alumni.tab

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.util.AppUtils
import app.event.RefreshEvent
import alumni.feed.AlumniPresenter
import alumni.feed.AlumniTabObserver
import alumni.info.form.AlumniAvatarListener
import alumni.info.form.AlumniHomePanel
import alumni.info.form.AlumniInfoForm
import alumni.info.form.AlumniViewHolder
import alumni.info.form.AppBarListener
import alumni.info.form.ErrorRetryHelper
import app.util3.LanguageUtil
import app.network.ApiServiceFactory
import app.bean.AlumniInfo
import app.photo.crop.ImageCropHelper
import app.photo.crop.PermissionResultCallback
import app.base.ServiceErrorHelper
import app.ui.DialogManager
import app.util3.CommonUtils
import app.base.main.util.RequestParams
import app.util.prefs.LoginPrefs
import app.util.bundle.Helpers as RxHelper
import com.edu.eduapp.R
import com.edu.eduapp.app_widget.MoveRootView
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.function.home.alumni.UserCenterActivity
import com.edu.eduapp.pub.cropping.CroppingBean
import com.edu.eduapp.widget.kdtablayout.KDTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.tencent.mmkv.MMKV
import com.tendcloud.tenddata.TalkingDataSDK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 校友圈首页
 * 状态切换：
 * 1. 未设置信息 -> 展示设置表单
 * 2. 已开通 -> 展示列表
 * 3. 其他状态 -> 展示提示
 */
class FragmentAlumni : androidx.fragment.app.Fragment(), AlumniPresenter.OpenStateCallback,
    AlumniPresenter.AlumniInfoCallback {
    /**
     * Page ids passed to showPage; each one names the holder that survives. Any other value, such
     * as the 0 passed from onDestroyView, releases all four holders.
     */
    private val PAGE_INIT = 1
    private val PAGE_NETWORK_ERROR = 2
    private val PAGE_STATUS = 3
    private val PAGE_MAIN = 4

    /**
     * Every page inflates into this container. It is assigned in onCreateView, so no page method
     * may run before the view is created.
     */
    private lateinit var alumniContent: FrameLayout
    private lateinit var presenter: AlumniPresenter
    private lateinit var dialogUtil: DialogManager

    var initView: AlumniInfoForm? = null
    private var networkErrorView: ErrorRetryHelper? = null
    private var statusView:AlumniViewHolder? = null
    private var mainView0: AlumniHomePanel? = null

    /**
     * Read from the arguments in onCreateView, after checkOpenState has already been called; a
     * callback delivered synchronously from that call would still see both as false.
     */
    private var isMy = false
    private var isInit = false
    /**
     * Set in onCreateView so the first onResume skips a second state check while the first is
     * still pending.
     */
    private var firstResume: Boolean = false
    /**
     * Remembers the status bar mode of the current page so onHiddenChanged can restore it when the
     * tab is shown again.
     */
    private var statusBarLight = false
    /**
     * Removes all views, then releases and nulls every holder except the one named by page. Each
     * caller assigns its own holder to the field before calling this, so that holder is kept.
     * Example: onClosed sets statusView, then PAGE_STATUS nulls initView, networkErrorView and
     * mainView0, and the status layout is inflated into the now-empty container.
     */
    private fun showPage(page: Int) {
        alumniContent.removeAllViews()
        when (page) {
            PAGE_INIT -> {
                networkErrorView?.rootView = null
                networkErrorView = null
                mainView0?.releaseViews()
                mainView0 = null
                statusView?.holder = null
                statusView = null
            }
            PAGE_STATUS -> {
                networkErrorView?.rootView = null
                networkErrorView = null
                initView?.clearViews()
                initView = null
                mainView0?.releaseViews()
                mainView0 = null
            }
            PAGE_NETWORK_ERROR -> {
                initView?.clearViews()
                initView = null
                statusView?.holder = null
                statusView = null
                mainView0?.releaseViews()
                mainView0 = null
            }
            PAGE_MAIN -> {
                initView?.clearViews()
                initView = null
                networkErrorView?.rootView = null
                networkErrorView = null
                statusView?.holder = null
                statusView = null
            }
            else->{
                networkErrorView?.rootView = null
                networkErrorView = null
                initView?.clearViews()
                initView = null
                mainView0?.releaseViews()
                statusView?.holder = null
                statusView = null
                mainView0 = null
            }
        }
    }

    /**
     * Forces a light status bar, dismisses loading and always shows the service error message,
     * whether or not the retry page is built.
     */
    private fun showErrorPage(msg: String) {
        statusBarLight = true
        setStatusBarMode(true)
        dialogUtil.dismissLoading()
        ServiceErrorHelper.showServiceError(activity, msg)

        // Built only while no error holder exists, so repeated failures reuse one retry page
        // instead of stacking layouts. It is kept only when its page is shown: while another page
        // is up, the next resume checks again.
        networkErrorView ?: ErrorRetryHelper(requireContext(), alumniContent).apply {
            val clearAllView = {
                showPage(PAGE_NETWORK_ERROR)
            }
            val errorReset = {
                dialogUtil.showLoading()
                presenter.checkOpenState(this@FragmentAlumni)
            }
            // 容器为空时才展示网络错误页
            if (container.childCount == 0) {
                // The field is set before clearAllView, so showPage(PAGE_NETWORK_ERROR) keeps this
                // helper while it drops the others.
                networkErrorView = this
                clearAllView()
                rootView = LayoutInflater.from(context)
                    .inflate(R.layout.alumni_circle_status_network, container, true)
                // Retry reuses the same entry point as onCreateView: it shows loading and calls
                // checkOpenState, whose callbacks then replace this page.
                rootView?.findViewById<TextView>(R.id.reloadAlumni)?.setOnClickListener { errorReset() }
            }
        }
    }

    /**
     * Re-checks the open state only when the network is connected, no error page is up and the
     * fragment is visible. While the error page exists, only its reload button can retry.
     * Exceptions are swallowed, including the IllegalStateException that requireContext throws
     * when the fragment is detached.
     */
    private fun loadIfOnline() {
        synchronized(this) {
            try {
                if (CommonUtils.isNetworkConnected(requireContext())) {
                    if (networkErrorView != null || isHidden) return
                    presenter.checkOpenState(this)
                }
            } catch (e: Exception) {
                // 获取状态失败时忽略
            }
        }
    }


    /**
     * Uses a dark status bar, then builds the panel only when mainView0 is null, so repeated calls
     * do nothing more. It is reached from onAlumniInit, from onOpen when logged out, and from the
     * form's alumniListener.
     */
    private fun showMainPage() {
        statusBarLight = false
        setStatusBarMode(false)
        if (mainView0 == null) {
            mainView0 = AlumniHomePanel(
                requireContext(),
                alumniContent,
                presenter,
                dialogUtil,
            ).apply {
                // The panel gets the child fragment manager, so any fragments it adds are scoped
                // to this fragment.
                fragmentManager = childFragmentManager
            }

            mainView0?.let { panel ->
                val clearAllView = {
                    showPage(PAGE_MAIN)
                }
                panel.isMy = isMy
                // Inflation and wiring run only once per panel. clearAllView runs before the
                // inflate, so the container holds only the new layout.
                if (panel.rootView == null) {
                    clearAllView()
                    // isMy picks the personal layout, whose title text comes from LanguageUtil.
                    // Otherwise the shared feed layout is used.
                    val view = if (isMy) {
                        LayoutInflater.from(panel.context)
                            .inflate(R.layout.alumni_circle_main_my_layout, panel.container, true).also {
                                val pageTitle = it.findViewById<TextView>(R.id.title)
                                pageTitle.text = LanguageUtil.store.getText("alumni_my_list_name")
                            }
                    } else {
                        LayoutInflater.from(panel.context)
                            .inflate(R.layout.alumni_circle_main_layout, panel.container, true)
                    }
                    panel.rootView = view
                    panel.alumniLayout = view?.findViewById<LinearLayout>(R.id.alumniLayout)
                    panel.rootView?.findViewById<ImageView>(R.id.searchInfo)?.setOnClickListener(panel)
                    panel.moveRootView = panel.rootView?.findViewById<MoveRootView>(R.id.moveRootView)

                    // 可拖动的发布按钮
                    val releaseView = ImageView(panel.context)
                    releaseView.id = R.id.releaseInfo
                    val width = QMUIDisplayHelper.dp2px(panel.context, 55)
                    val height = QMUIDisplayHelper.dp2px(panel.context, 55)
                    val params = FrameLayout.LayoutParams(width, height)
                    releaseView.setImageResource(R.drawable.edu_dynamic_release)
                    params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    params.topMargin = QMUIDisplayHelper.dp2px(panel.context, 40)
                    releaseView.layoutParams = params
                    releaseView.setOnClickListener { panel.onClick(it) }
                    panel.moveRootView?.setTarget(releaseView)

                    panel.rootView?.findViewById<QMUIAlphaImageButton>(R.id.newMessage)?.setOnClickListener(panel)
                    panel.newMessageNum = panel.rootView?.findViewById<TextView>(R.id.newMessageNum)
                    panel.newMessageNum?.visibility = View.GONE
                    panel.moreButton = panel.rootView?.findViewById<QMUIAlphaImageButton>(R.id.moreTitle)
                    panel.moreButton?.setOnClickListener(panel)
                    panel.tabLayout = panel.rootView?.findViewById<KDTabLayout>(R.id.tabLayout)
                    panel.tabLayout?.setTabMode(0)
                    panel.viewPager = panel.rootView?.findViewById<ViewPager>(R.id.viewPager)
                    panel.tabLayoutGroup = panel.rootView?.findViewById<LinearLayout>(R.id.tabLayoutGroup)
                    // Only the shared feed wires the app bar, the tab animator, the refresh timer,
                    // the online-count view and the first recommend page load.
                    if (!isMy) {
                        val alumniTitle = panel.rootView?.findViewById<TextView>(R.id.alumniTitle)
                        // The empty default leaves the title from the layout in place when no
                        // stored name exists.
                        val title = MMKV.mmkvWithID(LanguageUtil.store.mmkvId).decodeString("alumni_name_tab", "")
                        if (!TextUtils.isEmpty(title) && alumniTitle != null) {
                            alumniTitle.text = title
                        }
                        panel.appBarLayout = panel.rootView?.findViewById<AppBarLayout>(R.id.appBarLayout)
                        panel.tabFrameLayout = panel.rootView?.findViewById<FrameLayout>(R.id.tabFrameLayout)
                        panel.tabFrameLayout?.setOnClickListener(panel)
                        panel.newMessageNumTab = panel.rootView?.findViewById<TextView>(R.id.newMessageNumTab)
                        panel.appBarLayout?.addOnOffsetChangedListener(AppBarListener(panel))
                        panel.tabAnimator.addUpdateListener { panel.onTabAnimatorUpdate(it) }
                        // The timer started here is cancelled in onStop and whenever the fragment
                        // is hidden.
                        panel.startRefreshTimer()
                        panel.onlineView = panel.rootView?.findViewById<TextView>(R.id.alumniOnline)
                        panel.presenter.loadRecommend(panel.pageNum, panel.pageSize, panel)
                    } else {
                        panel.rootView?.findViewById<ImageView>(R.id.img_back)
                            ?.setOnClickListener { panel.onBackClick(it) }
                        val header = panel.rootView?.findViewById<ImageView>(R.id.header)
                        AppUtils.loadImage(header, panel.context, LoginPrefs.getString(panel.context, "alumniIcon"))
                        panel.rootView?.findViewById<FrameLayout>(R.id.headerView)
                            ?.setOnClickListener { panel.onHeaderClick(it) }
                    }
                    panel.loadUnreadCount()
                    // Logged-out users get an empty tab list and no tab request is sent.
                    if (LoginPrefs.isLoggedOut(panel.context)) {
                        panel.onTabsLoaded(ArrayList())
                    } else {
                        val alumniPresenter = panel.presenter
                        // The tab request runs through the shared scheduler helper, and
                        // AlumniTabObserver receives the result together with the presenter and
                        // the panel.
                        RxHelper.applySchedulers(
                            ApiServiceFactory.getService()
                                .getAlumniTabs(RequestParams.build(alumniPresenter.context))
                        ).`as`(AppUtils.bindLifecycle(alumniPresenter.lifecycleOwner))
                            .subscribe(AlumniTabObserver(alumniPresenter, panel))
                    }
                }
            }
        }
    }

    /**
     * =true 状态栏是白色
     * =false 状态栏是黑色
     */
    private fun setStatusBarMode(isLightMode: Boolean) {
        if (isLightMode) {
            QMUIStatusBarHelper.setStatusBarLightMode(activity)
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(activity)
        }
    }

    /**
     * The passed AlumniInfo is not used; success only dismisses loading and shows the main page.
     */
    override fun onAlumniInit(alumniInfo: AlumniInfo?) {
        dialogUtil.dismissLoading()
        showMainPage()
    }

    /**
     * Init failure and open-state failure lead to the same error page.
     */
    override fun onInitError(msg: String) = showErrorPage(msg)
    override fun onOpenStateError(msg: String) = showErrorPage(msg)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered per view and unregistered in onDestroyView, so refresh events arrive only
        // while a view exists.
        EventBus.getDefault().register(this)

        val view = inflater.inflate(R.layout.fragment_alumni, container, false).apply {
            alumniContent = findViewById(R.id.alumniContent)
        }
        presenter = AlumniPresenter(context, this)
        // Loading stays visible until one of the presenter callbacks dismisses it.
        dialogUtil = DialogManager(childFragmentManager).also { it.showLoading() }
        firstResume = true
        statusBarLight = true
        setStatusBarMode(statusBarLight)

        presenter.checkOpenState(this)
        this.arguments?.let {
            isMy = it.getBoolean(IS_MY, false)
            isInit = it.getBoolean(INIT, false)
        } ?: run {
            isMy = false
            isInit = false
        }

        return view
    }

    /**
     * Clears the global crop callback only when it is the AlumniAvatarListener type that this
     * fragment's form installs, and leaves any other callback in place.
     */
    override fun onDestroy() {
        if (ImageCropHelper.callback is AlumniAvatarListener) {
            ImageCropHelper.callback = null
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // All holders are released before unregistering from EventBus and before the superclass
        // tears down the view.
        showPage(0)
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * On show, it re-checks the state, restores the remembered status bar mode, starts page
     * analytics and lets the panel refresh. On hide, it forces a dark status bar, ends analytics
     * and stops the refresh timer.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) loadIfOnline()
        if (hidden) {
            setStatusBarMode(false)
            TalkingDataSDK.onPageEnd(MyApplication.appContext, "校友圈页面")
            mainView0?.cancelRefreshTimer()
        } else {
            setStatusBarMode(statusBarLight)
            TalkingDataSDK.onPageBegin(MyApplication.appContext, "校友圈页面")
            mainView0?.refreshIfNeeded()
        }
    }

    override fun onPause() {
        super.onPause()
        TalkingDataSDK.onPageEnd(MyApplication.appContext, "校友圈页面")
    }

    /**
     * Analytics begin only while visible. The first resume after onCreateView returns early
     * because a state check is already running.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            TalkingDataSDK.onPageBegin(MyApplication.appContext, "校友圈页面")
        }
        if (firstResume) {
            firstResume = false
            return
        }
        loadIfOnline()
        if (!isHidden) {
            mainView0?.refreshIfNeeded()
        }
    }

    override fun onStop() {
        super.onStop()
        mainView0?.cancelRefreshTimer()
    }

    /**
     * Logged-out users go straight to the main page. Otherwise, with no panel yet, checkAlumniInit
     * decides between the form, the main page and the error page. An existing panel only reloads
     * its unread count.
     */
    override fun onOpen() {
        dialogUtil.dismissLoading()
        if (LoginPrefs.isLoggedOut(requireContext())) {
            showMainPage()
        } else {
            val mainView = mainView0
            if (mainView == null) {
                presenter.checkAlumniInit(this)
            } else {
                mainView.loadUnreadCount()
            }
        }
    }

    /**
     * Ignored while the fragment is hidden. Type 0 returns the pager to its first page, type 4
     * slides the release button to the opposite edge, and any other type does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(result: RefreshEvent) {
        if (isHidden) return

        when (result.type) {
            0 -> mainView0?.viewPager?.setCurrentItem(0)
            4 -> mainView0?.moveRootView?.let { moveRootView ->
                if (moveRootView.target.left < 0 || moveRootView.target.right > moveRootView.width) {
                    return@let
                }

                // Example: with a width of 1080 and a target of 165, a target at x 0 animates to
                // -(1080-165)-82 = -997; otherwise it animates to 165/2 = 82.
                val newPos = if (moveRootView.target.x == 0f) {
                    -(moveRootView.width - moveRootView.target.width) - moveRootView.target.width / 2
                } else {
                    moveRootView.target.width / 2
                }

                ValueAnimator.ofInt(moveRootView.offsetHelper.leftAndRightOffset, newPos).apply {
                    duration = 300
                    interpolator = DecelerateInterpolator()
                    removeAllUpdateListeners()
                    // The update listener is chosen by the same x test as the end position.
                    addUpdateListener(
                        if (moveRootView.target.x == 0f)
                            moveRootView::onHorizontalOffsetUpdate
                        else
                            moveRootView::onHorizontalOffsetChanged
                    )
                    start()
                }
            }
        }
    }

    /**
     * Uses a dark status bar, dismisses loading and shows the status holder, which is created only
     * if none exists.
     */
    override fun onClosed(msg: String) {
        statusBarLight = false
        setStatusBarMode(statusBarLight)
        dialogUtil.dismissLoading()
        statusView ?: AlumniViewHolder(context, alumniContent).apply {
            statusView = this
            val clearAllView = {
                showPage(PAGE_STATUS)
            }
            if (holder == null) {
                clearAllView()
                holder = LayoutInflater.from(context).inflate(R.layout.alumni_circle_status, container, true)
            }
            // The message is set outside the inflate check, so a reused holder still shows the
            // latest message.
            holder?.findViewById<TextView>(R.id.tips)?.text = msg
        }
    }

    /**
     * Uses a light status bar and builds the setup form once. The form gets the child fragment
     * manager and this fragment as its lifecycle owner.
     */
    override fun onNotInit() {
        statusBarLight = true
        setStatusBarMode(statusBarLight)
        dialogUtil.dismissLoading()

        initView ?: AlumniInfoForm(requireContext(), alumniContent, presenter, dialogUtil).apply {
            initView = this
            this.fragmentManager = childFragmentManager
            lifecycleOwner = this@FragmentAlumni

            val clearAllView = {
                showPage(PAGE_INIT)
            }
            if (rootView == null) {
                clearAllView()
                rootView = LayoutInflater.from(context)
                    .inflate(R.layout.init_alumni_circle_layout, container, true)
                headPortrait = rootView?.findViewById<QMUIRadiusImageView>(R.id.headPortrait)
                headPortrait?.setOnClickListener(this)
                rootView?.findViewById<QMUIAlphaImageButton>(R.id.setHeader)?.setOnClickListener(this)
                nickName = rootView?.findViewById<EditText>(R.id.nickName)
                sign = rootView?.findViewById<EditText>(R.id.sign)
                rootView?.findViewById<TextView>(R.id.agreement)?.setOnClickListener(this)
                readStatus = rootView?.findViewById<CheckBox>(R.id.readStatus)
                readStatus?.setOnCheckedChangeListener { buttonView, isChecked ->
                    onReadStatusChanged(buttonView, isChecked)
                }
                startButton = rootView?.findViewById<QMUIAlphaButton>(R.id.startAlumni)
                startButton?.setBackgroundResource(R.drawable.rounded_corners_radius_12dp_gray)
                startButton?.setTextColor(AppUtils.getAttrColor(context, R.attr.edu_gary_button_text_color))
                startButton?.setOnClickListener(this)
                // Only the personal variant shows a close button on the form.
                if (isMy) {
                    val close = rootView?.findViewById<ImageView>(R.id.close)
                    close?.visibility = View.VISIBLE
                    close?.setOnClickListener { onCloseClick(it) }
                }
            }

            // Avatar picking requests square crops capped at 800px. It installs a global crop
            // callback, which onDestroy clears, then asks for storage and camera permissions.
            fileListener = {
                val cuttingBean = CroppingBean().apply {
                    maxPx = 800
                    aspectRatioX = 1
                    aspectRatioY = 1
                }
                val activity = this@FragmentAlumni.activity as AppCompatActivity
                ImageCropHelper.callback = AlumniAvatarListener(this@FragmentAlumni)
                AppUtils.requestPermissionsForActivity(
                    activity,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ),
                    "读取手机存储和相机",
                    PermissionResultCallback(activity, cuttingBean)
                )
            }

            // After setup, isInit opens the user center for the stored userId and finishes the
            // host activity. Otherwise the main page replaces the form in place.
            alumniListener = {
                if (isInit) {
                    startActivity(Intent(this@FragmentAlumni.context, UserCenterActivity::class.java).apply {
                        putExtra("userId", LoginPrefs.getString(this@FragmentAlumni.context, "userId"))
                    })
                    this@FragmentAlumni.activity?.finish()
                } else {
                    showMainPage()
                }
            }
        }
    }

    @Keep
    companion object {
        val IS_MY = "IS_MY"
        val INIT = "INIT"
    }
}
