/*
 * Hosts a WVJBWebView page and adapts it to the web bridge callbacks. initContent stops at once
 * when there is no network. Otherwise it wires the chrome and page clients, the download listener,
 * a WebViewApi with its ServiceRepository and "login" JS handler, and WebPayBridge, and then picks
 * what to load from the "service" extra. The clients and bridge drive the screen through the
 * overrides below: brightness, the loading sheet, the bottom button, the title bar and tab style.
 * savedBrightness and brightnessMode are shared by updateProgress and both back paths, and
 * currentUrl, stored by evaluateScript, feeds the more-menu dialog. onDestroy clears the static
 * login and fingerprint callbacks and destroys the web view.
 */
package com.edu.eduapp.function.other

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.misc.BooleanCallback
import app.misc.ServiceRepository
import app.dialogs.H5ChromeClient
import app.dialogs.H5WebViewClient
import app.dialogs.WebDownloadListener
import app.network.ApiServiceFactory
import app.bean.LinkInfo
import app.jsbridge.WebPayBridge
import app.pay.login.AlipayAuth
import app.pay.login.WechatLogin
import app.util3.CommonUtils
import app.util.prefs.LoginPrefs
import app.webview.bridge.WebViewUi
import app.util.AppUtils
import app.util.FaceFingerprintLogin
import app.util.bundle.Helpers
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseActivity
import com.edu.eduapp.base.BaseLoadingView
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.webview.WVJBWebView
import com.edu.eduapp.base.webview.WebViewApi
import com.edu.eduapp.dialog.ServiceLoading
import com.edu.eduapp.http.bean.SeeMoreBean
import com.edu.eduapp.http.bean.ServiceInfoBean
import com.edu.eduapp.third.login.QQLogin
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.connect.common.Constants
import com.tencent.smtt.sdk.WebHistoryItem

