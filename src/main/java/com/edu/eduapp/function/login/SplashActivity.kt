/*
 * Shows the launch screen, checks the app's signing certificate, then runs startup: server
 * configuration fetches, a privacy-agreement check, SDK setup, CAS configuration and an automatic
 * login, before handing off to the main, login or logged-out screen. Control goes from onCreate to
 * initServices, whose privacy check calls StartupCallback; that starts an 8-second timeout and
 * calls loadCasConfig. AppConfigRepository, LoginFlow and the CAS request callbacks then call back
 * into the ConfigCallback, ActionCallback and LoginView overrides here. navigateWithDelay performs
 * at most one navigation, guarded by navigationStarted, and keeps the splash visible for at least
 * three seconds. If no success or error path cancels the timeout first, its runnable picks a
 * fallback screen from the cached CAS info and saved login.
 */
package com.edu.eduapp.function.login

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.edu.cas.net.CustomException
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.dialog.SignError
import com.edu.eduapp.function.home.MainActivity
import com.edu.eduapp.xmpp.Reporter
import com.edu.pushlib.EDUPush
import com.google.gson.Gson
import com.hjq.toast.Toaster
import com.tencent.smtt.sdk.QbSdk
import com.tendcloud.tenddata.TalkingDataSDK

import app.util.AppUtils
import app.util.ActionCallback
import app.util.FaceFingerprintLogin
import app.fingerprint.AuthResultListener
import app.auth.face.RetrofitClient
import app.auth.face.TokenCallback
import app.auth.face.AuthManager
import app.auth.face.LoginWayCallback
import app.auth.face.WhiteListCallback as InitCallback
import app.account.model.LoginSession
import app.account.model.AccountStatus
import app.account.model.EmptyBean
import app.util.bundle.Helpers
import app.config.ApiUrls
import app.pay.wx.ConfigStore
import app.util3.LanguageUtil
import app.util3.CommonUtils
import app.util3.ThemeFilter
import app.util3.ThemeFetchCallback
import app.util.prefs.LoginPrefs
import app.base.ServiceErrorHelper
import app.base.X5PreInitCallback
import app.state.StateHolder
import app.login.AppConfigRepository
import app.login.PictureDownloadCallback
import app.login.LoginResultListener
import app.login.AuthJsListCallback
import app.login.LoginFlow
import app.login.LoginUiActions
import app.login.CertFingerprint
import app.login.SplashLoginAction
import app.login.SplashFinishAction
import app.core.main.function.login.SplashNetworkSettingsAction
import app.network.ApiServiceFactory
import app.network.RetrofitFactory
import app.bean.CasLoginStatus
import app.bean.ImageInfo
import app.bean.AppKeyConfig
import app.bean.AppUpdateInfo
import app.bean.UserInfoWrapper
import app.privacy.PrivacyDialogLauncher
import app.privacy.PrivacyCheckCallback

import java.io.ByteArrayInputStream
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import kotlin.coroutines.CoroutineContext
import kotlin.system.exitProcess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Serves as the callback target for AppConfigRepository, LoginFlow and the CAS SDK requests, so
 * most overrides below are steps in one startup chain rather than independent entry points.
 */
