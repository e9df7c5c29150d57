/*
 * Debug screen where a tester picks the portal and IM server base URLs, sets two CAS flags and
 * opens test features. onCreate loads the saved URLs, falling back to ApiUrls defaults, and binds
 * switches that save their state at once. It also builds RetrofitClient.apiService on first use
 * and fires one request. In the selectUrl dialog, each preset writes both text fields and ApiUrls,
 * then refreshes the CAS status from the secondary service. startApp normalizes the edited URLs,
 * wipes stored login data if either changed, saves them and restarts the process.
 */
package com.edu.eduapp

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.databinding.ActivityDebugBinding
import com.edu.eduapp.dialog.LoadingDialog
import com.edu.eduapp.dialog.TipsDebugPUBDialog
import com.edu.eduapp.dialog.download.DownloadingDialog
import com.edu.eduapp.function.other.face.CollectFaceActivity
import com.edu.eduapp.function.other.webview.ScanQRTool
import com.edu.eduapp.test.ScrollNumActivity
import com.edu.eduapp.test.ShareTestActivity
import com.edu.eduapp.test.TimeTestActivity
import com.edu.eduapp.third.login.QQLogin
import com.github.iielse.switchbutton.SwitchView
import com.hjq.toast.Toaster
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tencent.connect.common.Constants
import com.tencent.mmkv.MMKV
import com.tencent.tauth.Tencent
import lib.gen.outline.rx.RxOutline
import app.util.AppUtils
import app.util.FaceFingerprintLogin
import app.pay.login.AuthResult
import app.pay.wx.ConfigStore
import app.util.prefs.SpEditorCompat as SpEditorApply
import app.util.prefs.SpEditorCompat as SpEditorHelper
import app.util.prefs.LoginPrefs
import app.util3.LanguageUtil
import app.config.ApiUrls
import app.config.ConsumeCallback
import app.config.ApplyConfigAction
import app.network.BaseCallback
import app.network.RetrofitFactory
import app.network.ApiServiceFactory
import app.network.EduApiService
import app.network.ResponseTransformer
import app.bean.CasLoginStatus
import app.bean.DcCodeInfo
import app.bean.ApiResponse
import app.network2.RetrofitClient
import app.debug.decode.DecodeTestInfo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * 调试界面，用于修改接口地址
 */
class DebugActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Process-wide counters held in the companion; this class only resets debugCount (refreshToken
     * button) and exposes addCount so other code can raise it one step per call.
     */
    @Keep
    companion object {

        var maxDebug = 2

        var debugCount = 2

        fun addCount() {
            debugCount++
        }
    }

    /**
     * MainScope uses the main dispatcher; coroutineContext below delegates to it, so the bare
     * launch in onClick runs its UI work on the main thread.
     */
    private val scope: CoroutineScope = MainScope()

    /**
     * Portal URL as loaded in onCreate (saved value or ApiUrls default). startApp compares the
     * normalized edited value against it to decide whether to wipe login data. The dzzj scan
     * builds its request URL from it, so a preset choice or a text edit does not change that URL.
     */
    var combUrl: String = ""

    /**
     * IM URL as loaded in onCreate; it plays the same baseline role as combUrl in the startApp
     * comparison.
     */
    var combImUrl: String = ""

    val tag = "DebugActivity"

    lateinit var bind: ActivityDebugBinding

    /**
     * Applies a default Configuration to the resources each time they are fetched, so fontScale
     * goes back to its default value on every call rather than once.
     */
    override fun getResources(): Resources {
        //字体大小不随系统更改
        val res = super.getResources()
        val newConfiguration = Configuration()
        newConfiguration.setToDefaults()
        res.updateConfiguration(newConfiguration, res.displayMetrics)
        return res
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the QQ login request code is forwarded to the Tencent SDK, and only when a listener
        // exists to receive it; super still runs for every code.
        if (requestCode == Constants.REQUEST_LOGIN) {
            if (QQLogin.get().loginListener != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, QQLogin.get().loginListener)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bind = ActivityDebugBinding.inflate(layoutInflater)
        setContentView(bind.root)

        combUrl = AppUtils.getString(baseContext, "COMB_URL")
        // An empty saved string means nothing was stored yet, so the compiled default is used
        // instead.
        if (combUrl.isEmpty()) {
            combUrl = ApiUrls.getComb()
        }

        combImUrl = AppUtils.getString(baseContext, "COMB_IM_URL")
        if (combImUrl.isEmpty()) {
            combImUrl = ApiUrls.getCombIM()
        }


        bind.combUrl.setText(combUrl)
        bind.combImUrl.setText(combImUrl)
        // Both switches restore their last saved state from boolean prefs. The location_cas state
        // also decides whether openCasLayout is shown.
        bind.locationCas.isOpened = AppUtils.getBoolean(baseContext, "location_cas")
        bind.openCas.isOpened = AppUtils.getBoolean(baseContext, "CAS_TEST")

        // Each toggle writes its pref immediately, so the flag persists without pressing startApp.
        // Turning this switch off hides the CAS test row, but the CAS_TEST value stays stored.
        bind.locationCas.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.isOpened = true
                bind.openCasLayout.visibility = View.VISIBLE
                AppUtils.putBoolean(baseContext, "location_cas", true)
            }

            override fun toggleToOff(view: SwitchView) {
                view.isOpened = false
                bind.openCasLayout.visibility = View.GONE
                AppUtils.putBoolean(baseContext, "location_cas", false)
            }
        })

        bind.openCas.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.isOpened = true
                AppUtils.putBoolean(baseContext, "CAS_TEST", true)
            }

            override fun toggleToOff(view: SwitchView) {
                view.isOpened = false
                AppUtils.putBoolean(baseContext, "CAS_TEST", false)
            }
        })

        // Applies the restored state to the layout once, matching what the listener does on later
        // toggles.
        if (bind.locationCas.isOpened) {
            bind.openCasLayout.visibility = View.VISIBLE
        } else {
            bind.openCasLayout.visibility = View.GONE
        }

        // Reports permission as granted to the Tencent SDK before any qqLogin click can use it.
        Tencent.setIsPermissionGranted(true)

        // 懒加载接口服务
        if (RetrofitClient.apiService == null) {
            // Double-checked locking: the second null check inside the lock keeps two callers from
            // both creating the service. If creation throws, apiService stays null.
            synchronized(RetrofitClient::class.java) {
                if (RetrofitClient.apiService == null) {
                    val baseUrl = ApiUrls.getBaseUrl()
                    try {
                        RetrofitClient.apiService = RetrofitClient.createRetrofit(baseUrl).create(EduApiService::class.java)
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }
        }

        // Skipped when apiService could not be set above. The result is ignored by
        // CasStatusSubscriber.
        RetrofitClient.apiService?.postDevDecodeTest(
                DecodeTestInfo("123")
        )?.compose(ResponseTransformer())
                ?.subscribe(CasStatusSubscriber())
    }

    fun openAuthScheme(view: View?) {

    }

    @SuppressLint("SetTextI18n")
    fun onClick(view: View) {
        // Dispatches by view id; any id not listed does nothing.
        when (view.id) {
            R.id.scan -> {
                val tipsDebugPUBDialog = TipsDebugPUBDialog()
                // The tag is the current time in milliseconds, giving each shown dialog its own
                // tag. Scanning starts only when the dialog invokes defineCallback, which is
                // assigned right after show.
                tipsDebugPUBDialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                tipsDebugPUBDialog.defineCallback = {
                    val scanQRTool = ScanQRTool(this)
                    scanQRTool.callback = ApplyConfigAction(this)
                    scanQRTool.startScan("")
                }
            }
            R.id.downApk -> {
                // The download dialog opens only when every requested permission is granted;
                // otherwise a toast explains the refusal.
                AppUtils.requestPermissionsForActivity(this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), "读取手机存储") { isAllGranted ->
                    when (isAllGranted) {
                        true -> {
                            val downloadingDialog = DownloadingDialog()
                            val bundle = Bundle()
                            bundle.putString("url", "http://chat-demo.example/blade-platform/file/20221207/10b72ab9b754401c99adabe8c20c450a.apk")
                            downloadingDialog.arguments = bundle
                            downloadingDialog.show(supportFragmentManager, "downloading")
                        }
                        else -> {
                            Toaster.show(R.string.edu_permission_not_allowed)
                        }
                    }
                }
            }
            R.id.dzzj -> {
                val scanQRTool = ScanQRTool(this)
                // The scanned text becomes dcCode and is posted to a path under combUrl.
                // autoDisposeConverter ties the subscription to this activity's lifecycle.
                scanQRTool.callback = {
                    val url = "${combUrl}blade-workbench/api/getApi/apiData/DZMXF/"
                    RxOutline.wrap(RetrofitFactory.createHttpService().submitUrlWithAppKey(url,
                            DcCodeInfo().apply {
                                this.dcCode = it
                            }))
                            .`as`(AppUtils.autoDisposeConverter(this))
                            .subscribe(ConsumeCallback())
                }
                scanQRTool.startScan("")
            }
            R.id.share -> {
                AppUtils.startActivityFor(this, ShareTestActivity::class.java)
            }
            R.id.refreshToken -> {
                debugCount = 0
            }
            R.id.qqLogin -> {
                // login is started before callback is set, which works because the result only
                // arrives later through onActivityResult.
                QQLogin.get().login(this)
                QQLogin.get().callback = QQLoginCallback
            }
            R.id.startCamera -> {
                AppUtils.startActivityFor(this, CollectFaceActivity::class.java)
            }
            R.id.timeTest -> {
                AppUtils.startActivityFor(this, TimeTestActivity::class.java)
            }
            R.id.gundong -> {
                AppUtils.startActivityFor(this, ScrollNumActivity::class.java)
            }
            R.id.xiaochengxu -> {
                // 打开支付宝小程序
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("alipays://platformapi/startapp?appId=20170713077xxxxx&page=x/yz&query=xx%3dxx")
                        )
                )
            }
            R.id.selectUrl -> {
                val builder = QMUIDialog.CustomDialogBuilder(this)
                builder.setSkinManager(QMUISkinManager.defaultInstance(this))
                // The custom layout holds three preset options. findViewById may return null, in
                // which case that option gets no listener.
                val dialog = builder.setLayout(R.layout.debug_select_view).create()
                val kaifa = dialog.findViewById<TextView>(R.id.kaifa)
                kaifa?.setOnClickListener {
                    setKaifaUrls(dialog, kaifa)
                }
                val ceshi = dialog.findViewById<TextView>(R.id.ceshi)
                ceshi?.setOnClickListener {
                    setCeshiUrls(dialog, ceshi)

                }
                val yanshi = dialog.findViewById<TextView>(R.id.yanshi)
                yanshi?.setOnClickListener {
                    setYanshiUrls(dialog, yanshi)
                }

                dialog.show()
            }
            R.id.startApp -> {
                val portalUrl = bind.combUrl.text.toString().trim()
                val imUrl = bind.combImUrl.text.toString().trim()
                ApiUrls.COMB = portalUrl
                ApiUrls.COMB_IM = imUrl
                if (!ApiUrls.COMB.endsWith("/")) {
                    ApiUrls.COMB = "${ApiUrls.COMB}/"
                }

                if (!ApiUrls.COMB_IM.endsWith("/")) {
                    ApiUrls.COMB_IM = "${ApiUrls.COMB_IM}/"
                }

                // A change to either URL clears the user and CAS prefs, the MMKV store, face and
                // fingerprint data and LoginPrefs. This keeps a session from the old server from
                // carrying over.
                if (ApiUrls.COMB_IM != combImUrl
                        || ApiUrls.COMB != combUrl
                ) {
                    val userEditor = getSharedPreferences("config_user", MODE_PRIVATE).edit()
                    userEditor.clear()
                    SpEditorHelper.applyEdit(userEditor)
                    val casEditor = getSharedPreferences("config_cas", MODE_PRIVATE).edit()
                    casEditor.clear()
                    SpEditorApply.applyEdit(casEditor)
                    MMKV.mmkvWithID(ConfigStore.instance.mmapId).clearAll()

                    FaceFingerprintLogin.clearFaceFingerprintData()

                    LoginPrefs.clearAll(this)
                }

                // The URLs are saved and reloaded into MyApplication, a loading dialog is shown
                // for 1.5 s, and then the launcher intent is started with CLEAR_TASK. The process
                // then kills itself, so the app restarts and reads the saved URLs.
                launch {
                    AppUtils.putString(baseContext, "COMB_URL", ApiUrls.COMB)
                    AppUtils.putString(baseContext, "COMB_IM_URL", ApiUrls.COMB_IM)
                    // The !! throws if MyApplication.instance is null at this point.
                    MyApplication.instance!!.loadServerUrls()
                    showLoadingDialog()
                    delay(1500L)
                    dismissLoadingDialog()
                    // 重新启动应用并结束当前进程
                    this@DebugActivity.packageManager.getLaunchIntentForPackage(this@DebugActivity.packageName)?.let { intent ->
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        this@DebugActivity.startActivity(intent)
                    }
                    android.os.Process.killProcess(android.os.Process.myPid())
                }

            }
        }
    }



    /**
     * Shows a toast only for a failed login that carries a message; success and message-less
     * failures are ignored.
     */
    private object QQLoginCallback : Function3<Boolean, String?, AuthResult?, Unit> {
        override fun invoke(isSuccess: Boolean, msg: String?, authResult: AuthResult?) {
            if (!isSuccess && msg != null) {
                AppUtils.showToast(msg)
            }
        }
    }

    /**
     * Like the other two presets: sets both fields and ApiUrls to a fixed pair, closes the dialog,
     * then queries CAS status from the newly chosen server.
     */
    private fun setKaifaUrls(dialog: QMUIDialog, view: View) {
        bind.combUrl.setText("http://web-dev.example/")
        bind.combImUrl.setText("http://chat-dev.example/imApi/")
        dialog.dismiss()
        ApiUrls.COMB = "http://web-dev.example/"
        ApiUrls.COMB_IM = "http://chat-dev.example/imApi/"
        refreshCasStatus()
    }

    private fun setCeshiUrls(dialog: QMUIDialog, view: View) {
        bind.combUrl.setText("http://web-qa.example/")
        bind.combImUrl.setText("http://chat-qa.example/imApi/")
        dialog.dismiss()
        ApiUrls.COMB = "http://web-qa.example/"
        ApiUrls.COMB_IM = "http://chat-qa.example/imApi/"
        refreshCasStatus()
    }

    private fun setYanshiUrls(dialog: QMUIDialog, view: View) {
        bind.combUrl.setText("http://web-demo.example/")
        bind.combImUrl.setText("http://chat-demo.example/imApi/")
        dialog.dismiss()
        ApiUrls.COMB = "http://web-demo.example/"
        ApiUrls.COMB_IM = "http://chat-demo.example/imApi/"
        refreshCasStatus()
    }

    /**
     * Set by showLoadingDialog and cleared by dismissLoadingDialog; finally nulls it even if
     * dismiss throws.
     */
    private var loadingDialog: LoadingDialog? = null

    private fun dismissLoadingDialog() {
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            "dismissPromptDialog: ${e.message}"
        } finally {
            loadingDialog = null
        }
    }

    private fun showLoadingDialog() {
        // The try block keeps a failure to create or show the dialog from crashing the restart
        // sequence in startApp.
        try {
            loadingDialog = LoadingDialog()
            val bundle = Bundle()
            bundle.putBoolean("OnTouch", true)
            loadingDialog?.arguments = bundle
            loadingDialog?.show(supportFragmentManager, this.javaClass.simpleName)
        } catch (e: Exception) {
            "showPromptDialog: ${e.message}"
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Callbacks that do nothing; used only as the subscriber for the decode test request in
     * onCreate.
     */
    class CasStatusSubscriber : BaseCallback<ApiResponse<*>>() {

        override fun onSuccess(result: ApiResponse<*>) {
        }

        override fun onFail(msg: String?) {

        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshCasStatus() {
        bind.casStatus.text = "当前服务器统一身份证状态：获取中"
        ApiServiceFactory.secondaryService = null
        ApiServiceFactory.getSecondaryService().getCasConfigInfo(LanguageUtil.getLanguageType(this))
                .compose(ResponseTransformer())
                .`as`(AppUtils.autoDisposeConverter(this))
                .subscribe(object : BaseCallback<ApiResponse<CasLoginStatus>>() {
                    override fun onSuccess(result: ApiResponse<CasLoginStatus>) {
                        // Status 1000 with casStatus 1 shows open; any other casStatus shows
                        // closed. Any other status shows the server's msg, and onFail shows the
                        // failure msg.
                        if (result.status == 1000) {
                            if (result.result.casStatus == 1) {
                                bind.casStatus.text = "当前服务器统一身份证状态：开启"
                            } else {
                                bind.casStatus.text = "当前服务器统一身份证状态：关闭"
                            }
                        } else {
                            bind.casStatus.text = "当前服务器统一身份证状态：${result.msg}"
                        }
                    }

                    override fun onFail(msg: String?) {
                        bind.casStatus.text = "当前服务器统一身份证状态：${msg}"
                    }
                })
    }
}
