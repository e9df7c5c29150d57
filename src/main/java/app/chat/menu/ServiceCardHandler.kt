/*
 * Routes a service card tap to a web view, an in-app entry screen, a subscribe screen, a mini
 * program or another installed app. Entry points that start from a URL first fetch service details
 * through fetchServiceInfo. They then either open the web view directly or pass the details to
 * handleServiceClick. handleServiceClick chooses a path by login state, URL scheme and the numeric
 * accessWay, sometimes after a second request. Most launches go through launchIntent, which
 * applies the shared fields hiddenNavigation, pageName and seeMoreBean. These fields stay on the
 * instance, so values set by one entry point also affect later launches.
 */
package app.chat.menu

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import app.account.model.LinkInfo
import app.bean.ApiResponse
import app.bean.AppLinkConfig
import app.bean.ServiceDetailRequest
import app.bean.ServiceOpenRequest
import app.config.ApiUrls
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.util.AppUtils
import app.util.FaceFingerprintLogin
import app.util.prefs.LoginPrefs
import app.util3.CommonUtils
import app.util3.LanguageUtil
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.function.UrlEntryActivity
import com.edu.eduapp.function.home.service.WXSubscribeActivity
import com.edu.eduapp.function.other.WebViewActivity
import com.edu.eduapp.http.bean.SeeMoreBean
import com.edu.eduapp.http.bean.ServiceInfoBean
import com.google.gson.Gson
import com.hjq.toast.Toaster
import com.tendcloud.tenddata.TalkingDataSDK
import org.json.JSONObject
import java.util.HashMap

/**
 * The constructor does not store fragmentManager. Only context is kept, and it is used both to
 * start activities and to read login preferences.
 */
class ServiceCardHandler(val context: Context, fragmentManager: FragmentManager?) {

    /**
     * While this is true, launchIntent adds a true hiddenNavigation extra to each intent. Within
     * this class only openServiceCard assigns it, so the flag stays on for later launches from the
     * same handler.
     */
    var hiddenNavigation = false
    /**
     * This is a fallback title: launchIntent puts it in the name extra only when the intent has no
     * name or an empty one.
     */
    var pageName: String? = null
    /**
     * When this is non-null, launchIntent attaches it as the infoBean extra to each intent it
     * starts and may tag the intent as from_sub.
     */
    var seeMoreBean: SeeMoreBean? = null
    /**
     * This is parsed from extInfo in handleServiceClick, and the accessWay branches 23 to 27 read
     * from it. An empty extInfo leaves in place any value parsed by an earlier call on this
     * instance.
     */
    lateinit var ext: AppLinkConfig

