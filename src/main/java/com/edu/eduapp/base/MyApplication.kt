/*
 * Acts as the process-wide application object: onCreate runs once and sets up process guards,
 * storage, preferences, directories, the bitmap cache and the server URLs, then publishes the
 * static context and instance that the rest of the app reads. Later calls go through this object
 * to fetch remote configuration into ConfigStore and preferences, and to end or reset the login
 * session before starting the matching screen. The session helpers share the LoginPrefs keys
 * "userId" and "token", the pending title and content, and the cookie store. Methods that call
 * getInstance() or use appContext expect onCreate to have finished.
 */
package com.edu.eduapp.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.Process
import android.os.StrictMode
import android.text.TextUtils
import android.util.LruCache
import androidx.multidex.MultiDex
import app.config.ApiUrls
import app.util3.EmotionData as EmojiManager
import app.base.AppLifecycleCallbacks
import app.base.BitmapCache
import app.base.ServiceConfigCallback
import app.state.StateHolder
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.network.RetrofitFactory
import app.bean.ApiResponse
import app.bean.MenuItem
import app.bean.NetworkErrorMessages
import app.bean.UserIdRequest
import app.pay.wx.ConfigStore
import app.util3.CommonUtils
import app.util3.LanguageUtil
import app.util.prefs.LoginPrefs
import app.util.AppUtils
import app.util.AuthStatusFlags
import app.util.FaceFingerprintLogin
import app.util.bundle.Helpers
import com.edu.eduapp.function.AccountErrorActivity
import com.edu.eduapp.function.RestartAppActivity
import com.edu.eduapp.function.login.LoginActivity
import com.edu.eduapp.function.login.LoginOutActivity
import com.edu.eduapp.function.login.SplashActivity
import com.edu.eduapp.service.ConfigService
import com.edu.eduapp.service.DownFxPicture
import com.edu.eduapp.xmpp.base.CoreManager
import com.edu.eduapp.xmpp.bean.ConfigBean
import com.edu.eduapp.xmpp.db.SQLiteHelper
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.edu.eduapp.xmpp.sp.UserSp
import com.edu.eduapp.xmpp.util.AsyncUtils
import com.edu.eduapp.xmpp.util.PreferenceUtils
import com.edu.eduapp.xmpp.xmpp.CoreService
import com.edu.eduapp.xmpp.xmpp.XChatTimer
import com.edu.eduapp.xmpp.xmpp.helper.LoginHelper
import com.edu.eduapp.xmpp.xmpp.helper.PrivacySettingHelper
import com.edu.pushlib.EDUPush
import com.hjq.toast.Toaster
import com.iflytek.cloud.Setting
import com.qmuiteam.qmui.qqface.QMUIQQFaceCompiler
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import me.jessyan.autosize.AutoSizeConfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale

class MyApplication : Application() {

    /**
     * Built in onCreate as a BitmapCache sized to one eighth of the heap in kilobytes, and emptied
     * by onCacheCleared; it stays null until onCreate reaches that step.
     */
    var bitmapCache:LruCache<String, Bitmap>? = null
    var cacheSizeKb = 0

    /**
     * Absolute paths of the app-specific external directories, set in onCreate; each stays null
     * when getExternalFilesDir returns null, for example when external storage is not available.
     */
    var filesDirPath:String? = null
    var picturesDirPath:String? = null
    var musicDirPath:String? = null
    var moviesDirPath:String? = null

    var isInitialized = false
    var retryCount = 0