class SplashActivity : AppCompatActivity(), AppConfigRepository.ConfigCallback, ActionCallback,
    LoginFlow.LoginView, CoroutineScope {
    private var backgroundImage: ImageView? = null
    private var casPresenter: AppConfigRepository? = null
    /**
     * Set at the top of onCreate; navigateWithDelay measures against it to enforce the minimum
     * splash time.
     */
    private var startTimeMillis = 0L
    private var loginPresenter: LoginFlow? = null
    private var agreementDialog: PrivacyDialogLauncher? = null
    private var casConfig: CasLoginStatus? = null
    /**
     * Set only when loadCasConfig finds no cached CAS info and no network; onRestart then re-runs
     * the fetches and loadCasConfig.
     */
    private var waitingForNetwork = false
    /**
     * Non-null only between scheduleTimeout and cancelTimeout.
     */
    private var timeoutHandler: Handler? = null
    private val coroutineScope = MainScope()
    /**
     * Starts true and is set false only by the privacy decline callback; navigateWithDelay passes
     * it on as the "privacy" extra.
     */
    private var privacyAccepted = true
    /**
     * Set by the first navigateWithDelay call, so later callbacks such as the timeout cannot start
     * a second screen.
     */
    private var navigationStarted = false
    /**
     * Carries the delayed launch and the delayed finish; onDestroy clears both.
     */
    private val navigationHandler = Handler()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Posted only by scheduleTimeout and removed by cancelTimeout, so the fallback in
     * onLaunchTimeout runs only if startup stalls.
     */
    private val timeoutRunnable = Runnable { onLaunchTimeout(this) }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTimeMillis = System.currentTimeMillis()

        // When the intent only brings an already running task to the front, this instance finishes
        // so the existing screens are shown instead of a second startup.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }

        // A launcher intent arriving in a task that already has a root would otherwise stack a
        // fresh splash over the running app.
        if (!isTaskRoot) {
            val intent = getIntent()
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }

        try {
            // On API 28 and above, the splash draws fullscreen into the display cutout; any
            // failure is ignored and the default window is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
                val layoutParams = window.attributes
                layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = layoutParams
            }
        } catch (e: Exception) {
            "onCreate: " + e.message
        }

        setContentView(R.layout.activity_splash)
        backgroundImage = findViewById(R.id.background)

        // Certificate fingerprint validation
        val certFingerprint = CertFingerprint(this, "MD5")
        val packageManager = certFingerprint.context.packageManager
        val packageName = certFingerprint.context.packageName
        // Takes the first signer's DER-encoded certificate, hashes it with
        // certFingerprint.algorithm ("MD5" here) and formats it with formatFingerprint; any
        // exception yields an empty string, which matches neither expected value and so fails the
        // check below.
        val signingFingerprint = try {
            // API 29 and above reads signingInfo through GET_SIGNING_CERTIFICATES; older releases
            // use the GET_SIGNATURES array.
            val signatures = if (Build.VERSION.SDK_INT > 28) {
                certFingerprint.context.packageManager
                    .getPackageInfo(certFingerprint.context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                    .signingInfo!!.apkContentsSigners
            } else {
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures!!
            }
            val certBytes = signatures[0].toByteArray()
            val stream = ByteArrayInputStream(certBytes)
            val certificate = CertificateFactory.getInstance("X509")
                .generateCertificate(stream) as X509Certificate
            certFingerprint.formatFingerprint(MessageDigest.getInstance(certFingerprint.algorithm).digest(certificate.encoded))
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        } catch (e: CertificateEncodingException) {
            e.printStackTrace()
            ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // Trims leading and trailing spaces and control characters before comparing.
        certFingerprint.cachedHex = signingFingerprint.trim { it <= ' ' }
        // Each fixed value is compared only under its own algorithm, so with the "MD5" instance
        // created above, only the second comparison can pass.
        val isValidCert = TextUtils.equals(certFingerprint.algorithm, "SHA1") &&
                certFingerprint.cachedHex == "1D:91:13:B3:84:0D:63:37:FB:7A:F3:92:69:6F:54:F3:EA:1C:D2:15" ||
                TextUtils.equals(certFingerprint.algorithm, "MD5") &&
                certFingerprint.cachedHex == "69:39:E9:50:5E:41:B7:EE:3F:1B:A5:5A:08:42:31:87"

        // On mismatch, startup stops here; dismissing the dialog finishes the activity and exits
        // the process.
        if (!isValidCert) {
            val signErrorDialog = SignError()
            signErrorDialog.dismissListener = object : SignError.DismissListener {
                override fun onDismiss() {
                    finish()
                    exitProcess(0)
                }
            }
            signErrorDialog.show(supportFragmentManager, "error")
            return
        }

        StateHolder.instance.selectedId = 1

        // Load background image
        try {
            // Shows the first file in the app's external Pictures/Splash folder as a GIF or
            // picture. A missing folder, an empty folder or any exception falls back to the
            // bundled edu_start drawable. When getExternalFilesDir returns null, no image is
            // loaded.
            val bgDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/Splash")
            if (bgDir != null) {
                if (!bgDir.exists()) {
                    AppUtils.loadResourcePicture(backgroundImage, this, R.drawable.edu_start)
                } else {
                    val files = bgDir.listFiles()
                    if (files != null && files.size != 0) {
                        AppUtils.loadGifOrPicture(backgroundImage, this, files[0].path)
                    } else {
                        AppUtils.loadResourcePicture(backgroundImage, this, R.drawable.edu_start)
                    }
                }
            }
        } catch (e: Exception) {
            "checkLoginBackground: e：" + e
            AppUtils.loadResourcePicture(backgroundImage, this, R.drawable.edu_start)
        }

        initServices()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Removes the timeout and any pending launch or finish so neither runs against a destroyed
        // activity, then cancels the MainScope.
        cancelTimeout()
        navigationHandler.removeCallbacksAndMessages(null)
        coroutineScope.cancel()
    }

    public override fun onRestart() {
        super.onRestart()
        // Only after loadCasConfig stopped for lack of network, for example when the user returns
        // from network settings, are the application fetches and the CAS load retried.
        if (waitingForNetwork) {
            MyApplication.instance!!.fetchClusterConfig()
            MyApplication.instance!!.fetchAppConfig()
            MyApplication.instance!!.reportErrorStatus()
            loadCasConfig()
        }
    }

    /**
     * Every lookup resets the configuration to defaults (font scale 1 and so on), so user display
     * settings do not change the splash resources.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        res.updateConfiguration(configuration, res.displayMetrics)
        return res
    }

    /**
     * Recreates both presenters on every call. Without cached CAS info it either stops offline
     * (waitingForNetwork set, service error shown, timeout cancelled) or fetches it with
     * loadCasInfo(this, null). With cached info, being offline goes straight to onCasError. Being
     * online reloads with the cached value.
     */
    private fun loadCasConfig() {
        loginPresenter = LoginFlow(this, this)
        casPresenter = AppConfigRepository(this, this)
        casConfig = CommonUtils.getUserObject(this, "cas_info", CasLoginStatus::class.java)
        if (casConfig == null) {
            if (!CommonUtils.isNetworkConnected(this)) {
                waitingForNetwork = true
                ServiceErrorHelper.showServiceError(this, "请检查您的网络设置：网络不可用")
                cancelTimeout()
                return
            }
            casPresenter?.loadCasInfo(this, null)
        }
        // Skipped when the cache was empty; the fetch started above then arrives through
        // onCasInfo.
        casConfig?.let {
            if (!CommonUtils.isNetworkConnected(this)) {
                onCasError()
                return
            }
            waitingForNetwork = false
            // When CAS is on, the client is pointed at the cached login address before the reload,
            // the same way onCasInfo does it for fresh data.
            if (isCasEnabled(it)) {
                val casLonginAddr = it.casConfigMap.casLonginAddr
                AppUtils.putFaceFingerprintValue(FaceFingerprintLogin.appContext, "httpUrl", casLonginAddr)
                RetrofitClient.api = null
                RetrofitClient.baseUrl = casLonginAddr
            }
            casPresenter?.loadCasInfo(this, it)
        }
    }

    private fun initServices() {
        // Starts three application-level fetches, the theme request and the auth JS list request.
        // The auth JS list endpoint depends on whether LoginPrefs records a logout. Also re-run
        // from the connection-failure retry through startInitServices.
        MyApplication.instance!!.fetchClusterConfig()
        MyApplication.instance!!.fetchAppConfig()
        MyApplication.instance!!.reportErrorStatus()

        Helpers.applyTransformer(
            RetrofitFactory.createService(10L, ApiUrls.getWorkbenchApiUrl(), ThemeFilter.ThemeService::class.java)
                .fetchThemeConfig()
        ).subscribe(ThemeFetchCallback())

        Helpers.applyTransformer(
            if (LoginPrefs.isLoggedOut(this)) ApiServiceFactory.getSecondaryService().fetchAuthJsListLoggedOut(AppKeyConfig(""))
            else ApiServiceFactory.getSecondaryService().fetchAuthJsList(AppKeyConfig(""))
        ).subscribe(AuthJsListCallback())

        // Read before the privacy request so StartupCallback knows whether any CAS info was ever
        // cached.
        val casStatus = CommonUtils.getUserObject(this, "cas_info", CasLoginStatus::class.java)
        // The launcher needs its lifecycle owner and fragment manager before the request below,
        // which ties its subscription to that owner through autoDisposeConverter.
        agreementDialog = PrivacyDialogLauncher(this)
        agreementDialog?.let {
            it.lifecycleOwner = this
            it.manager = supportFragmentManager
        }
        // Checks the privacy agreement; startup continues in StartupCallback once it is agreed to
        agreementDialog?.let { dialog ->
            val onDecline = { privacyAccepted = false }
            // Called by PrivacyCheckCallback when the agreement is accepted; the rest of startup
            // continues there.
            val onAgree = StartupCallback(casStatus, this)
            Helpers.applyTransformer(
                ApiServiceFactory.getSecondaryService().getPrivacyAgreement(LanguageUtil.getLanguageType(this))
            )
                .`as`(AppUtils.autoDisposeConverter(dialog.lifecycleOwner))
                .subscribe(PrivacyCheckCallback(dialog, onAgree, onDecline))
        }
    }

    override fun onVerifyPrompt() {
        LoginUiActions.onStart(this)
    }

    override fun onAuthRequired(user: UserInfoWrapper?) {
        LoginUiActions.onUserLoaded(this, user)
    }

    /**
     * Stores the update info as JSON under "update_app" when present, then requests the start
     * picture, sending the cached image name and timestamp. PictureDownloadCallback continues the
     * chain with the repository and this activity. Nothing is requested if casPresenter is unset.
     */
    override fun onUpdateInfo(updateInfo: AppUpdateInfo?) {
        if (updateInfo != null) {
            ConfigStore.instance.write("update_app", Gson().toJson(updateInfo))
        }

        val imageInfo = ImageInfo()
        imageInfo.setImgName(CommonUtils.getUserConfigString(this, "imgName"))
        imageInfo.setTimeStame(CommonUtils.getUserConfigString(this, "timeStamp"))

        casPresenter?.let { presenter ->
            Helpers.applyTransformer(
                ApiServiceFactory.getSecondaryService()
                    .getStartPicture(LanguageUtil.getLanguageType(presenter.context), imageInfo)
            )
                .`as`(AppUtils.autoDisposeConverter(presenter.lifecycleOwner))
                .subscribe(PictureDownloadCallback(presenter, this))
        }
    }

    override fun onOptionalUpdate(updateInfo: AppUpdateInfo?) {
        // The update info is stored for the login screen, and startup goes to LoginActivity
        // without attempting automatic login.
        ConfigStore.instance.write("update_app", Gson().toJson(updateInfo))
        navigateWithDelay(null, LoginActivity::class.java)
    }

    /**
     * Clears the cached CAS info and opens LoginActivity with the error message.
     */
    override fun showToast(message: String) {
        // Removing "cas_info" makes the next loadCasConfig or timeout treat the app as having no
        // configuration, so the CAS info is fetched again.
        CommonUtils.removeUserPref(this, "cas_info")
        val bundle = Bundle()
        bundle.putString("error", message)
        bundle.putBoolean("finish", true)
        navigateWithDelay(bundle, LoginActivity::class.java)
    }

    /**
     * Before any CAS info exists, the failure sends the user to the login screen with a restart
     * message. Once CAS info is present, it is handled like a CAS error, which still continues to
     * onLoginSuccess.
     */
    override fun error(errorMessage: String) {
        if (casConfig == null) {
            showToast("检查更新失败，请重启应用！")
        } else {
            onCasError()
        }
    }

    /**
     * If fingerprint login is set up, verifies the fingerprint first; otherwise opens the main activity.
     */
    override fun onLoginSuccess(user: UserInfoWrapper?) {
        // Cancelled first so the timeout cannot navigate away while the fingerprint screen is
        // open.
        cancelTimeout()
        if (CommonUtils.isCasFingerprintReady(this)) {
            FaceFingerprintLogin.startFingerprintActivity(this)
            // The listener is set right after the fingerprint screen starts, and both callbacks
            // clear it so a later result cannot reach this activity.
            FaceFingerprintLogin.eventListener = object : AuthResultListener {
                override fun onResult(status: Int, message: String) {
                    FaceFingerprintLogin.eventListener = null
                    // Status 1000 is the only success. Any other status shows a failure toast and
                    // opens password login above LoginActivity.
                    if (status == 1000) {
                        navigateWithDelay(null, MainActivity::class.java)
                    } else {
                        Toaster.show(R.string.edu_fingerprint_auth_fail)
                        startPasswordLogin(this@SplashActivity)
                    }
                }

                override fun onFinish() {
                    FaceFingerprintLogin.eventListener = null
                    navigateWithDelay(null, LoginActivity::class.java)
                }
            }
        } else {
            navigateWithDelay(null, MainActivity::class.java)
        }
    }

    /**
     * With a saved login, opens LoginOutActivity or MainActivity after a logout, or logs in again;
     * without one, leaves the splash screen.
     */
    override fun onDone() {
        if (hasSavedLogin()) {
            val casBean = this.casConfig
            val prefs = getSharedPreferences("login_user", MODE_PRIVATE)
            // A previous logout sends a non-guest user (isGuestMode == 0) to LoginOutActivity. No
            // CAS info or guest mode goes straight to the main screen.
            if (prefs.getBoolean("is_login_out", false)) {
                if (casBean == null || casBean.isGuestMode != 0) {
                    navigateWithDelay(null, MainActivity::class.java)
                } else {
                    navigateWithDelay(null, LoginOutActivity::class.java)
                }
            } else {
                // If loginPresenter has not been created, nothing happens here and the launch
                // timeout decides the destination.
                val presenter = loginPresenter
                if (presenter != null) {
                    TalkingDataSDK.onPageBegin(MyApplication.appContext, "登录流程")
                    // For CAS-allowed identities, a LoginSession is built from the SDK access
                    // token, login name, stored currentLoginTime and the fixed version "020102",
                    // then sent through RetrofitClient; TokenCallback reports to
                    // LoginResultListener. A CustomException is reported as step 14 with its own
                    // code, any other exception as step 14 with code 9999.
                    if (CommonUtils.isCasAllowedForIdentity(presenter.context)) {
                        val loginName = FaceFingerprintLogin.getLoginName()
                        val listener = LoginResultListener(presenter, this)
                        val auth = AuthManager.getInstance()
                        try {
                            val model = LoginSession()
                            model.setSdkAccessToken(auth.requireSdkAccessToken())
                            model.setLoginName(loginName)
                            model.setCurrentLoginTime(
                                AppUtils.getFaceFingerprintValue(
                                    auth.context,
                                    "currentLoginTime",
                                    ""
                                ) as String?
                            )
                            model.setVersionNum("020102")
                            RetrofitClient.getApi().loginWithUserInfo(model)
                                .enqueue(TokenCallback(auth, listener))
                        } catch (e: CustomException) {
                            listener.onError(14, e.errorCode, e.message, null)
                        } catch (e: Exception) {
                            listener.onError(14, 9999, e.message, null)
                        }
                    } else {
                        // Otherwise, logs in with the stored keyId, authPassword and userId, with
                        // 5 as the third argument, and this activity receives the result.
                        presenter.doLogin(
                            LoginPrefs.getString(presenter.context, "keyId"),
                            LoginPrefs.getString(presenter.context, "authPassword"),
                            5,
                            LoginPrefs.getString(presenter.context, "userId"),
                            this
                        )
                    }
                }
            }
        } else {
            // Without a saved account and password, the destination depends only on tourist mode.
            navigateAfterSplash()
            cancelTimeout()
        }
    }

    override fun onAccountLocked() {
        // These three handlers pass codes 3, 1 and 2 to goToLoginOutWithMessage and finish at
        // once, so neither the three-second minimum nor the navigationStarted guard applies to
        // them.
        MyApplication.instance!!.goToLoginOutWithMessage(3, "")
        finish()
    }

    override fun onNeedRelogin() {
        MyApplication.instance!!.goToLoginOutWithMessage(1, "")
        finish()
    }

    override fun onLoginError(message: String?) {
        cancelTimeout()
        MyApplication.instance!!.goToLoginOutWithMessage(2, message)
        finish()
    }

    override fun onCasError() {
        // The toast distinguishes a server error from no connectivity. Either way, startup
        // continues as if login had succeeded with no user, so an offline launch can still reach
        // the main or fingerprint screen.
        if (CommonUtils.isNetworkConnected(this)) {
            Toaster.show(R.string.edu_net_error_status)
        } else {
            Toaster.show(R.string.edu_net_exception)
        }
        onLoginSuccess(null)
    }

    /**
     * Saves the CAS info; when CAS is enabled, points the SDK at the CAS server and initialises it.
     */
    override fun onCasInfo(casBean: CasLoginStatus) {
        // Guest mode 1 is saved as "touristMode", which navigateAfterSplash reads later.
        val guestMode = casBean.isGuestMode
        CommonUtils.putUserBoolean(this, "touristMode", guestMode == 1)
        val editor: SharedPreferences.Editor = getSharedPreferences("config_user", MODE_PRIVATE).edit()
        editor.putString("cas_info", Gson().toJson(casBean))
        editor.apply()
        // Kept in memory as well, because error, onDone and the CAS paths test casConfig directly.
        casConfig = casBean
        // With CAS on, the address and the isSelfCas flag (casCompany == 1) are saved, the client
        // is pointed at the CAS server and the timeout is cancelled. The SDK init request then
        // runs with this activity as its ActionCallback, so the result comes back through onError.
        if (isCasEnabled(casBean)) {
            CommonUtils.putConfigBoolean(this, "openCas", true)
            val casConfigMap = casBean.casConfigMap
            CommonUtils.putConfigString(this, "casUrl", casConfigMap.casLonginAddr)
            CommonUtils.putConfigBoolean(this, "isSelfCas", casConfigMap.casCompany == 1)
            val casLonginAddr = casConfigMap.casLonginAddr
            AppUtils.putFaceFingerprintValue(FaceFingerprintLogin.appContext, "httpUrl", casLonginAddr)
            RetrofitClient.api = null
            RetrofitClient.baseUrl = casLonginAddr
            cancelTimeout()
            val deviceId = AppUtils.getDeviceId(this)
            val auth = AuthManager.getInstance()
            if (TextUtils.isEmpty("YOUR_AUTH_CODE")) {
                throw CustomException("授权码不能为空！", 1201)
            }
            val initCallback = ActionCallback { code, status, message, data ->
                auth.initSdkWithCallback(this, "YOUR_AUTH_CODE", deviceId, code, status, message, data)
            }
            RetrofitClient.getApi().init().enqueue(InitCallback(auth, initCallback))
        } else {
            CommonUtils.putConfigBoolean(this, "openCas", false)
            casPresenter?.loadAppConfig(this)
        }
    }

    override fun onError(errorCode: Int, errorType: Int, errorMessage: String, data: Any?) {
        // Dispatches on the step code, and errorType 1000 means that step succeeded; any other
        // step code is ignored.
        when (errorCode) {
            // After a successful activation, the login ways are fetched tagged as step 19, so
            // their result returns here. A failed activation clears the activation config and
            // opens the login screen with the message.
            1 -> {
                if (errorType == 1000) {
                    val auth = AuthManager.getInstance()
                    val api = RetrofitClient.getApi()
                    api.getLoginWays(EmptyBean()).enqueue(LoginWayCallback(auth, this, 19))
                } else {
                    ConfigStore.instance.remove("cas_activate_config")
                    showToast("激活应用失败：$errorMessage")
                }
            }
            // Saves the account-activation switch, name and link. If data is not an AccountStatus
            // or any getter throws, only the switch is removed.
            17 -> {
                if (errorType == 1000) {
                    try {
                        val accountStatus = data as AccountStatus
                        ConfigStore.instance.write(
                            "cas_activate_config",
                            accountStatus.getAccountActivation().isOpen
                        )
                        ConfigStore.instance.write(
                            "cas_activate_name",
                            accountStatus.getAccountActivation().getName()
                        )
                        ConfigStore.instance.write(
                            "cas_activate_url",
                            accountStatus.getAccountActivation().getHref()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ConfigStore.instance.remove("cas_activate_config")
                    }
                }
            }
            // Saves the WeChat id and secret and the QQ id from the third-party login ways, then
            // loads the app configuration whether or not the fetch succeeded. For example, a way
            // with getThridLogin() "moble_qq" stores only "login_qq_id".
            19 -> {
                if (errorType == 1000) {
                    for (way in FaceFingerprintLogin.getLoginWays()) {
                        if ("moble_weixin" == way.getThridLogin()) {
                            ConfigStore.instance.write("login_wx_id", way.getAppId())
                            ConfigStore.instance.write("login_wx_secret", way.getAppSecret())
                        } else if ("moble_qq" == way.getThridLogin()) {
                            ConfigStore.instance.write("login_qq_id", way.getAppId())
                        }
                    }
                }
                casPresenter?.loadAppConfig(this)
            }
        }
    }

    /**
     * A saved login needs both a non-empty account and a non-empty password; either one alone
     * counts as none.
     */
    private fun hasSavedLogin(): Boolean {
        val account = CommonUtils.getUserConfigString(this, "loginAccount")
        val password = LoginPrefs.getString(this, "authPassword")
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)
    }

    /**
     * Used when there is no saved login, and by the timeout.
     */
    private fun navigateAfterSplash() {
        if (CommonUtils.getUserBoolean(this, "touristMode")) {
            navigateWithDelay(null, MainActivity::class.java)
        } else {
            navigateWithDelay(null, LoginActivity::class.java)
        }
    }

    /**
     * When the debug flag "location_cas" is set, "CAS_TEST" decides, ignoring the server.
     * Otherwise, only getCasStatus() == 1 enables CAS, so a status of 0 or 2 turns it off.
     */
    private fun isCasEnabled(casBean: CasLoginStatus): Boolean {
        val debugFlag = AppUtils.getDebugBoolean(this, "location_cas")
        return if (debugFlag) {
            AppUtils.getDebugBoolean(this, "CAS_TEST")
        } else {
            casBean.getCasStatus() == 1
        }
    }

    /**
     * Called only from StartupCallback, just before loadCasConfig. The handler uses the calling
     * thread's looper and fires onLaunchTimeout after 8000 ms.
     */
    private fun scheduleTimeout() {
        timeoutHandler = Handler()
        timeoutHandler!!.postDelayed(timeoutRunnable, 8000L)
    }

    /**
     * Can be called any number of times; afterwards timeoutHandler is null until the next
     * scheduleTimeout.
     */
    private fun cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler!!.removeCallbacks(timeoutRunnable)
        }
        if (timeoutHandler != null) {
            timeoutHandler!!.removeCallbacksAndMessages(null)
        }
        timeoutHandler = null
    }

    /**
     * Only the first call has any effect, and none does once the activity is finishing.
     */
    private fun navigateWithDelay(extras: Bundle?, destination: Class<*>) {
        if (isFinishing || navigationStarted) return
        navigationStarted = true

        cancelTimeout()

        val intent = Intent(this, destination)
        intent.putExtra("privacy", privacyAccepted)

        // Keeps the splash up at least 3000 ms from onCreate; for example, 1200 ms elapsed gives
        // an 1800 ms delay, and 4500 ms elapsed gives 0.
        val elapsedTime = (System.currentTimeMillis() - startTimeMillis).toInt()
        val delay = if (elapsedTime > 3000) 0 else 3000 - elapsedTime

        // Extras are attached when the launch runs. The splash finishes 2000 ms after starting the
        // next screen, so it stays behind it during the transition.
        navigationHandler.postDelayed({
            extras?.let { intent.putExtras(it) }
            startActivity(intent)
            navigationHandler.postDelayed({ finish() }, 2000L)
        }, delay.toLong())
    }

    /**
     * Receives the privacy check's message when the agreement is accepted and chooses one of three
     * outcomes in order.
     */
    private class StartupCallback(
        private val casConfig: CasLoginStatus?,
        private val activity: SplashActivity
    ) : (String) -> Unit {
        override fun invoke(message: String) {
            // The fixed connection-failure message with no cached CAS info offers a retry
            // (SplashLoginAction) or network settings. A local "privacyCodeLocal" of 0 shows a tip
            // whose action closes the app. Otherwise the SDKs are set up and CAS loading begins.
            when {
                "无法连接服务器，请稍后重试：服务器连接错误" == message && casConfig == null -> {
                    val fm = activity.supportFragmentManager
                    AppUtils.showNoTitleDialogWithOptions(
                        fm,
                        "服务器连接失败：\n\n1.请检查app是否拥有网络权限\n2.网络正常依旧无法访问，请联系管理员",
                        "重试", "开启网络权限", null, null,
                        true, false, false,
                        SplashLoginAction(activity),
                        SplashNetworkSettingsAction(activity),
                        88
                    )
                }

                ConfigStore.instance.readInt("privacyCodeLocal", 0) == 0 -> {
                    val fm = activity.supportFragmentManager
                    AppUtils.showTipsDialog(
                        fm, "获取数据失败，请打开app重试",
                        SplashFinishAction(activity)
                    )
                }

                else -> {
                    val app = MyApplication.instance
                    val tbsSettings = HashMap<String, Any>()
                    tbsSettings["use_speedy_classloader"] = true
                    tbsSettings["use_dexloader_service"] = true
                    // The TBS settings are applied before initX5Environment, and downloading is
                    // allowed without Wi-Fi.
                    QbSdk.initTbsSettings(tbsSettings)
                    val tencentCallback = X5PreInitCallback(app)
                    QbSdk.setDownloadWithoutWifi(true)
                    QbSdk.initX5Environment(app!!.getApplicationContext(), tencentCallback)
                    EDUPush.initPush(app, ApiUrls.portalBaseUrl, false)
                    val context: Context = MyApplication.appContext!!
                    TalkingDataSDK.setVerboseLogDisable()
                    TalkingDataSDK.initSDK(
                        context, "YOUR_TALKINGDATA_APP_ID",
                        context.getString(R.string.app_name),
                        context.getString(R.string.app_name)
                    )
                    TalkingDataSDK.setReportUncaughtExceptions(true)
                    Reporter.init(app)
                    // The timeout starts before loadCasConfig, so the 8 seconds cover CAS loading
                    // and automatic login.
                    activity.scheduleTimeout()
                    activity.loadCasConfig()
                }
            }
        }
    }

    companion object {
        /** The retry of the connection-failure dialog runs startup again. */
        @JvmStatic
        fun startInitServices(activity: SplashActivity) = activity.initServices()

        /**
         * Re-reads the cached CAS info from storage. None opens login with a timeout message. A
         * saved login goes to LoginOutActivity for a logged-out non-guest, and to the main screen
         * otherwise. With CAS enabled, an empty SDK token counts as an activation timeout. Any
         * other case shows a toast and uses navigateAfterSplash. If a navigation has already
         * begun, navigateWithDelay ignores this one.
         */
        @JvmStatic
        private fun onLaunchTimeout(activity: SplashActivity) {
            if (activity.isDestroyed) return
            val casBean = CommonUtils.getUserObject(activity, "cas_info", CasLoginStatus::class.java)
            when {
                casBean == null -> activity.showToast("获取应用配置超时，请检查网络后重启应用")
                activity.hasSavedLogin() -> {
                    val prefs =
                        activity.getSharedPreferences("login_user", Context.MODE_PRIVATE)
                    if (casBean.isGuestMode == 0 && prefs.getBoolean("is_login_out", false)) {
                        activity.navigateWithDelay(null, LoginOutActivity::class.java)
                    } else {
                        activity.navigateWithDelay(null, MainActivity::class.java)
                    }
                }
                activity.isCasEnabled(casBean) -> {
                    if (TextUtils.isEmpty(FaceFingerprintLogin.getSdkAccessToken())) {
                        activity.showToast("激活应用超时，请检查网络后重启应用")
                    } else {
                        Toaster.show(R.string.edu_operation_time_out)
                        activity.navigateAfterSplash()
                    }
                }
                else -> {
                    Toaster.show(R.string.edu_operation_time_out)
                    activity.navigateAfterSplash()
                }
            }
        }

        /**
         * Starts LoginActivity and PWLoginActivity together, passing the saved account and
         * "login_key_id", so back from password login lands on LoginActivity. The splash is
         * finished directly rather than through navigateWithDelay.
         */
        @JvmStatic
        private fun startPasswordLogin(activity: SplashActivity) {
            val passwordLoginIntent = Intent(activity, PWLoginActivity::class.java)
            passwordLoginIntent.putExtra(
                "account",
                CommonUtils.getUserConfigString(activity, "loginAccount")
            )
            passwordLoginIntent.putExtra(
                "keyId",
                CommonUtils.getUserConfigString(activity, "login_key_id")
            )
            val chainIntents = arrayOf(Intent(activity, LoginActivity::class.java), passwordLoginIntent)
            activity.startActivities(chainIntents)
            activity.finish()
        }
    }
}
