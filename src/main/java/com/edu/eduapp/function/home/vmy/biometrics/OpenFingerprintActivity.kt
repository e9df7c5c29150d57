/*
 * Lets the signed-in user bind or clear fingerprint login and choose whether fingerprint is used
 * to log in. initView first checks device support; if the check fails it shows a warning and
 * closes. Otherwise it swaps one of two layouts into binding.viewGroup, depending on whether
 * fingerprint is already enabled. Bind and unbind requests carry AuthManager tokens through
 * RetrofitClient, with this activity passed as the ActionCallback. onError handles request code 8
 * (bind) and 9 (clear), treating error code 1000 as success. A per-user boolean preference, keyed
 * by the user id followed by "fingerprint", holds the login switch state; the toggle and both
 * successful outcomes write it.
 */
package com.edu.eduapp.function.home.vmy.biometrics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.edu.cas.net.CustomException
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityFingerprintBinding
import com.edu.eduapp.dialog.WaringDialog
import com.github.iielse.switchbutton.SwitchView
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.tendcloud.tenddata.TalkingDataSDK

import app.util.AppUtils
import app.util.FaceFingerprintLogin
import app.util.ActionCallback
import app.fingerprint.AuthResultListener
import app.auth.face.AuthManager
import app.auth.face.FingerprintCallback
import app.auth.face.FingerprintVerifyCallback
import app.auth.face.RetrofitClient
import app.account.model.ServiceTokenInfo
import app.util3.CommonUtils
import app.util.AppUtils as TipsUtils
import app.ui.callback.WaringActionListener
import app.ui.callback.WaringSecondaryListener

/**
 * Implements ActionCallback so that it can be handed to the bind and unbind request callbacks and
 * to the catch blocks below.
 */