    companion object {
        @JvmField
        var clusterEnabled = false
        var isStartupReady = true
        /**
         * Becomes true once initPrivacySettings has run.
         */
        var privacySettingsApplied = false
        var isSafeModeChecked = false
        var defaultValue = "Empty"
        @JvmField
        var compatibilityMode = "compatible"

        @SuppressLint("StaticFieldLeak")
        @JvmField
        var appContext: Context? = null

        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: MyApplication? = null

        /**
         * Raised by showAccountError once the session has been cleared for an account error.
         */
        var isAccountError = false
        @JvmField
        var isLoginRequired = false
        var platforms = arrayOf("ios", "pc", "mac", "web")

        @JvmStatic
        fun getAppContext(): Context? = appContext

        @JvmStatic
        fun getInstance(): MyApplication? = instance

        /**
         * The same context as appContext, non-null for callers that run after onCreate set it
         * (Kotlin reads it as MyApplication.context, Java as the static field or getContext()).
         */
        @get:JvmName("contextValue") @set:JvmName("contextValue")
        lateinit var context: Context

        @JvmStatic
        fun getContext(): Context = context
    }

    var pendingTitle = ""
    var pendingContent = ""

    @JvmField
    var isUpdateChecked = false

    /**
     * 清除登录相关数据
     */
    fun clearSession() {
        // Any exception in the steps below is printed and swallowed, so a partial clear is
        // possible and callers are never told.
        try {
            XChatTimer.clearAll()
            // 退出登录标志位
            LoginPrefs.putBoolean(getAppContext(), "is_login_out", true)
            // 清除用户相关数据
            val baseUserId = LoginPrefs.getString(getAppContext(), "userId")
            // The per-user MMKV store is keyed by the user id, so it must be found here, before
            // "userId" is removed below; without a stored id there is no per-user store to touch.
            if (!TextUtils.isEmpty(baseUserId)) {
                val wrapper = MMKV.mmkvWithID(baseUserId)
                wrapper.remove("user_auth")
            }
            LoginPrefs.remove(getAppContext(), "userId")
            LoginPrefs.remove(getAppContext(), "token")
            clearCookies()
            // 清除登录记录
            UserSp.getInstance(getAppContext()).clearUserInfo()
            clearPendingData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearPendingData(){
        pendingTitle = ""
        pendingContent = ""
    }

    /**
     * Called after the user cleared the caches: drops the in-memory bitmap cache as well.
     */
    fun onCacheCleared() {
        // Only the memory cache is emptied; a null cache, before onCreate built it, is skipped.
        bitmapCache?.evictAll()
    }

    /**
     * 获取异常配置
     */
    fun reportErrorStatus() {
        // Requests the server's error texts and, on status 1000, stores the network,
        // server-connection and internal-error messages under error_net, error_service and
        // error_inter in ConfigStore; any failure is ignored and the old values stay.
        val api = ApiServiceFactory.getSecondaryService()
        api.apiExceptionConfig
            .compose(ResponseTransformer())
            .subscribe(object : BaseCallback<Any>() {
                override fun onSuccess(data: Any?) {
                    val res = data as ApiResponse<*>
                    if (res.status == 1000){
                        val errorNetwork = (res.result as NetworkErrorMessages).userNetworkUn
                        val errorService = (res.result as NetworkErrorMessages).unConnectServer
                        val errorInternal = (res.result as NetworkErrorMessages).serviceException
                        ConfigStore.instance.write("error_net", errorNetwork)
                        ConfigStore.instance.write("error_service", errorService)
                        ConfigStore.instance.write("error_inter", errorInternal)
                    }
                }
                override fun onFail(message: String?) {
                }
            })
    }

    fun fetchClusterConfig() {
        val service = RetrofitFactory.createService(
            10L,
            ApiUrls.imBaseUrl,
            ConfigService.ConfigApi::class.java
        )
        // The call is asynchronous, so clusterEnabled and the stored config change only later, on
        // the callback.
        val call = service.getConfig()
        call.enqueue(object : Callback<ObjectResult<ConfigBean>> {
            override fun onResponse(call: Call<ObjectResult<ConfigBean>>, response: Response<ObjectResult<ConfigBean>>) {
                try {
                    val result = response.body()
                    // Only result code 1 counts as success; a null body makes the !! throw, which
                    // the catch below prints, so nothing is saved.
                    if (result!!.getResultCode() == 1) {
                        val configBean = result.getData()
                        // An empty address keeps any cluster_area value saved earlier.
                        if (!TextUtils.isEmpty(configBean.getAddress())) {
                            PreferenceUtils.putString(appContext, "cluster_area", configBean.getAddress())
                        }
                        CoreManager(appContext, null).saveConfigBean(configBean)
                        clusterEnabled = configBean.getIsOpenCluster() == 1
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ObjectResult<ConfigBean>>, t: Throwable) {
                // 失败时不提示，静默处理
            }
        })
    }

    /**
     * Every read of the resources resets their configuration to defaults, so a system font scale
     * of 1.3, for example, is replaced by 1.0 before the resources are returned.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()

        val configuration = Configuration()
        configuration.setToDefaults()
        // 使用默认配置，避免系统字体缩放影响界面
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    /**
     * 异步获取 服务配置
     */
    fun fetchAppConfig() {
        // With no stored user id the plain service list is fetched and saved under service_config;
        // with an id the layout list is requested for that user and handled by
        // ServiceConfigCallback.
        val userId = LoginPrefs.getString(this, "userId")
        val eduApi = ApiServiceFactory.getSecondaryService()

        if (TextUtils.isEmpty(userId)) {
            Helpers.hmCompose(eduApi.getServiceItemList(LanguageUtil.getLanguageType(getAppContext())))
                .subscribe(object : BaseCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        val res = data as ApiResponse<*>
                        if (res.status == 1000) {
                            CommonUtils.putUserList(getAppContext(), "service_config", res.result as List<*>?)
                        }
                    }
                    override fun onFail(message: String?) {}
                })
        } else {
            val langType = LanguageUtil.getLanguageType(getAppContext())
            val request = UserIdRequest(userId)

            val like = ApiServiceFactory.getSecondaryService()
            Helpers.hmCompose(like.getServiceItemListWithLayout(langType, request))
                .subscribe(ServiceConfigCallback(this, userId))
        }


        // Runs in both cases: on status 1000 the alumni menu status, tab title, own-dynamic status
        // and display name go into ConfigStore, and the two icon URLs are handed to the download
        // helper.
        Helpers.hmCompose(ApiServiceFactory.getSecondaryService().getAlumniConfig(LanguageUtil.getSavedLanguageType())).subscribe(object :
            BaseCallback<Any>() {
            override fun onSuccess(data: Any?) {
                val res = data as ApiResponse<*>
                if (res.status == 1000){
                    val menu = res.result as MenuItem?
                    ConfigStore.instance.write("alumni_status", menu!!.alumniMomentsStatus)
                    ConfigStore.instance.write("alumni_name_tab", menu.alumniMomentsMenuTitle)
                    ConfigStore.instance.write("alumni_my_info", menu.myDynamicStatus)
                    ConfigStore.instance.write("alumni_my_list_name", menu.displayName)
                    val s1 = menu.activatedIcon
                    val s2 = menu.idelIcon
                    //下载动画
                    DownFxPicture.startFxDownload(s1, s2)
                }
            }
            override fun onFail(message: String?) {}
        })

    }

    /**
     * 初始化隐私设置
     */
    fun initPrivacySettings() {
        // The flag is set after the call returns, so it stays false if reading the settings
        // throws.
        PrivacySettingHelper.getPrivacySettings(this)
        privacySettingsApplied = true
    }

    fun isTracerAttached(): Boolean {
        // Reads this process's status file; a line such as "TracerPid:\t1234" splits on the colon
        // into two parts, the second trims to 1234, and any non-zero value means another process
        // is tracing this one.
        val fileName = String.format(Locale.US, "/proc/%d/status", Process.myPid())
        val procFile = File(fileName)

        try {
            val reader = BufferedReader(FileReader(procFile))
            while (true) {
                val line = reader.readLine() ?: break
                if (line.contains("TracerPid")) {
                    val nameValue = line.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (nameValue.size == 2) {
                        // A value that is not a number throws, which the catch prints, and the
                        // method then returns false.
                        val traceId = nameValue[1].trim { it <= ' ' }.toInt()
                        if (traceId != 0) {
                            return true
                        }
                    }
                }
            }
            reader.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    @Throws(Exception::class)
    fun setAppBackstage(inBackground: Boolean, asyncContext: AsyncUtils.AsyncContext<MyApplication>?) {
        // Forwards the background flag to CoreManager.
        CoreManager.appBackstage(applicationContext, inBackground)
    }

    fun goToLogin() {
        try {
            // A missing "userId" together with a stored "user_id_login" sends the user to the
            // logged-out screen through clearSession instead of the full wipe below.
            val baseUserId = LoginPrefs.getString(
                getAppContext(),
                "userId"
            )
            val userId_login = LoginPrefs.getString(getAppContext(), "user_id_login")
            if (TextUtils.isEmpty(baseUserId) && !TextUtils.isEmpty(
                    userId_login
                )
            ) {
                goToLoginOut()
                return
            }

            // Clears everything first, so LoginActivity opens with no stored session.
            logoutUser()

            val intent = Intent()
            intent.setClass(getInstance(), LoginActivity::class.java)
            // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
            // drops every activity already on the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            e.toString()
        }
    }

    fun logoutUser() {
        // Unlike clearSession, LoginPrefs.clearAll wipes every login preference, the cached icon
        // is removed and the logout is broadcast to the rest of the app.
        clearCookies()
        // 清除登录信息
        LoginPrefs.clearAll(this)
        // 清除用户相关数据
        CommonUtils.removeUserPref(this, "icon")
        // 清除登录记录
        UserSp.getInstance(getAppContext()).clearUserInfo()
        LoginHelper. broadcastLogout(getAppContext())

        clearPendingData()
    }

    fun goToLoginOut() =  goToLoginOutWithMessage(0, "")

    /**
     * The message type and text reach LoginOutActivity as msg_type and msg_content; goToLoginOut
     * sends 0 and an empty text.
     */
    fun goToLoginOutWithMessage(type: Int, content: String?) {
        clearSession()
        val intent = Intent()
        intent.setClass(getInstance(), LoginOutActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("msg_type", type)
        intent.putExtra("msg_content", content)
        startActivity(intent)
    }

    fun showAccountError(content: String?) {
        // The token is read before clearSession removes it, because the push unregister call below
        // needs it.
        val token = LoginPrefs.getString(getAppContext(), "token")
        clearSession()
        CoreService.stopXmppService()
        EDUPush.unRegister(token)
        isAccountError = true
        val intent = Intent(this, AccountErrorActivity::class.java)
        intent.putExtra("content", content)
        // Only NEW_TASK is set, so existing activities stay on the back stack beneath the error
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    fun clearCookies() {
        // Clears both session and persistent cookies of the com.tencent.smtt WebView cookie store,
        // then syncs the change.
        val tmpCookiesSyncManager = CookieSyncManager.createInstance(getAppContext())
        val instance = CookieManager.getInstance()
        instance.setAcceptCookie(true)
        instance.removeSessionCookie()
        instance.removeAllCookie()
        tmpCookiesSyncManager.sync()

        // 清除了cookie即说明清除了ssl认证标记
        ConfigStore.instance.write("ssl_clear", true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // A non-default font scale reads resources again, which through getResources resets the
        // configuration to defaults.
        if (newConfig.fontScale != 1f) //非默认值
            resources
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        context = this

        //防调试检测
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // A build flagged as debuggable ends the process at once, before any further setup.
            System.exit(0)
        }

        //定时检测调试器
        Thread(Runnable {
            // This thread never returns: every 100 ms it ends the process when a debugger is
            // connected or isTracerAttached reports a tracer, and an interrupt only skips one
            // round.
            while (true) {
                try {
                    Thread.sleep(100L)
                    if (Debug.isDebuggerConnected()) System.exit(0)
                    if (isTracerAttached()) System.exit(0)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }, "SafeGuardThread").start()


        // 检测是否存在攻击
        if (isTracerAttached()) {
            System.exit(0)
        }

        // Keeps an existing StateHolder, so the instance is created only once per process.
        if (StateHolder.instance == null) {
            StateHolder.instance = StateHolder()
        }
        Setting.setShowLog(false)
        FaceFingerprintLogin.appContext = applicationContext
        val buildInfo = AppUtils.getBuildInfo()
        // Stores the header name and the build info as its value through AppUtils for the face and
        // fingerprint login helper.
        AppUtils.putFaceFingerprintValue(FaceFingerprintLogin.appContext, "header", "User-Agent")
        AppUtils.putFaceFingerprintValue(FaceFingerprintLogin.appContext, "headerValue", buildInfo)
        AuthStatusFlags.faceVerifying = false
        AuthStatusFlags.fingerprintVerifying = false
        // 初始化mmkv
        MMKV.initialize(this)
        // 进行AutoSize的初始化，只需要在Application的 onCreate 中调用一次
        AutoSizeConfig.getInstance().setCustomFragment(true)
        // Android 7.0 以下手动设置语言
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // A stored value of 0 keeps the system locale; 1 selects Simplified Chinese and any
            // other non-zero value selects English.
            val newLanguage = CommonUtils.getUserInt(getAppContext(), "languageType")
            if (newLanguage != 0) {
                val resources = getResources()
                val configuration = resources.configuration
                configuration.setLocale(if (newLanguage == 1) Locale.SIMPLIFIED_CHINESE else Locale.ENGLISH)
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
        }
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // 拷贝数据库文件
        SQLiteHelper.copyDatabaseFile(this)

        val filesDir = getExternalFilesDir(null)
        if (filesDir != null && !filesDir.exists()) {
            filesDir.mkdirs()
        }
        if (filesDir != null) {
            filesDirPath = filesDir.absolutePath
        }

        val picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        if (picturesDir != null && !picturesDir.exists()) {
            picturesDir.mkdirs()
        }
        if (picturesDir != null) {
            picturesDirPath = picturesDir.absolutePath
        }


        val musicDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        if (musicDir != null && !musicDir.exists()) {
            musicDir.mkdirs()
        }
        if (musicDir != null) {
            musicDirPath = musicDir.absolutePath
        }


        val moviesDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        if (moviesDir != null && !moviesDir.exists()) {
            moviesDir.mkdirs()
        }
        if (moviesDir != null) {
            moviesDirPath = moviesDir.absolutePath
        }


        val downloadsDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (downloadsDir != null && !downloadsDir.exists()) {
            downloadsDir.mkdirs()
        }
        if (downloadsDir != null) {
            downloadsDir.absolutePath
        }

        // 创建主目录
        val appFilesDir = getExternalFilesDir(null)
        if (appFilesDir != null) {
            if (!appFilesDir.exists()) {
                appFilesDir.mkdirs()
            }
            appFilesDir.absolutePath

            // 创建子目录
            val pictures = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
            if (!pictures.exists()) {
                pictures.mkdirs()
            }
            pictures.absolutePath

            val music = getExternalFilesDir(Environment.DIRECTORY_MUSIC)!!
            if (!music.exists()) {
                music.mkdirs()
            }
            music.absolutePath

            val movies = getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!
            if (!movies.exists()) {
                movies.mkdirs()
            }
            movies.absolutePath

            val downloads = getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS
            )!!
            if (!downloads.exists()) {
                downloads.mkdirs()
            }
            downloads.absolutePath
        }



        // 初始化Toast
        Toaster.init(this)
        // Replaces the context set at the start with applicationContext; getInstance() returns
        // null until this line runs.
        appContext = applicationContext
        context = applicationContext
        instance = this

        // 初始化分包加载处理类
        MultiDex.install(this)

        initPrivacySettings()

        // 配置图片内存缓存
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSize = maxMemory / 8

        bitmapCache = BitmapCache(this, cacheSize)
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks(this))

        //通过反射关闭FinalizerWatchdogDaemon线程
        try {
            // Calls stop on the FinalizerWatchdogDaemon through reflection; a missing class,
            // method or field on this runtime throws, the Throwable is printed and startup goes
            // on.
            val clazz = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
            val method = clazz.superclass.getDeclaredMethod("stop")
            method.isAccessible = true
            val field = clazz.getDeclaredField("INSTANCE")
            field.isAccessible = true
            val o = field[null]
            method.invoke(o)
        } catch (th: Throwable) {
            th.printStackTrace()
        }

        //判断当前手机主题模式
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            ConfigStore.instance.write("phoneThemeMode", true)
        } else {
            ConfigStore.instance.write("phoneThemeMode", false)
        }

        //QQ表情注入
        QMUIQQFaceCompiler.setDefaultQQFaceManager(EmojiManager.instance)
        // Runs last, so requests built after onCreate, such as fetchClusterConfig with
        // ApiUrls.imBaseUrl, use any URL it set.
        loadServerUrls()
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    fun restartApp(content: String?) {
        // Same wipe as logoutUser except that the icon preference is kept and no logout broadcast
        // is sent.
        clearCookies()
        // 清除登录信息
        LoginPrefs.clearAll(this)
        // 清除登录记录
        UserSp.getInstance(getAppContext()).clearUserInfo()

        clearPendingData()

        val intent = Intent(this, RestartAppActivity::class.java)
        intent.putExtra("content", content)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Each flag is stored under its prefix joined with the group key; a setting is true only when
     * it equals exactly 1, so sendCard 2 stores false.
     */
    fun saveGroupPermissions(
        key: String,
        showRead: Int,
        sendCard: Int,
        normalConference: Int,
        normalSendCourse: Int,
        shutUpString: Long
    ) {

        //是否开启群已读人数
        PreferenceUtils.putBoolean(
            this,
            Helpers.concatStrings("is_show_read", key),
            showRead == 1
        )

        //是否允许群内发名片
        PreferenceUtils.putBoolean(
            this,
            "is_send_card$key",
            sendCard == 1
        )

        //是否允许普通用户开启音视频
        PreferenceUtils.putBoolean(
            this,
            "is_allow_normal_conference$key",
            normalConference == 1
        )

        //是否允许普通用户发课件
        PreferenceUtils.putBoolean(
            this,
            "is_allow_normal_send_course$key",
            normalSendCourse == 1
        )

        // 是否开启全体禁言
        PreferenceUtils.putBoolean(
            this,
            "group_all_shut_up$key",
            shutUpString > 0)
    }

    fun loadServerUrls() {
        // An empty value keeps the default base URL already held by ApiUrls.
        val portalUrl = AppUtils.getDebugString(this, "COMB_URL")
        if (portalUrl.isNotEmpty()) {
            ApiUrls.setPortalBaseUrl(portalUrl)
        }

        val imUrl = AppUtils.getDebugString(this, "COMB_IM_URL")
        if (imUrl.isNotEmpty()) {
            ApiUrls.setImBaseUrl(imUrl)
        }
    }

    fun startSplash(title: String, content: String) {
        // The title and content stay on this object for the splash flow to read, until
        // clearPendingData resets them to empty strings.
        pendingTitle = title
        pendingContent = content

        val intent = Intent(this, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    fun startIntent(intent: Intent) {
        // Assigning flags replaces any flags already on the intent with NEW_TASK alone.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
}
