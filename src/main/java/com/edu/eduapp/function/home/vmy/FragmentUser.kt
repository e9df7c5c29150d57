/*
 * Shows the signed-in user's profile page, filling the header from values in LoginPrefs and
 * choosing the card, organization and account labels by the stored identity. Most rows go through
 * one onClick dispatcher that records an analytics event and then starts a screen. The alumni
 * entry is asynchronous: a click shows loadingDialog2 and calls AlumniPresenter, whose callbacks
 * on this fragment either start a screen or report an error, and each of them ends the loading.
 * The account-safety row fetches its page URL once through AddressPresenter and caches it in
 * accountSafeUrl for later clicks. EventBus events refresh the avatar and nickname, and page-view
 * tracking begins and ends with the fragment's visibility.
 */
package com.edu.eduapp.function.home.vmy

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.util.AppUtils
import app.util.FaceFingerprintLogin
import app.config.ApiUrls
import app.pay.wx.ConfigStore
import app.bean.AlumniInfo
import app.bean.UserBasicInfo
import app.ui.DialogManager
import app.event.AvatarChangedEvent
import app.event.NickNameChangedEvent
import app.family.address.AddressPresenter
import alumni.feed.AlumniPresenter
import alumni.feed.AlumniPresenter.AlumniInfoCallback
import alumni.feed.AlumniPresenter.MpListView
import app.util3.CommonUtils
import app.util.prefs.LoginPrefs
import app.util.prefs.GsonPrefs as UserPrefs
import app.util.bundle.Helpers
import com.bumptech.glide.Glide
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKFragment
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.databinding.MainFragmentUserBinding
import com.edu.eduapp.function.home.alumni.MpListActivity
import com.edu.eduapp.function.home.alumni.UserCenterActivity
import com.edu.eduapp.function.home.alumni.tab.FragmentAlumni
import com.edu.eduapp.function.home.vfx.AlumniMainActivity
import com.edu.eduapp.function.home.vmy.app.AboutAppActivity
import com.edu.eduapp.function.home.vmy.biometrics.BiometricsActivity
import com.edu.eduapp.function.home.vmy.emergency.ContactActivity
import com.edu.eduapp.function.home.vmy.file.DownFile2Activity
import com.edu.eduapp.function.home.vmy.file.FileChildActivity
import com.edu.eduapp.function.home.vmy.invoice.InvoiceActivity
import com.edu.eduapp.function.other.WebViewActivity
import com.edu.eduapp.http.bean.MpBean
import com.hjq.toast.Toaster
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout
import com.tendcloud.tenddata.TalkingDataSDK
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentUser : BaseKFragment<ViewBinding>(), View.OnClickListener, MpListView, AlumniInfoCallback {

    /**
     * Drives the alumni flow. It is built with this fragment, so its results come back through the
     * MpListView and AlumniInfoCallback methods below.
     */
    private var userPresenter: AlumniPresenter? = null

    /**
     * Fetches the user's basic info for the account-safety page. Its lifecycleOwner is set to this
     * fragment in initView.
     */
    private var accountSafePresenter: AddressPresenter? = null
    /**
     * Shown when the alumni row is clicked. It is dismissed in showMpList, onNotInit, onError and
     * onInitError, but deliberately not in onAlumniInit, so it stays visible while the list loads.
     */
    private var loadingDialog2: DialogManager? = null

    // Typed access to the binding created in createBinding
    override val bind: MainFragmentUserBinding
        get() = binding as MainFragmentUserBinding

    /**
     * Left empty because initView fills every field synchronously from stored preferences.
     */
    override fun loadData() {

    }

    /**
     * Creates the presenters and the dialog before any click listener is attached. onClick calls
     * them with ?., so a null presenter makes the click do nothing rather than crash.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {

        accountSafePresenter = AddressPresenter(context).apply {
            lifecycleOwner = this@FragmentUser
        }
        userPresenter = AlumniPresenter(context, this)
        loadingDialog2 = DialogManager(fragmentManager)
        AppUtils.loadCircleHeader(bind.headPortrait, context)
        bind.userName.text = LoginPrefs.getString(context, "userName")

        val identity = LoginPrefs.getString(context, "identity")
        val status = LoginPrefs.getString(context, "status")
        // An empty status hides the badge; otherwise the badge shows the status text.
        if (TextUtils.isEmpty(status)) bind.userStatus.visibility =
            View.GONE else bind.userStatus.text = status
        // textId picks the label for the account number. An identity outside the listed cases
        // leaves it at 0, so userAccount is blank and provName and the organization row keep their
        // layout defaults.
        val textId: Int
        when (identity) {
            "SYSTEM", "TEACHER" -> {
                textId = R.string.edu_worker_number
                bind.provName.setText(R.string.edu_worker_card)
                bind.organization.text = getString(R.string.edu_bm) + "："
                val dwmc = LoginPrefs.getString(context, "dwmc")
                // An empty dwmc writes an empty string, which clears any text set in the layout.
                if (TextUtils.isEmpty(dwmc)) bind.orgName.text = "" else bind.orgName.text = dwmc
            }

            "STUDENT", "GRADUATE_STUDENT", "NEW_STUDENT" -> {
                bind.provName.setText(R.string.edu_student_card)
                bind.organization.text = getString(R.string.edu_bj) + "："
                val bjmc = LoginPrefs.getString(context, "bjmc")
                if (TextUtils.isEmpty(bjmc)) bind.orgName.text = "" else bind.orgName.text = bjmc
                // Only NEW_STUDENT uses the ksh label. The same check further down reads the ksh
                // pref instead of keyId.
                textId =
                    if (identity == "NEW_STUDENT") R.string.edu_student_ksh_number else R.string.edu_student_number
            }

            "OTHER" -> {
                bind.provName.setText(R.string.edu__business_card)
                // Hides the whole organization row, because OTHER accounts have no department or
                // class.
                bind.organizationLayout.visibility = View.GONE
                textId = R.string.edu_account_number
            }

            else -> textId = 0
        }
        // For example, TEACHER gives getString(R.string.edu_worker_number) followed by a
        // full-width colon. A textId of 0 gives an empty label.
        bind.userAccount.text = if (textId != 0) getString(textId) + "：" else ""

        bind.account.text =
            if (identity == "NEW_STUDENT") LoginPrefs.getString(context, "ksh") else LoginPrefs.getString(
                context,
                "keyId"
            )

        // The biometrics row stays visible only when both flags are true. For example,
        // openCas=true and isSelfCas=false hides it.
        val isOpen = CommonUtils.getCasFlag(context, "openCas")
        val isSelfCas = CommonUtils.getCasFlag(context, "isSelfCas")
        if (!isOpen || !isSelfCas) {

            bind.openCas.visibility = View.GONE
        }

        // All of these rows share one handler, onClick, which switches on the view id.
        bind.userInfo.setOnClickListener(this)
        bind.idCard.setOnClickListener(this)
        bind.idCardBtn.setOnClickListener(this)
        bind.invoice.setOnClickListener(this)
        bind.contact.setOnClickListener(this)
        bind.openCas.setOnClickListener(this)
        bind.pushSetting.setOnClickListener(this)
        bind.clear.setOnClickListener(this)
        bind.accountSafe.setOnClickListener(this)
        bind.helper.setOnClickListener(this)
        bind.aboutApp.setOnClickListener(this)
        bind.fileDown.setOnClickListener(this)
        bind.fileDown2.setOnClickListener(this)

        // The alumni row has three outcomes. The first branch applies when alumni_status is 1, and
        // a missing key counts as 1; the click then goes through onClick and the presenter. The
        // second branch applies when alumni_my_info is 1; it opens AlumniMainActivity directly and
        // relabels the row. Otherwise, including whenever the edu key is valid, the row is hidden.
        if (!AppUtils.isEduKeyValid() && ConfigStore.instance
                .getInt("alumni_status", 1) == 1
        ) {
            bind.alumniCircle.visibility = View.VISIBLE
            bind.alumniCircle.setOnClickListener(this)
        } else if (!AppUtils.isEduKeyValid() && ConfigStore.instance
                .getInt("alumni_my_info", 0) == 1
        ) {
            // This branch does not change visibility, so the row shows as the layout declares it.
            bind.alumniCircle.setOnClickListener {
                AppUtils.startActivityFromFragment(
                    this, AlumniMainActivity::class.java
                )
            }
            bind.alumniCircleName.text = ConfigStore.instance.getString("alumni_my_list_name")
        } else bind.alumniCircle.visibility = View.GONE
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * The value "start" means the URL has not been fetched yet. After a successful fetch it holds
     * accountSafeH5, which may be empty; openAccountSafe then falls back to the portal page.
     */
    private var accountSafeUrl = "start"

    /**
     * Builds the binding by hand. The arguments must follow the parameter order of
     * MainFragmentUserBinding's constructor. The root cast fails if the layout's root is not a
     * LinearLayout.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): ViewBinding {
        val root = inflater.inflate(R.layout.main_fragment_user, container, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> findRequired(id: Int): T = root.findViewById(id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )

        // A missing id throws a NullPointerException naming the resource, rather than leaving a
        // null field in the binding.
        return MainFragmentUserBinding(
            root as LinearLayout,
            findRequired<LinearLayout>(R.id.aboutApp),
            findRequired<TextView>(R.id.account),
            findRequired<LinearLayout>(R.id.accountSafe),
            findRequired<LinearLayout>(R.id.alumniCircle),
            findRequired<TextView>(R.id.alumniCircleName),
            findRequired<LinearLayout>(R.id.clear),
            findRequired<LinearLayout>(R.id.contact),
            findRequired<LinearLayout>(R.id.debugPage),
            findRequired<LinearLayout>(R.id.fileDown),
            findRequired<LinearLayout>(R.id.fileDown2),
            findRequired<QMUIRadiusImageView>(R.id.headPortrait),
            findRequired<LinearLayout>(R.id.helper),
            findRequired<QMUIRoundRelativeLayout>(R.id.idCard),
            findRequired<QMUIRoundButton>(R.id.idCardBtn),
            findRequired<LinearLayout>(R.id.invoice),
            findRequired<LinearLayout>(R.id.newUser),
            findRequired<LinearLayout>(R.id.openCas),
            findRequired<TextView>(R.id.orgName),
            findRequired<TextView>(R.id.organization),
            findRequired<LinearLayout>(R.id.organizationLayout),
            findRequired<TextView>(R.id.provName),
            findRequired<LinearLayout>(R.id.pushSetting),
            findRequired<TextView>(R.id.userAccount),
            findRequired<LinearLayout>(R.id.userInfo),
            findRequired<TextView>(R.id.userName),
            findRequired<QMUIRoundButton>(R.id.userStatus)
        )
    }

    /**
     * Records the event, then picks the target. A new identity or an empty accountSafeUrl opens
     * the fixed portal account page; otherwise it opens the cached URL passed through
     * FaceFingerprintLogin.buildLoginUrl.
     */
    private fun openAccountSafe() {
        val mapAccountSecurity: MutableMap<String, String?> = Helpers.newHashMapChecked(
            "个人-账号安全",
            "eventId"
        )
        Helpers.putLocalizedResource(
            MyApplication.appContext,
            R.string.app_name,
            "getContext().getString(R.string.app_name)",
            mapAccountSecurity,
            "App Name"
        )
        TalkingDataSDK.onEvent(
            MyApplication.appContext,
            "个人-账号安全",
            mapAccountSecurity
        )
        // Without an attached activity this branch returns and opens nothing.
        if (AppUtils.isNewIdentity(context) || TextUtils.isEmpty(accountSafeUrl)) {
            if (activity != null) {
                val intent = Intent(
                    activity, WebViewActivity::class.java
                )
                intent.putExtra("url", ApiUrls.portalBaseUrl + "serviceCenter/#/sSafeAccount")
                intent.putExtra("name", activity!!.getString(R.string.edu_account_security))
                activity!!.startActivity(intent)
                return
            }
            return
        }
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra(
            "url", FaceFingerprintLogin.buildLoginUrl(
                accountSafeUrl
            )
        )
        intent.putExtra("name", getString(R.string.edu_account_security))
        startActivity(intent)
    }

    /**
     * Dismisses the loading dialog on every outcome. A failure keeps accountSafeUrl at "start", so
     * the next click fetches again; a null message fails silently.
     */
    private fun onAccountSafeResult(success: Boolean, user: UserBasicInfo?, message: String?) {
        dismissLoadingDialog()
        if (!success) {
            if (message != null) {
                AppUtils.showToast(message)
            }
            return
        }
        // Caching the URL here makes later clicks skip the fetch and call openAccountSafe
        // directly.
        accountSafeUrl = user!!.accountSafeH5
        openAccountSafe()
    }

    /**
     * Each tracked branch builds its event map under the same name it passes to
     * TalkingDataSDK.onEvent. The file-download rows start their screens without recording an
     * event.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.userInfo -> {
                val eventMap: MutableMap<String, String?> = Helpers.newHashMapChecked(
                    "个人-个人信息", "eventId"
                )
                Helpers.putLocalizedResource(
                    MyApplication.appContext,
                    R.string.app_name,
                    "getContext().getString(R.string.app_name)",
                    eventMap,
                    "App Name"
                )
                TalkingDataSDK.onEvent(
                    MyApplication.appContext,
                    "个人-个人信息",
                    eventMap
                )
                AppUtils.startActivityFromFragment(
                    this, UserInfoActivity::class.java
                )
            }

            R.id.alumniCircle -> {
                // Returns before recording the event or showing the loading dialog when this
                // network check returns true.
                if (AppUtils.toggleNetworkState(context)) return
                val eventMap: MutableMap<String, String?> = Helpers.newHashMapChecked(
                    "我的-校友圈入口", "eventId"
                )
                Helpers.putLocalizedResource(
                    MyApplication.appContext,
                    R.string.app_name,
                    "getContext().getString(R.string.app_name)",
                    eventMap,
                    "App Name"
                )
                TalkingDataSDK.onEvent(
                    MyApplication.appContext,
                    "我的-校友圈入口",
                    eventMap
                )
                // The dialog goes up before the call. The chain continues as checkAlumniInit, then
                // onAlumniInit or onNotInit or onInitError; after onAlumniInit it continues as
                // loadMpList, then showMpList or onError.
                loadingDialog2?.showLoading()
                userPresenter?.checkAlumniInit(this)
            }

            R.id.idCardBtn, R.id.idCard -> {
                val eventMap: MutableMap<String, String?> = Helpers.newHashMapChecked(
                    "我的-电子证件", "eventId"
                )
                Helpers.putLocalizedResource(
                    MyApplication.appContext,
                    R.string.app_name,
                    "getContext().getString(R.string.app_name)",
                    eventMap,
                    "App Name"
                )
                TalkingDataSDK.onEvent(
                    MyApplication.appContext,
                    "我的-电子证件",
                    eventMap
                )
                val intent = Intent(
                    context, ProveActivity::class.java
                )
                // The title reuses provName, which initView set by identity, for example the
                // worker card or student card string.
                intent.putExtra(
                    "title", bind.provName.text.toString().trim()
                )
                startActivity(intent)
            }

            R.id.openCas -> {
                val eventMap: MutableMap<String, String?> = Helpers.newHashMapChecked(
                    "我的-生物识别", "eventId"
                )
                Helpers.putLocalizedResource(
                    MyApplication.appContext,
                    R.string.app_name,
                    "getContext().getString(R.string.app_name)",
                    eventMap,
                    "App Name"
                )
                TalkingDataSDK.onEvent(
                    MyApplication.appContext,
                    "我的-生物识别",
                    eventMap
                )
                context?.let {
                    AppUtils.startActivityFromContext(
                        it,
                        BiometricsActivity::class.java
                    )
                }
            }

            R.id.pushSetting -> {
                val eventMap: MutableMap<String, String?> = Helpers.newHashMapChecked(
                    "我的-推送通知设置", "eventId"
                )
                Helpers.putLocalizedResource(
                    MyApplication.appContext,
                    R.string.app_name,
                    "getContext().getString(R.string.app_name)",
                    eventMap,
                    "App Name"
                )
                TalkingDataSDK.onEvent(
                    MyApplication.appContext,
                    "我的-推送通知设置",
                    eventMap
                )
                context?.let {
                    AppUtils.startActivityFromContext(
                        it,
                        PushSettingActivity::class.java
                    )
                }
            }

            R.id.fileDown ->
                context?.let {
                    AppUtils.startActivityFromContext(
                        it,
                        FileChildActivity::class.java
                    )
                }

            R.id.fileDown2 ->
                context?.let {
                    AppUtils.startActivityFromContext(
                        it,
                        DownFile2Activity::class.java
                    )
                }

            R.id.aboutApp -> {
                val eventMap2: MutableMap<String, String?> = Helpers.newHashMapChecked(
                    " 我的-关于App", "eventId"
                )
                Helpers.putLocalizedResource(
                    MyApplication.appContext,
                    R.string.app_name,
                    "getContext().getString(R.string.app_name)",
                    eventMap2,
                    "App Name"
                )
                TalkingDataSDK.onEvent(
                    MyApplication.appContext,
                    " 我的-关于App",
                    eventMap2
                )
                context?.let {
                    AppUtils.startActivityFromContext(
                        it,
                        AboutAppActivity::class.java
                    )
                }
            }

            R.id.helper -> {
                val eventMap: MutableMap<String, String?> = Helpers.newHashMapChecked(
                    "我的-帮助与反馈", "eventId"
                )
                Helpers.putLocalizedResource(
                    MyApplication.appContext,
                    R.string.app_name,
                    "getContext().getString(R.string.app_name)",
                    eventMap,
                    "App Name"
                )
                TalkingDataSDK.onEvent(
                    MyApplication.appContext,
                    "我的-帮助与反馈",
                    eventMap
                )
                // With no attached activity nothing opens; the early return only ends onClick
                // after starting the page.
                if (activity != null) {
                    val intent = Intent(
                        activity, WebViewActivity::class.java
                    )
                    intent.putExtra("name", activity!!.getString(R.string.edu_helper_feedback))
                    intent.putExtra("url", ApiUrls.portalBaseUrl + "helpWebMobile/")
                    activity!!.startActivity(intent)
                    return
                }
            }

            R.id.accountSafe -> {
                val eventMap2: MutableMap<String, String?> = Helpers.newHashMapChecked(
                    "我的-账号安全", "eventId"
                )
                Helpers.putLocalizedResource(
                    MyApplication.appContext,
                    R.string.app_name,
                    "getContext().getString(R.string.app_name)",
                    eventMap2,
                    "App Name"
                )
                TalkingDataSDK.onEvent(
                    MyApplication.appContext,
                    "我的-账号安全",
                    eventMap2
                )
                // The sentinel decides between fetching the URL first, with a loading dialog, and
                // opening the page right away.
                if ("start" == accountSafeUrl) {
                    showLoadingDialog()
                    accountSafePresenter?.loadUserInfo { success: Boolean, user: UserBasicInfo?, message: String? ->
                        onAccountSafeResult(
                            success, user, message
                        )
                    }
                } else {
                    openAccountSafe()
                }
            }

            R.id.clear -> {
                var size: String
                try {
                    // Cache size failures fall back to a fixed placeholder, so the dialog can
                    // still be built.
                    size = CommonUtils.getTotalCacheSize(requireContext())
                } catch (e: Exception) {
                    size = "OKB"
                    "onclick: $e"
                }
                val content =
                    getString(R.string.edu_cache) + size + getString(R.string.edu_cache_is_clear) + getString(
                        R.string.edu_cache_chat
                    )
                // The lambda passed here holds the clearing work; the dialog only shows the size
                // message and offers it.
                AppUtils.showTipsPubDialogDefault(
                    childFragmentManager,
                    getString(R.string.edu_clear_cache), content, null, null, {
                        // Clears the user's preferences, cache directories, web view databases and image caches
                        UserPrefs.getInstance()
                        val userContext = context
                        val userId = LoginPrefs.getString(context, "userId")
                        // The per-user preferences file is named after the stored userId; mode 0
                        // is Context.MODE_PRIVATE. The !! throws if the fragment has lost its
                        // context.
                        val editor = userContext!!.getSharedPreferences(userId, 0).edit()
                        editor.clear()
                        editor.apply()
                        val appContext = requireContext()
                        CommonUtils.deleteDir(appContext.cacheDir)
                        // "mounted" is the value of Environment.MEDIA_MOUNTED. External cache and
                        // the web view databases are removed only when external storage is
                        // mounted.
                        if (Environment.getExternalStorageState() == "mounted") {
                            CommonUtils.deleteDir(appContext.externalCacheDir)
                            appContext.deleteDatabase("webview.db")
                            appContext.deleteDatabase("webviewCache.db")
                        }
                        CommonUtils.clearCache(appContext)
                        try {
                            // clearMemory runs here on the calling thread, while the disk cache is
                            // cleared on a new thread; Glide requires its memory clear on the main
                            // thread and its disk clear off it.
                            Glide.get(appContext).clearMemory()
                            Thread { AppUtils.clearGlideDiskCache(appContext) }.start()
                        } catch (e: Exception) {
                            e.message
                        }
                        // Calls the application's onCacheCleared after the clearing above, then
                        // confirms with a toast.
                        MyApplication.instance!!.onCacheCleared()
                        Toaster.show(R.string.edu_cache_clear_success)
                        Unit
                    }, 12
                )
            }

            R.id.invoice -> {
                val mapInvoice: MutableMap<String, String?> = Helpers.newHashMapChecked(
                    "我的-单位发票抬头", "eventId"
                )
                Helpers.putLocalizedResource(
                    MyApplication.appContext,
                    R.string.app_name,
                    "getContext().getString(R.string.app_name)",
                    mapInvoice,
                    "App Name"
                )
                TalkingDataSDK.onEvent(
                    MyApplication.appContext,
                    "我的-单位发票抬头",
                    mapInvoice
                )
                context?.let {
                    AppUtils.startActivityFromContext(
                        it, InvoiceActivity::class.java
                    )
                }
            }

            R.id.contact -> {
                val mapContact: MutableMap<String, String?> = Helpers.newHashMapChecked(
                    "我的-紧急联系人", "eventId"
                )
                Helpers.putLocalizedResource(
                    MyApplication.appContext,
                    R.string.app_name,
                    "getContext().getString(R.string.app_name)",
                    mapContact,
                    "App Name"
                )
                TalkingDataSDK.onEvent(
                    MyApplication.appContext,
                    "我的-紧急联系人",
                    mapContact
                )
                context?.let {
                    AppUtils.startActivityFromContext(
                        it, ContactActivity::class.java
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * Works with onResume and onPause so that each visible period gets one page begin and one page
     * end. For example, switching to this tab begins tracking, backgrounding ends it in onPause,
     * and returning begins it again in onResume. While hidden, both lifecycle methods skip
     * tracking.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            // The cast throws if the fragment has no activity when it is shown.
            QMUIStatusBarHelper.setStatusBarDarkMode(activity as Activity)
            TalkingDataSDK.onPageBegin(
                MyApplication.appContext,
                "个人页面"
            )
        } else {
            TalkingDataSDK.onPageEnd(
                MyApplication.appContext,
                "个人页面"
            )
        }
    }

    override fun onPause() {
        super.onPause()

        if (!isHidden) TalkingDataSDK.onPageEnd(
            MyApplication.appContext,
            "个人页面"
        )
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) TalkingDataSDK.onPageBegin(
            MyApplication.appContext,
            "个人页面"
        )
    }

    /**
     * Runs on the main thread, so the header image can be reloaded directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: AvatarChangedEvent?) {
        AppUtils.loadCircleHeader(bind.headPortrait, context)
    }

    /**
     * An empty list opens the user's own center with the stored userId. Otherwise the list is
     * passed whole to MpListActivity with useType 1, which requires the list instance to be
     * Serializable at runtime.
     */
    override fun showMpList(bean: List<MpBean>) {
        loadingDialog2?.dismissLoading()
        if (bean.isEmpty()) {
            val intent = Intent(context, UserCenterActivity::class.java)
            intent.putExtra("userId", LoginPrefs.getString(context, "userId"))
            startActivity(intent)
        } else {
            val intent = Intent(context, MpListActivity::class.java)
            intent.putExtra("list", bean as Serializable)
            intent.putExtra("useType", 1)
            startActivity(intent)
        }
    }

    /**
     * Leaves loadingDialog2 showing; the next callback in the chain dismisses it.
     */
    override fun onAlumniInit(bean: AlumniInfo?) {
        userPresenter?.loadMpList(this)
    }

    /**
     * Opens the alumni screen with the INIT flag set to true.
     */
    override fun onNotInit() {
        loadingDialog2?.dismissLoading()
        val intent = Intent(context, AlumniMainActivity::class.java)
        intent.putExtra(FragmentAlumni.INIT, true)
        startActivity(intent)
    }


    override fun onError(msg: String?) {
        loadingDialog2?.dismissLoading()
        Toaster.show(msg)
    }

    /**
     * Unlike onError, a null message here shows no toast.
     */
    override fun onInitError(msg: String?) {
        loadingDialog2?.dismissLoading()
        if (msg != null) {
            AppUtils.showToast(msg)
        }
    }

    /**
     * Reads the new name from LoginPrefs rather than from the event, so the event only triggers
     * the refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: NickNameChangedEvent?) {
        bind.userName.text = LoginPrefs.getString(context, "userName")
    }
}