open class WebViewActivity : BaseActivity(), WebViewUi, WebViewLife.WebViewHost,
    H5WebViewClient.WebPageListener {
    /**
     * Each showLoading creates a new sheet and overwrites this field, so dismissLoading closes
     * only the latest one.
     */
    var loadingDialog3: ServiceLoading? = null

    /**
     * Parses the shake payload in onShakeEvent.
     */
    val jsonParser = JsonParser()
    @JvmField
    var webView: WVJBWebView? = null
    var progressBar: ProgressBar? = null
    var titleText: TextView? = null
    var titleLayout: FrameLayout? = null
    var loadingView: BaseLoadingView? = null
    /**
     * Last mode passed to updateProgress; back navigation restores brightness only while this is
     * 1.
     */
    var brightnessMode: Int = 0
    var webViewBinder: WebPayBridge? = null
    // Brightness to restore when leaving a page that changed it; -1 when nothing is pending
    var savedBrightness = -1
    /**
     * Added as a lifecycle observer in initContent and removed in onDestroy.
     */
    var webViewLife: WebViewLife? = null
    var webViewApi: WebViewApi?=null
    /**
     * Assigned only in setupServiceTitle; setTabIndex relies on it.
     */
    var backButton: ImageView? = null
    /**
     * Stored by evaluateScript and, when non-empty, sent to WebTitleMoreDialog as its serviceId in
     * place of the intent's.
     */
    var currentUrl: String? = null
    var urlLoaded = false
    override fun getLayoutId(): Int
        = R.layout.activity_webview_layout

    override fun initContent() {
        // Without a network, the error screen opens and this activity closes before any view is
        // looked up, so the view fields stay null.
        if (!CommonUtils.isNetworkConnected(context)) {
            CommonUtils.startNetErrorActivity(context)
            finish()
            return
        }

        this.webView = findViewById<WVJBWebView?>(R.id.webView)
        this.progressBar = findViewById<ProgressBar?>(R.id.progressBar)
        this.titleLayout = findViewById<FrameLayout?>(R.id.titleLayout)
        this.loadingView = findViewById<BaseLoadingView?>(R.id.loading)

        // WebViewLife gets the web view and this activity twice, as host and as lifecycle owner,
        // and it receives lifecycle events until onDestroy removes it.
        this.webViewLife = WebViewLife(this.webView!!, this, this)
        lifecycle.addObserver(this.webViewLife!!)

        val chromeClient = H5ChromeClient(this, this.webView!!)
        // Page titles go to whatever titleText points at when they arrive, which is the service
        // title view once setupServiceTitle has run.
        chromeClient.titleCallback = { s: String? ->
            titleText?.text = s
            Unit
        }
        chromeClient.progressBar = this.progressBar
        this.webView!!.webChromeClient = chromeClient

        val pageClient = H5WebViewClient(this, this.webView!!)
        // This activity receives the page client's events as its WebPageListener.
        pageClient.setWebPageListener(this)
        pageClient.progressBar = this.progressBar

        this.webView!!.webViewClient = pageClient
        this.webView!!.setDownloadListener(WebDownloadListener(this, this.webView!!))

        this.webViewApi = WebViewApi(this, this.webView!!, this)
        this.webViewApi!!.lifecycleOwner = this
        // The ServiceRepository gets WebViewApi's activity as its context; later it resolves
        // service URLs and toggles collection for this screen.
        this.webViewApi!!.authManager = ServiceRepository(this).also { it.context = webViewApi!!.activity }
        this.webViewApi!!.configureWebView()

        // The page's "login" call forwards its data and response function to checkAppKey with true
        // as the first argument.
        this.webViewApi!!.webView.registerHandler("login") { `object`, function ->
            webViewApi!!.checkAppKey(true, `object`, function)
        }
        this.webViewApi!!.coreManager = this.coreManager
        // The pay bridge is attached to this web view here and disposed in onDestroy.
        this.webViewBinder = WebPayBridge(this)
        this.webViewBinder!!.attachWebView(this.webView!!)

        // In "FROM_ERROR" mode nothing loads at first; an error view is shown, and only the link
        // inside it loads the "url" extra.
        if ("FROM_ERROR" == intent.getStringExtra("service")) {
            progressBar!!.visibility = View.GONE
            setupServiceTitle()
            val loadingView = loadingView!!
            loadingView.removeCurrentView()
            // The error layout replaces the loading view's current content.
            val view = LayoutInflater.from(loadingView.context).inflate(R.layout.web_view_error_url, loadingView, false)
            loadingView.contentView = view
            loadingView.addView(view)
            val textPrompt = view.findViewById<TextView>(R.id.textPrompt)
            // The prompt is the fixed text, then a clickable span over the whole link text, then
            // "!"; LinkMovementMethod is what lets the span receive clicks.
            textPrompt.text = "您的服务解析失败，请重新尝试或在“帮助与反馈”中进行反馈！如需继续访问请点击 "
            val text = "继续访问"
            val spannableString = SpannableString(text)
            spannableString.setSpan(
                object : ClickableSpan() {
                    // The link clears the error view and loads the original "url" extra.
                    override fun onClick(textView: View) {
                        this@WebViewActivity.loadingView!!.removeCurrentView()
                        this@WebViewActivity.webView?.loadUrl(this@WebViewActivity.intent.getStringExtra("url"))
                    }

                    override fun updateDrawState(textPaint: TextPaint) {
                        super.updateDrawState(textPaint)
                        // Draws the link in the theme color with an underline.
                        textPaint.color = this@WebViewActivity.resources.getColor(R.color.themeColor)
                        textPaint.isUnderlineText = true
                    }
                },
                0,
                text.length,
                33
            )
            textPrompt.setHighlightColor(0)
            textPrompt.append(spannableString)
            textPrompt.movementMethod = LinkMovementMethod.getInstance()
            textPrompt.append("!")
            // Returns before the default back and close buttons are wired, so only the service
            // title's buttons respond in this mode.
            return
        }

        val stringExtra = this.intent.getStringExtra("url")
        // The default title bar's back and close buttons share onClick with the service title's
        // buttons.
        findViewById<ImageView>(R.id.goBack).setOnClickListener(this::onClick)
        findViewById<ImageView>(R.id.title_close).setOnClickListener(this::onClick)

        this.titleText = findViewById<TextView?>(R.id.title)

        // Shows the "name" extra as the title, or hides the bar when "hiddenNavigation" is true.
        updateTitle()
        // In "JS-API" mode the service title is shown, and openServiceUrl supplies the real
        // address to a callback that loads it.
        if ("JS-API" == intent.getStringExtra("service")) {
            setupServiceTitle()

            val serviceId = intent.getStringExtra("serviceId")
            val shortUrl = intent.getStringExtra("url")
            try {
                // A missing or non-numeric "accessWay" throws here, and the catch falls back to
                // loading the "url" extra unchanged.
                val accessWay = intent.getStringExtra("accessWay")!!.toInt()
                webViewApi!!.authManager!!.openServiceUrl(
                    serviceId,
                    shortUrl,
                    accessWay
                ) { url: String? -> this.webView!!.loadUrl(url) }
            } catch (e: Exception) {
                e.message
                this.webView!!.loadUrl(shortUrl)
            }
        } else {
            this.webView!!.loadUrl(stringExtra)
        }

        // The same extra adds title decorations: a share button for "from_sub" when the user is
        // logged in, the service title for "from_service_card", and for "from_push_receiver" a URL
        // lookup that shows the service title only when its result is true.
        val extra: String? = intent.getStringExtra("service")
        if ("from_sub" == extra) {
            if (!LoginPrefs.isLoggedOut(context)) {
                val iconBottom = findViewById<ImageView>(R.id.iconBottom)
                iconBottom.setImageResource(R.drawable.edu_zhaunfa_icon)
                iconBottom.setOnClickListener { view: View? ->
                    val bean = intent.getSerializableExtra("infoBean") as SeeMoreBean
                    SharePubInfoDialog.shareContent(
                        supportFragmentManager,
                        bean.infoTitle,
                        bean.infoContent,
                        bean.infoPicture,
                        bean.infoUrl
                    )
                }
            }
        } else {
            if ("from_service_card" == extra) {
                setupServiceTitle()
            } else if ("from_push_receiver" == extra) {
                val authManager = webViewApi!!.authManager!!
                val url = intent.getStringExtra("url")
                val complete: (Boolean) -> Unit = { aBoolean: Boolean -> if (aBoolean) setupServiceTitle() }
                Helpers.applyTransformer(
                    ApiServiceFactory.getSecondaryService().queryLinkByUrl(LinkInfo(url))
                )
                    .`as`(AppUtils.autoDisposeConverter(authManager.lifecycleOwner))
                    .subscribe(BooleanCallback(complete))
            }
        }
    }

    /**
     * Replaces the title bar's content with the service variant and points titleText at its title
     * view, so later titles go to the new view; calling it again rebuilds the bar, because
     * removeAllViews clears the earlier one.
     */
    fun setupServiceTitle() {
        titleLayout!!.removeAllViews()
        val inflate = LayoutInflater.from(context).inflate(R.layout.public_title_service, titleLayout, false)
        titleLayout!!.addView(inflate)
        titleText = inflate.findViewById<TextView>(R.id.service_title)
        titleText!!.setOnClickListener(this::onClick)
        // Runs again so the new title view shows the "name" extra.
        updateTitle()
        findViewById<ImageView>(R.id.service_close).setOnClickListener(this::onClick)

        backButton = findViewById<ImageView>(R.id.service_back)
        backButton!!.setOnClickListener(this::onClick)
        findViewById<ImageView>(R.id.service_moreService).setOnClickListener(this::onClick)
    }

    /**
     * Mode 1 saves the system brightness (125 if unset) and goes to full 255. Mode 2 restores the
     * saved value and marks it consumed with -1. Mode 3 saves, then sets brightness * 2.5, e.g.
     * brightness = 40 gives 100 and brightness = 100 gives 250.
     */
    override fun updateProgress(mode: Int, brightness: Int) {
        // A mode other than 1, 2 or 3 is only recorded.
        brightnessMode = mode
        if (mode == 1) {
            savedBrightness =
                Settings.System.getInt(this.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 125)
            AppUtils.setWindowBrightness(this, 255.0f)
        } else if (mode == 2) {
            // With nothing saved there is nothing to restore, but the field is reset to -1 in
            // either case.
            if (savedBrightness != -1) {
                AppUtils.setWindowBrightness(this, savedBrightness.toFloat())
            }
            savedBrightness = -1
        } else if (mode == 3) {
            savedBrightness =
                Settings.System.getInt(this.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 125)
            AppUtils.setWindowBrightness(this, (brightness * 2.5).toFloat())
        }
    }

    override fun showLoading() {
        // Exceptions from creating or showing the sheet are swallowed; the field still points at
        // the new sheet.
        try {
            loadingDialog3 = ServiceLoading()
            loadingDialog3!!.show(supportFragmentManager, javaClass.simpleName)
        } catch (e: java.lang.Exception) {
            e.message
        }
    }

    override fun dismissLoading() {
        try {
            loadingDialog3?.dismiss()
        } catch (e: java.lang.Exception) {
            e.message
        }
    }

    /**
     * Service features are on exactly when LoginPrefs does not report a logout.
     */
    override fun isServiceEnabled(): Boolean {
        return !LoginPrefs.isLoggedOut(context)
    }

    /**
     * Replies with the success string, code 0 and three intent extras, which default to 0, 2 and 0
     * when absent; the callback must not be null.
     */
    override fun sendResult(responseCallback: WVJBWebView.ResponseCallback?, str: String?) {
        val json = JsonObject()
        json.addProperty("ifFormAppDialog", intent.getIntExtra("FROM_ACCOUNT", 0))
        json.addProperty("editPasswordType", intent.getIntExtra("edit_password_type", 2))
        json.addProperty("thirdApp", intent.getIntExtra("third_app", 0))


        responseCallback!!.respond(
            WebViewApi.buildResponse(
                getString(R.string.safe_anth_success),0,json
            )
        )
    }

    /**
     * Does nothing when webViewApi is unset; otherwise it passes the id and the dialog's type (1
     * or 2) to toggleService.
     */
    fun onServiceCollect(serviceId: String?, type: Int) {
        val api = webViewApi
        if (api != null) {
            api.authManager!!.toggleService(
                serviceId, type
            )
        }
    }

    /**
     * Vibrates for 200 ms only when the payload's "status" is 0; malformed JSON, a non-object
     * payload or a missing status ends in the catch.
     */
    fun onShakeEvent(json: Any?) {
        try {
            val `object` = jsonParser.parse(json.toString()) as JsonObject
            if (`object`["status"].asInt == 0) {
                val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                if (vibrator != null) {
                    // 设置震动时长
                    vibrator.vibrate(200)
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun showDialog(title: String?, icon: String?, url: String?, nextPageTitle: String?) {
        val iconBottom = findViewById<ImageView>(R.id.iconBottom)
        val textBottom = findViewById<TextView>(R.id.textBottom)

        // A picture URL in icon takes precedence over the text in title. When both are empty, both
        // views are hidden. Either click opens url with nextPageTitle as the title.
        if (!TextUtils.isEmpty(icon)) {
            // Only the icon is shown in this branch; textBottom keeps whatever visibility it
            // already had.
            iconBottom.visibility = View.VISIBLE
            AppUtils.loadCenterCropPicture(
                iconBottom, icon,
                R.drawable.default_picture_background, R.drawable.default_picture_background
            )

            iconBottom.setOnClickListener { view: View? ->
                openWebView(context, nextPageTitle, url)
            }
        } else if (TextUtils.isEmpty(title)) {
            iconBottom.visibility = View.GONE
            textBottom.visibility = View.GONE
        } else {
            textBottom.visibility = View.VISIBLE
            textBottom.text = title
            textBottom.setTextColor(resources.getColor(R.color.white))

            textBottom.setOnClickListener { view: View? ->
                openWebView(context, nextPageTitle, url)
            }
        }
    }

    /**
     * A name longer than 10 characters is cut to its first 9 plus "...", so a 12-character name
     * shows 9 characters and the dots. Names of 10 characters or fewer show whole, and an empty or
     * missing name clears the text. Hiding the bar leaves the text untouched.
     */
    fun updateTitle() {
        val hiddenNavigation = intent.getBooleanExtra("hiddenNavigation", false)
        if (hiddenNavigation) {
            titleLayout!!.visibility = View.GONE
        } else {
            val name = intent.getStringExtra("name")
            if (TextUtils.isEmpty(name)) {
                titleText!!.text = ""
            } else {
                if (name!!.length > 10) {
                    titleText!!.text = name.substring(0, 9) + "..."
                } else {
                    titleText!!.text = name
                }
            }
        }
    }

    /**
     * Back moves one page back in web history and restores brightness saved by mode 1, as
     * onKeyDown does; with no history it closes the activity.
     */
    fun onClick(view: View) {
        if (view.id == R.id.title_close || view.id == R.id.service_close) {
            this.finish()
        } else if (view.id == R.id.goBack || view.id == R.id.service_back) {
            if (webView!!.canGoBack()) {
                webView!!.goBack()
                if (savedBrightness != -1 && brightnessMode == 1) {
                    AppUtils.setWindowBrightness(this, savedBrightness.toFloat())
                    savedBrightness = -1
                }
            } else {
                this.finish()
            }
        } else if (view.id == R.id.service_moreService) {
            // The more-menu receives the intent's "url" and, as serviceId, currentUrl when
            // evaluateScript has set it, or otherwise the "serviceId" extra.
            val url = intent.getStringExtra("url")
            var serviceId: String?
            if (TextUtils.isEmpty(this.currentUrl)) {
                serviceId = intent.getStringExtra("serviceId")
            } else {
                serviceId = this.currentUrl
            }

            val dialog = WebTitleMoreDialog()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("serviceId", serviceId)
            dialog.setArguments(bundle)

            // The listeners are attached right after show; the dialog reads them only on a click,
            // by which time they are set.
            dialog.show(this.supportFragmentManager, "" + System.currentTimeMillis())
            dialog.collectListener = { str: String?, i: Int ->
                onServiceCollect(str, i)
                Unit
            }
            dialog.refreshListener = {
                webView?.reload()
                Unit
            }
            // History opens a new WebViewActivity on the service's short URL with "&history"
            // appended; the service passed in must not be null.
            dialog.historyListener = { serviceBean: ServiceInfoBean? ->
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("name", serviceBean!!.serviceName)
                intent.putExtra("url", serviceBean.shortUrl + "&history")
                intent.putExtra("serviceId", serviceBean.id)
                startActivity(intent)
                Unit
            }
        }
    }

    /**
     * True shows a new loading sheet, and false closes the latest one.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            dismissLoading()
        }
    }

    override fun finish() {
        // For "isCheckDefaultPwd" the caller receives RESULT_OK whenever this activity finishes.
        if ("isCheckDefaultPwd" == intent.getStringExtra("service")) {
            setResult(RESULT_OK)
        }

        super.finish()
    }

    /**
     * Sends the AGAIN_CHECK broadcast when "need_check" is non-zero. It then removes the lifecycle
     * observer, clears the static fingerprint, QQ, WeChat and Alipay callbacks, disposes the pay
     * bridge and destroys the web view before the base class runs.
     */
    override fun onDestroy() {
        try {
            if (intent.getIntExtra("need_check", 0) != 0) {
                MyApplication.appContext!!
                    .sendBroadcast(Intent("com.edu.eduapp.AGAIN_CHECK"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        this.webViewLife?.let { this.lifecycle.removeObserver(it) }
        FaceFingerprintLogin.eventListener = null
        FaceFingerprintLogin.resultCallback = null
        this.webViewBinder?.dispose()
        this.webViewBinder = null

        AppUtils.destroyWebView(this.webView)
        QQLogin.clear()
        WechatLogin.callback = null
        AlipayAuth.reset()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back navigates web history while there is any, and otherwise
        // closes the activity.
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView!!.canGoBack()) {
            webView!!.goBack()
            // After goBack, the title is taken from the current item of the back-forward list.
            val itemAtIndex: WebHistoryItem? = webView?.let { it.copyBackForwardList().currentItem }
            if (itemAtIndex != null) {
                titleText?.text = itemAtIndex.title
            }
            // Matches the on-screen back button: only a brightness saved by mode 1 is restored.
            if (savedBrightness != -1 && brightnessMode == 1) {
                AppUtils.setWindowBrightness(this, savedBrightness.toFloat())
                savedBrightness = -1
            }
            return true
        }
        // Other keys, and back with no history, get the default handling.
        return super.onKeyDown(keyCode, event)
    }

    override fun showToast(url: String?) {
        // Rewrites the intent so later menus treat the new URL as the page's address; the emptied
        // "serviceId" makes WebTitleMoreDialog look the service up by URL.
        intent.putExtra("url", url)
        intent.putExtra("serviceId", "")
        webView!!.loadUrl(url)
        urlLoaded = true
    }

    override fun showErrorMessage(title: String?) {
        titleText?.text = title
    }

    override fun setRefreshing(refreshing: Boolean) {
        // Returns early when initContent never found the title bar, for example after closing for
        // lack of network.
        if (titleLayout == null) {
            return
        }

        titleLayout!!.visibility = if (refreshing) View.VISIBLE else View.GONE
    }

    /**
     * Index 1 shows the back button and removes the title's padding, index 2 hides it and indents
     * the title by 12 dp, and any other index changes nothing; backButton is set only by
     * setupServiceTitle.
     */
    override fun setTabIndex(index: Int) {
        if (index == 1) {
            backButton!!.visibility = View.VISIBLE
            titleText!!.setPadding(0, 0, 0, 0)
        } else if (index == 2) {
            backButton!!.visibility = View.GONE
            titleText!!.setPadding(AppUtils.dp2px(12), 0, 0, 0)
        }
    }

    override fun evaluateScript(processId: String?) {
        // The stored value is sent as serviceId the next time the more-menu opens.
        this.currentUrl = processId
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only Constants.REQUEST_LOGIN is passed on to QQLogin.
        if (requestCode == Constants.REQUEST_LOGIN) {
            QQLogin.qqLoginResult(requestCode, resultCode, data)
        }
    }

    /**
     * openWebView starts a plain page with "name" and "url"; openServiceWebView also sets
     * "service" to "from_service_card", so initContent shows the service title bar as well.
     */
    companion object {
        @JvmStatic
        fun openWebView(context: Context, name: String?, url: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openServiceWebView(context: Context, name: String?, url: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("service", "from_service_card")
            intent.putExtra("name", name)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