    // Open service card from URL
    fun openServiceCard(url: String, pageName: String, hiddenNavigation: Boolean) {
        // The flags are stored before the request because launchIntent reads them only when the
        // asynchronous fetch completes. On success the web view opens the url passed in, not a URL
        // from the fetched details, and uses the fetched service name as its title.
        this.hiddenNavigation = hiddenNavigation
        this.pageName = pageName
        fetchServiceInfo(url) { serviceInfo ->
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra("hiddenNavigation", hiddenNavigation)
                putExtra("name", serviceInfo.serviceName)
                putExtra("service", "from_service_card")
                putExtra("url", url)
                putExtra("serviceId", serviceInfo.id)
            }
            launchIntent(intent)
        }
    }

    // Check if package is installed
    fun isPackageInstalled(packageName: String): Boolean {
        // getPackageInfo throws when the package cannot be found. The catch turns that into null,
        // so the comparison yields false instead of propagating the error.
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: Exception) {
            e.message
            null
        } != null
    }

    // Handle service click event with ServiceInfoBean
    fun handleServiceClick(serviceInfo: ServiceInfoBean) {
        // The checks run in a fixed order and the first match returns. PROCESS services need a
        // login. A non-empty shortUrl opens straight in the web view. Logged-in users with a scedu
        // URL are routed locally. Logged-out users ask the server whether the service may open.
        // Everyone else is tracked, then requests service info before dispatching on accessWay.
        if ("PROCESS" == serviceInfo.businessType && LoginPrefs.isLoggedOut(context)) {
            Toaster.show("需要登录才能访问")
            return
        }

        if (!TextUtils.isEmpty(serviceInfo.shortUrl)) {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra("name", serviceInfo.serviceName)
                putExtra("service", "from_service_card")
                putExtra("url", serviceInfo.shortUrl)
                putExtra("serviceId", serviceInfo.id)
            }
            launchIntent(intent)
            return
        }

        val accessWay = serviceInfo.accessWay
        val serviceId = serviceInfo.id
        val serviceName = serviceInfo.serviceName
        val serviceUrl = serviceInfo.serviceUrl
        val serviceIcon = serviceInfo.serviceIcon
        // This must run before any branch below, because accessWay 23 to 27 read ext to build
        // their intents, both in the logged-out callback and in the logged-in one.
        if (!TextUtils.isEmpty(serviceInfo.extInfo)) {
            ext = Gson().fromJson(
                serviceInfo.extInfo,
                AppLinkConfig::class.java
            )
        }

        // Logged-in users with an scedu scheme URL
        if (!LoginPrefs.isLoggedOut(context) && serviceUrl.startsWith("scedu")) {
            val ctx = context
            var handled = false

            // Only the first matching path is used. A URL that contains several of these paths
            // opens with the earliest type in this list: 1 for chat, 2 for publishxyq, 3 for
            // myxyq. These three starts bypass launchIntent, so they get none of the shared
            // extras.
            when {
                serviceUrl.contains("platformapi/pages/chat") -> {
                    ctx.startActivity(Intent(ctx, UrlEntryActivity::class.java).apply {
                        putExtra("url", serviceUrl)
                        putExtra("type", 1)
                    })
                    handled = true
                }
                serviceUrl.contains("platformapi/pages/publishxyq") -> {
                    ctx.startActivity(Intent(ctx, UrlEntryActivity::class.java).apply {
                        putExtra("url", serviceUrl)
                        putExtra("type", 2)
                    })
                    handled = true
                }
                serviceUrl.contains("platformapi/pages/myxyq") -> {
                    ctx.startActivity(Intent(ctx, UrlEntryActivity::class.java).apply {
                        putExtra("url", serviceUrl)
                        putExtra("type", 3)
                    })
                    handled = true
                }
            }

            // A scedu URL that matches none of the three paths falls through to an ACTION_VIEW
            // intent with NEW_TASK. launchIntent may still add extras to it before it starts.
            if (handled) return

            // Hand other scedu links to the system
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(serviceUrl)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            launchIntent(intent)
            return
        }

        // Unlogged-in users: request user service authentication
        if (LoginPrefs.isLoggedOut(context)) {
            val openRequest = ServiceOpenRequest().apply {
                this.serviceId = serviceId
                deviceType = Build.MODEL
            }
            // The logged-out request sends only serviceId and the device model, with no userId. On
            // status 1000 the result is cast to Boolean: false shows the R.string.edu_app_no_useed
            // toast, and true dispatches on accessWay. Status 5002 shows the login dialog, and any
            // other status toasts msg.
            ApiServiceFactory.getSecondaryService().requestOpenService(LanguageUtil.getLanguageType(context), openRequest)
                .compose(ResponseTransformer())
                .subscribe(object : BaseCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        val response = data as ApiResponse<*>
                        if (response.status == 1000) {
                            val isRequired = response.result as Boolean
                            if (!isRequired) {
                                Toaster.show(R.string.edu_app_no_useed)
                            } else {
                                // This mirrors the logged-in table for 23 to 27. Every other
                                // access way, including 4, 2007, 5 and 6, opens the plain
                                // serviceUrl in the web view with no authorisation step and no
                                // combStr.
                                when (accessWay) {
                                    23 -> {
                                        val wxIntent = Intent(context, WXSubscribeActivity::class.java)
                                        wxIntent.putExtra("title", serviceInfo.serviceName)
                                        wxIntent.putExtra("topTip", ext.WXMPTop)
                                        wxIntent.putExtra("bottomTip", ext.WXMPBottom)
                                        wxIntent.putExtra("url", ext.WXMPImg)
                                        launchIntent(wxIntent)
                                    }
                                    24 -> CommonUtils.launchMiniProgram(
                                        context, ext.WXAPPId, ext.WXAPPURL, ext.WXAPPType
                                    )
                                    25 -> openThirdPartyApp(this@ServiceCardHandler, ext)
                                    26 -> openSocialApp(
                                        this@ServiceCardHandler, ext, "com.sina.weibo"
                                    )
                                    27 -> openSocialApp(
                                        this@ServiceCardHandler, ext, "com.ss.android.ugc.aweme"
                                    )
                                    else -> {
                                        val intent = Intent(context, WebViewActivity::class.java).apply {
                                            putExtra("service", "from_service_card")
                                            putExtra("name", serviceName)
                                            putExtra("url", serviceUrl)
                                            putExtra("serviceId", serviceId)
                                            putExtra("icon", serviceIcon)
                                        }
                                        launchIntent(intent)
                                    }
                                }
                            }
                        } else if (response.status == 5002) {
                            AppUtils.showLoginTipsDialog(context)
                        } else {
                            Toaster.show(response.msg)
                        }
                    }

                    override fun onFail(message: String) {
                        Toaster.show(message)
                    }
                })
            return
        }

        // Track the service click event
        TalkingDataSDK.onEvent(
            MyApplication.appContext,
            "服务-微服务-$serviceName",
            HashMap<String, Any>().apply {
                put("App Name", MyApplication.appContext!!.getString(R.string.app_name))
            }
        )

        // Request user info for logged-in users
        val openRequest = ServiceOpenRequest().apply {
            // Unlike the logged-out request, this one includes the stored userId alongside the
            // service id and device model.
            userId = LoginPrefs.getString(context, "userId")
            this.serviceId = serviceId
            deviceType = Build.MODEL
        }
        ApiServiceFactory.getSecondaryService().requestServiceInfo(LanguageUtil.getLanguageType(context), openRequest)
            .compose(ResponseTransformer())
            .subscribe(object : BaseCallback<Any>() {
                override fun onSuccess(data: Any?) {
                    val response = data as ApiResponse<*>
                    // These extras are shared by every web view branch, and each branch adds only
                    // url before launching. Branches 23 to 27 build their own intents and ignore
                    // this one.
                    val intent = Intent(context, WebViewActivity::class.java).apply {
                        putExtra("service", "from_service_card")
                        putExtra("name", serviceName)
                        putExtra("serviceId", serviceId)
                        putExtra("icon", serviceIcon)
                    }
                    if (response.status == 1000) {
                        // This drops the last character of portalBaseUrl, so a base of length 25
                        // gives a 24-character prefix. accessWay 4 and 2007 test serviceUrl
                        // against that prefix to decide which URL is sent for authorisation.
                        val baseUrl = ApiUrls.portalBaseUrl.substring(0, ApiUrls.portalBaseUrl.length - 1)
                        when (accessWay) {
                            // Both branches call queryServiceAuth and differ only in the URL they
                            // query and in how href is used. Any code other than 1000 opens the
                            // raw serviceUrl with service set to FROM_ERROR, without serviceId or
                            // icon.
                            4, 2007 -> {
                                if (serviceUrl.contains(baseUrl)) {
                                    // Portal-hosted services are authorised against the base URL.
                                    // The URL-encoded original URL is appended with "&", or "?" when
                                    // href has no query, e.g. href "…?a=1" becomes
                                    // "…?a=1&modelName=SERVICE_CENTER-<encoded serviceUrl>".
                                    FaceFingerprintLogin.queryServiceAuth(baseUrl) { isSuccess, code, errorMsg, linkInfo ->
                                        if (code == 1000) {
                                            val serviceAuthResponse = linkInfo as LinkInfo
                                            serviceAuthResponse.st
                                            val href = serviceAuthResponse.href
                                            val separator = if (href?.contains("?") == true) "&" else "?"
                                            val finalUrl = "$href${separator}modelName=" + Uri.encode("SERVICE_CENTER-$serviceUrl")
                                            intent.putExtra("url", finalUrl)
                                            launchIntent(intent)
                                        } else {
                                            val errorIntent = Intent(context, WebViewActivity::class.java).apply {
                                                putExtra("service", "FROM_ERROR")
                                                putExtra("name", serviceName)
                                                putExtra("url", serviceUrl)
                                            }
                                            launchIntent(errorIntent)
                                        }
                                    }
                                } else {
                                    // Services outside the portal are authorised against their own
                                    // URL, and the returned href is opened unchanged, with no
                                    // modelName added.
                                    FaceFingerprintLogin.queryServiceAuth(serviceUrl) { isSuccess, code, errorMsg, linkInfo ->
                                        if (code == 1000) {
                                            val serviceAuthResponse = linkInfo as LinkInfo
                                            intent.putExtra("url", serviceAuthResponse.href)
                                            launchIntent(intent)
                                        } else {
                                            val errorIntent = Intent(context, WebViewActivity::class.java).apply {
                                                putExtra("service", "FROM_ERROR")
                                                putExtra("name", serviceName)
                                                putExtra("url", serviceUrl)
                                            }
                                            launchIntent(errorIntent)
                                        }
                                    }
                                }
                            }
                            // The separator is "?" only when serviceUrl contains neither "?" nor
                            // "&". For example, ".../page" becomes ".../page?combStr=X" and
                            // ".../page?a=1" becomes ".../page?a=1&combStr=X", where X is the
                            // stored combStr value.
                            5 -> {
                                // Append the user's combStr to the service URL
                                intent.putExtra(
                                    "url",
                                    if (!serviceUrl.contains("?") && !serviceUrl.contains("&"))
                                        serviceUrl + "?combStr=" + LoginPrefs.getString(context, "combStr")
                                    else
                                        serviceUrl + "&combStr=" + LoginPrefs.getString(context, "combStr")
                                )
                                launchIntent(intent)
                            }
                            // This opens serviceUrl as it is, with no authorisation step and no
                            // appended parameters. The else branch below does the same for any
                            // unlisted access way.
                            6 -> {
                                intent.putExtra("url", serviceUrl)
                                launchIntent(intent)
                            }
                            // From here down, the branches match the logged-out path and read
                            // titles, tips, image and ids from ext instead of from the service
                            // record.
                            23 -> {
                                val wxIntent = Intent(context, WXSubscribeActivity::class.java)
                                wxIntent.putExtra("title", serviceInfo.serviceName)
                                wxIntent.putExtra("topTip", ext.WXMPTop)
                                wxIntent.putExtra("bottomTip", ext.WXMPBottom)
                                wxIntent.putExtra("url", ext.WXMPImg)
                                launchIntent(wxIntent)
                            }
                            24 -> CommonUtils.launchMiniProgram(
                                context, ext.WXAPPId, ext.WXAPPURL, ext.WXAPPType
                            )
                            25 -> openThirdPartyApp(this@ServiceCardHandler, ext)
                            26 -> openSocialApp(
                                this@ServiceCardHandler, ext, "com.sina.weibo"
                            )
                            27 -> openSocialApp(
                                this@ServiceCardHandler, ext, "com.ss.android.ugc.aweme"
                            )
                            else -> {
                                intent.putExtra("url", serviceUrl)
                                launchIntent(intent)
                            }
                        }
                    } else {
                        // Any status other than 1000 only shows the message and opens nothing.
                        // Unlike fetchServiceInfo, it does not fall back to the web view.
                        Toaster.show(response.msg)
                    }
                }

                override fun onFail(message: String) {
                    Toaster.show(message)
                }
            })
    }

    // Fetch service information from URL
    fun fetchAndHandleService(url: String) {
        // This fetches the details and then runs the full routing in handleServiceClick with them.
        // The shared fields keep whatever earlier calls on this instance set.
        fetchServiceInfo(url, this::handleServiceClick)
    }

    // Open additional service details
    fun openSeeMoreService(url: String, pageName: String, seeMoreBean: SeeMoreBean) {
        // seeMoreBean must be stored before the fetch, because launchIntent reads it when routing
        // finishes and attaches it as infoBean.
        this.seeMoreBean = seeMoreBean
        this.pageName = pageName
        fetchServiceInfo(url, this::handleServiceClick)
    }

    // Fetch service information and pass the ServiceInfoBean to the callback
    fun fetchServiceInfo(url: String, callback: ServiceInfoCallback) {
        // The second field of the request is always empty here. Status 1000 passes the result,
        // cast to ServiceInfoBean, to the callback. Status 1002 goes to onFail with an empty
        // message and any other status goes with msg, so every non-success ends in the fallback
        // below.
        ApiServiceFactory.getSecondaryService().requestServiceDetail(ServiceDetailRequest(url, ""))
            .compose(ResponseTransformer())
            .subscribe(object : BaseCallback<Any>() {
                override fun onSuccess(data: Any?) {
                    val response = data as ApiResponse<*>
                    if (response.status == 1000) {
                        callback.onServiceInfo(response.result as ServiceInfoBean)
                    } else if (response.status == 1002) {
                        onFail("")
                    } else {
                        onFail(response.msg)
                    }
                }

                override fun onFail(message: String) {
                    Toaster.show(message)
                    // On failure the link is opened directly in the web view
                    val intent = Intent(context, WebViewActivity::class.java)
                    // The fallback intent carries only url and no service extra, so when
                    // seeMoreBean is set, launchIntent may tag it from_sub.
                    intent.putExtra("url", url)
                    launchIntent(intent)
                }
            })
    }

    // Helper function for launching intent
    fun launchIntent(intent: Intent) {
        // This runs for every launch in the class except the three UrlEntryActivity starts and the
        // mini program call, so ACTION_VIEW and other apps' intents also receive these extras.
        if (hiddenNavigation) {
            intent.putExtra("hiddenNavigation", true)
        }
        // The intent's own name takes priority. pageName only fills in a missing or empty one, as
        // for the fallback intent from fetchServiceInfo.
        if (TextUtils.isEmpty(intent.getStringExtra("name")) && !TextUtils.isEmpty(pageName)) {
            intent.putExtra("name", pageName)
        }
        seeMoreBean?.let {
            intent.putExtra("infoBean", it)
            val aFrom = intent.getStringExtra("service")
            val urlxx = intent.getStringExtra("url")
            // from_sub is set only when the intent has no service extra yet and its url does not
            // contain the messageStatus path. The web view intents from handleServiceClick already
            // carry a service value, so they keep it.
            if (urlxx?.contains("api/blade-workbench/nobody/messageCenter/messageStatus") != true && TextUtils.isEmpty(
                    aFrom
                )
            ) {
                intent.putExtra("service", "from_sub")
            }
        }
        context.startActivity(intent)
    }

    /**
     * This is a single-method interface, so fetchServiceInfo can take a lambda or a method
     * reference such as this::handleServiceClick.
     */
    fun interface ServiceInfoCallback {
        fun onServiceInfo(serviceInfo: ServiceInfoBean)
    }

    companion object {
        /**
         * With a package name configured there are three cases. If the package is not installed,
         * APPAndroidAppUrl opens with ACTION_VIEW. If it is installed with no page class, the
         * package's launch intent starts, and nothing happens if it has none. Otherwise the named
         * activity starts with extras from APPAndroidPageParams.
         */
        fun openThirdPartyApp(handler: ServiceCardHandler, ext: AppLinkConfig) {
            TalkingDataSDK.onEvent(
                MyApplication.appContext, "服务-点击校园新媒体",
                HashMap<String, Any>().apply {
                    put("App Name", MyApplication.appContext!!.getString(R.string.app_name))
                }
            )
            // Both companion helpers set this flag to false before leaving for another app or
            // link.
            ApiUrls.mockEnabled = false
            val packageName = ext.APPAndroidPackageName
            val activityClassName = ext.APPAndroidPageUrl
            if (TextUtils.isEmpty(packageName)) {
                Toaster.show("未配置包名！")
            } else {
                if (!handler.isPackageInstalled(packageName)) {  // 未安装
                    val webpage = Uri.parse(ext.APPAndroidAppUrl)
                    val intent = Intent(Intent.ACTION_VIEW, webpage)
                    handler.launchIntent(intent)
                } else if (TextUtils.isEmpty(activityClassName)) {
                    val packageManager = handler.context.packageManager
                    val appLaunchIntent = packageManager.getLaunchIntentForPackage(packageName)
                    appLaunchIntent?.let {
                        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        handler.launchIntent(it)
                    }
                } else {
                    // Errors from starting the component, such as a missing or unexported
                    // activity, are reported to the user with a toast.
                    try {
                        val intentPage = Intent(Intent.ACTION_MAIN)
                        val componentName = ComponentName(packageName, activityClassName)
                        intentPage.setComponent(componentName)
                        // The parameters are optional. Malformed JSON is caught here and the
                        // activity still starts without extras. Each value is copied as a string
                        // through optString, so {"id":5} becomes the extra id with value "5".
                        try {
                            val jsonObject = JSONObject(ext.APPAndroidPageParams)
                            val keys = jsonObject.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                val value = jsonObject.optString(key)
                                intentPage.putExtra(key, value)
                            }
                        } catch (e: Exception) {
                            e.message
                        }
                        handler.launchIntent(intentPage)
                    } catch (e: Exception) {
                        e.message
                        Toaster.show("无法打开应用！")
                    }
                }
            }
        }

        fun openSocialApp(handler: ServiceCardHandler, ext: AppLinkConfig, packageName: String) {
            ApiUrls.mockEnabled = false
            TalkingDataSDK.onEvent(
                MyApplication.appContext, "服务-点击校园新媒体",
                HashMap<String, Any>().apply {
                    put("App Name", MyApplication.appContext!!.getString(R.string.app_name))
                }
            )
            // Both branches add NEW_TASK themselves before handing the intent to launchIntent.
            if (handler.isPackageInstalled(packageName)) {
                val uri = Intent()
                uri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                uri.action = Intent.ACTION_VIEW
                uri.addCategory(Intent.CATEGORY_DEFAULT)
                uri.data = Uri.parse(ext.WBAndroidSchema + ext.WBAndroidUserId)
                handler.launchIntent(uri)
            } else {
                val webpage = Uri.parse(ext.WBAndroidUrl)
                val intent = Intent(Intent.ACTION_VIEW, webpage).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                handler.launchIntent(intent)
            }
        }
    }
}
