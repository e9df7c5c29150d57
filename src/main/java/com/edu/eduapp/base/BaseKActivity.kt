/*
 * Gives activities a shared onCreate sequence. It sends the user to the splash screen when
 * StateHolder holds no selection, then applies the theme and builds the view through the
 * ViewActivity hooks. It can register with EventBus and can create a CoreManager, then reads the
 * stored userId and runs initData and initView. The CoreManager's ready callback fans out to
 * coreStatusListeners, a list that fragments add to. It also offers helpers for the loading dialog
 * and for messages, picks the locale from the stored language setting, and runs a main-thread
 * coroutine scope that onDestroy cancels.
 */
package com.edu.eduapp.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.AppUtils
import app.base.ServiceErrorHelper
import app.state.StateHolder
import app.pay.crash.CrashReporter
import app.report.dialog.ThemeUtils
import app.util3.CommonUtils
import app.util3.LanguageUtil
import app.util.prefs.LoginPrefs
import com.edu.eduapp.dialog.LoadingDialog
import com.edu.eduapp.function.login.SplashActivity
import com.edu.eduapp.xmpp.base.CoreManager
import com.edu.eduapp.xmpp.eventbus.MessageEventBG
import com.edu.eduapp.xmpp.xmpp.CoreStatusListener
import com.edu.eduapp.xmpp.xmpp.XmppConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus

abstract class BaseKActivity : AppCompatActivity(), CoroutineScope {
    @get:JvmName("contextField")
    lateinit  var context: Context
    lateinit  var className: String
    private lateinit  var userId: String
    /**
     * MainScope backs coroutineContext, so coroutines launched from the activity are cancelled by
     * the cancel() call in onDestroy.
     */
    private val scope: CoroutineScope = MainScope()
    @JvmField
    var coreManager: CoreManager? = null

    private var loadingDialog: LoadingDialog? = null
    /**
     * Stays null unless isCoreServiceEnabled is true; the list is created right after the
     * CoreManager.
     */
    var coreStatusListeners: MutableList<CoreStatusListener>? = null

    open fun initData(){

    }
    open fun dismissLoadingDialog() {
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            // ignored

        } finally {
            loadingDialog = null
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A selectedId of -1 starts SplashActivity in a cleared task and finishes this activity.
        if(StateHolder.instance.selectedId==-1){
            val intent = Intent(this, SplashActivity::class.java)
           intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }

        try {
            ThemeUtils.applyTheme(this)
            className = javaClass.simpleName
            context  = this
            // Runs before the binding exists, so subclasses can prepare state that the view setup
            // needs.
            initBeforeContentView()
            (this as ViewActivity<*>).setUpBinding()
            (this as ViewActivity<*>).initListener()
            // A subclass that is not a ViewActivity throws ClassCastException here, which the
            // catch below reports before finishing the activity.
            setContentView((this as ViewActivity<*>).binding.root)


            if (isEventBusEnabled()) {
                EventBus.getDefault().register(this)
            }
            if (isCoreServiceEnabled()) {
                // 核心服务是否需要初始化
                coreManager = CoreManager(this) {
                    // The callback walks whatever listeners are in the list when it fires, and
                    // does nothing while the list is still null.
                    if (coreStatusListeners != null) {
                        for (listener in coreStatusListeners!!) {
                            listener.onCoreReady()
                        }
                    }
                }
                coreStatusListeners = ArrayList()
                if (isCoreManagerEnabled()) {
                    coreManager?.initService()
                }
            }
            // getLoginUserId reads this lateinit field, so calling it before this line, or after
            // setup failed earlier, throws UninitializedPropertyAccessException.
            userId = LoginPrefs.getString(this, "userId")
            initData()
            (this as ViewActivity<*>).initView()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception during setup is printed, reported and ends the activity.
            CrashReporter.report(e)
            finish()
        }
    }
    open fun initBeforeContentView() {
    }
    override fun onDestroy() {
        super.onDestroy()

        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
        if (coreManager != null) {
            // The CoreManager is released under the class's simple name, which getTag returns.
            coreManager!!.destroy(getTag())
        }
        AppUtils.hideSoftInput(this)
        cancel()
    }

    override fun onResume() {
        super.onResume()
        // States 0, 1 and 3 each post MessageEventBG(true) on every resume.
        if (XmppConnectionManager.mXMPPCurrentState == 0
            || XmppConnectionManager.mXMPPCurrentState == 1
            || XmppConnectionManager.mXMPPCurrentState == 3
        ) {
            EventBus.getDefault().post(MessageEventBG(true))
        }
    }

    open fun getUserName(): String {
        return LoginPrefs.getString(this, "userName")
    }
    open fun showLoadingDialogWithContent(content: String?) {
        try {
            loadingDialog = LoadingDialog()
            val bundle = Bundle()
            bundle.putBoolean("OnTouch", true)
            // The text is passed under the "content" key with OnTouch true, and the previous
            // dialog is not dismissed first.
            bundle.putString("content",content)
            loadingDialog?.arguments = bundle

            loadingDialog?.show(supportFragmentManager, javaClass.simpleName)
        } catch (e: Exception) {
            // ignored

        }
    }

    open fun getImAccount(): String {
        return LoginPrefs.getString(this, "imAccount")
    }

    fun getTag(): String {
        return className
    }

    open fun isEventBusEnabled(): Boolean = false
    open fun isCoreServiceEnabled(): Boolean = true

    open fun getLoginUserId(): String {
        return userId
    }

    open fun isCoreManagerEnabled(): Boolean = true

    open fun showToast(id: Int) {
        // No message is shown while the activity is finishing.
        if (isFinishing) {
            return
        }
        ServiceErrorHelper.showServiceError(this, getString(id))
    }

    open fun showLoadingDialog() {
        // Any earlier dialog is dismissed first, so only one instance is tracked at a time.
        dismissLoadingDialog()
        try {
            loadingDialog = LoadingDialog()
            val bundle = Bundle()
            bundle.putBoolean("OnTouch", true)

            loadingDialog?.arguments = bundle

            loadingDialog?.show(supportFragmentManager, javaClass.simpleName)
        } catch (e: Exception) {
            // ignored

        }
    }


    open fun showToastText(s: String?) {
        if (isFinishing) {
            return
        }
        ServiceErrorHelper.showServiceError(this, s)
    }
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun attachBaseContext(newBase: Context?) {
        val language = CommonUtils.getUserInt(newBase,"languageType")
        // A stored language of 0 keeps the incoming context; any other value wraps it with the
        // matching locale.
        if (language==0) {
            super.attachBaseContext(newBase)
        } else {
            super.attachBaseContext(LanguageUtil.applyLocale(newBase, language))
        }

    }



    override fun getResources(): Resources {
        val res = super.getResources()
        val config = Configuration()
        // The configuration is reset to defaults on every call, so settings such as font scale go
        // back to their defaults.
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }
}