class OpenFingerprintActivity : ViewActivity<ActivityFingerprintBinding>(),
    ActionCallback {

    override fun initView() {
        val statusBean = AppUtils.checkFingerprintState(this)
        // 1000 means fingerprint authentication is available
        if (statusBean.code != 1000) {
            // The dialog shows the state's message, and the activity finishes from the dialog's
            // callback; the return keeps either layout from being inflated.
            AppUtils.showWarningTipsDialog(
                supportFragmentManager, statusBean.message
            ) {
                finish()
            }
            return
        }

        // The opened layout offers clearing and the login switch, while the set layout offers
        // binding.
        if (FaceFingerprintLogin.isFingerprintEnabled()) {
            showFingerprintOpenedView()
        } else {
            showFingerprintSetView()
        }
    }

    override fun initListener() {
        binding = ActivityFingerprintBinding.inflate(layoutInflater)
    }

    fun showFingerprintOpenedView() {
        // Both layout methods empty viewGroup first, so switching between them after a bind or
        // clear never stacks two layouts.
        binding.viewGroup.removeAllViews()
        // With attachToRoot true, inflate returns viewGroup itself, so the lookups inside run
        // search the layout just attached.
        LayoutInflater.from(this).inflate(
            R.layout.fingerprint_open_layout, binding.viewGroup, true
        ).run {
            this.findViewById<TextView>(R.id.clearFingerprint)
                .setOnClickListener(this@OpenFingerprintActivity::onClick)

            val startAntSwitch = this.findViewById<SwitchView>(R.id.startAnth)
            // The switch starts from the stored per-user flag; for example, if getUserId returns
            // 42, it reads the key "42fingerprint".
            startAntSwitch.toggleSwitch(CommonUtils.getBoolean(context, "${FaceFingerprintLogin.getUserId()}" + "fingerprint"))

            startAntSwitch.setOnClickListener {
                handleFingerprintToggle(startAntSwitch, this@OpenFingerprintActivity, it)
            }
        }
    }

    fun showFingerprintSetView() {
        binding.viewGroup.removeAllViews()
        LayoutInflater.from(this).inflate(
            R.layout.fingerprint_set_layout, binding.viewGroup, true
        ).findViewById<QMUIAlphaButton>(R.id.openSetting)
            .setOnClickListener(this@OpenFingerprintActivity::onClick)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.clearFingerprint -> {
                val text = getString(R.string.edu_is_clear_fingerprint)
                // Deferred until the user confirms the dialog: shows loading, then sends the
                // unbind request with the current SDK and user access tokens. Exceptions thrown
                // while building or enqueuing the request are reported at once as request 9, with
                // the CustomException's code or 9999 for anything else.
                val action: () -> Unit = {
                    showLoadingDialog()
                    val callback: ActionCallback? = this@OpenFingerprintActivity
                    val authManager = AuthManager.getInstance()!!
                    try {
                        val token = ServiceTokenInfo()
                        token.sdkAccessToken = authManager.sdkAccessToken
                        token.userAccessToken = authManager.userAccessToken
                        RetrofitClient.getApi().unbindFingerprint(token)
                            .enqueue(FingerprintVerifyCallback(authManager, callback))
                    } catch (e: CustomException) {
                        callback?.onError(9, e.errorCode, e.message, null)
                    } catch (e: Exception) {
                        callback?.onError(9, 9999, e.message, null)
                    }
                }
                val dialog = WaringDialog()
                val bundle = Bundle()
                bundle.putString("text", text)
                bundle.putString("left", "")
                bundle.putString("right", "")
                dialog.arguments = bundle
                // The timestamp suffix gives every shown dialog its own fragment tag.
                dialog.show(supportFragmentManager, "prompt" + System.currentTimeMillis())
                dialog.cancelCallback = WaringActionListener(null)
                // Only the confirm callback carries the unbind action; cancel gets a listener
                // built with null.
                dialog.defineCallback = WaringSecondaryListener(action)
            }

            R.id.openSetting -> {
                val map = HashMap<String, Any>()
                map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.appContext, "我的-生物识别-绑定指纹", map)
                FaceFingerprintLogin.startFingerprintActivity(this)
                // Both callbacks below set eventListener back to null first, so this listener
                // serves one bind attempt only.
                FaceFingerprintLogin.eventListener = object : AuthResultListener {

                    override fun onResult(
                        eResult: Int,
                        msg: String
                    ) {
                        FaceFingerprintLogin.eventListener = null
                        // Only result 1000 leads to the server bind request; its exceptions are
                        // reported as request 8, the same way clearing uses 9. Any other result
                        // just shows msg.
                        if (eResult == 1000) {
                            showLoadingDialog()
                            val callback: ActionCallback? = this@OpenFingerprintActivity
                            val authManager = AuthManager.getInstance()!!
                            try {
                                val token = ServiceTokenInfo()
                                token.sdkAccessToken = authManager.sdkAccessToken
                                token.userAccessToken = authManager.userAccessToken
                                RetrofitClient.getApi().bindFingerprint(token)
                                    .enqueue(FingerprintCallback(authManager, callback))
                            } catch (e: CustomException) {
                                callback?.onError(8, e.errorCode, e.message, null)
                            } catch (e: Exception) {
                                callback?.onError(8, 9999, e.message, null)
                            }
                        } else {
                            // Tips are skipped once the activity is finishing.
                            if (!this@OpenFingerprintActivity.isFinishing) {
                                TipsUtils.show(this@OpenFingerprintActivity, msg)
                            }
                        }
                    }

                    // onFinish shows a fixed cancel tip rather than a passed message.
                    override fun onFinish() {
                        FaceFingerprintLogin.eventListener = null
                        if (!this@OpenFingerprintActivity.isFinishing) {
                            TipsUtils.show(this@OpenFingerprintActivity, "指纹取消")
                        }
                    }
                }
            }
        }
    }

    // request 8: fingerprint bound, request 9: fingerprint cleared
    override fun onError(
        reqCode: Int, eCode: Int, msg: String, detailError: Any?
    ) {
        // The loading dialog is dismissed for every request code, including ones not handled
        // below.
        dismissLoadingDialog()
        when (reqCode) {
            8 -> {
                // On success the flag is saved as true and the opened layout replaces the set
                // layout; any other code only shows msg.
                if (eCode == 1000) {
                    CommonUtils.putBoolean(context, "${FaceFingerprintLogin.getUserId()}" + "fingerprint", true)
                    showFingerprintOpenedView()
                } else {
                    if (!isFinishing) {
                        TipsUtils.show(this, msg)
                    }
                }
            }

            9 -> {
                // A successful clear writes false and returns to the set layout.
                if (eCode == 1000) {
                    CommonUtils.putBoolean(context, "${FaceFingerprintLogin.getUserId()}" + "fingerprint", false)
                    showFingerprintSetView()
                } else {
                    if (!isFinishing) {
                        TipsUtils.show(this, msg)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Runs on each click of the switch and stores isOpened as the new flag. The analytics
         * event is logged only when the switch reads opened, but the flag is written either way.
         * The key from toString matches the template key used in onError, so both paths read and
         * write the same preference.
         */
        fun handleFingerprintToggle(
            switchView: SwitchView,
            activity: OpenFingerprintActivity,
            clickedView: View
        ) {
            if (switchView.isOpened) {
                val map = HashMap<String, Any>()
                map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.appContext, "我的-生物识别-指纹-设置为登录方式", map)
            }
            CommonUtils.putBoolean(activity.context, FaceFingerprintLogin.getUserId().toString() + "fingerprint", switchView.isOpened)
        }
    }
}
