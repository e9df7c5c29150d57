/*
 * Manages face login for the current account. initView asks FaceFingerprintLogin about the stored
 * keyId, then shows either the enabled view (switch, clear, change) or the setup view. The switch
 * sends a status update whose result goes to FaceSwitchCallback. Clear and change both call
 * unbindAccount with this activity as the ActionCallback, and the results come back through
 * onError. For code 7, isBindingFace decides whether to re-enroll or fall back to setup.
 * Enrollment runs in FaceActivity and reports back through the static
 * FaceFingerprintLogin.resultCallback. The local CAS "face" flag is updated on each success.
 */
package com.edu.eduapp.function.home.vmy.biometrics

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.bean.FaceStatusRequest
import app.home.vmy.biometrics.FaceSwitchCallback
import app.network.ApiServiceFactory
import app.util.ActionCallback
import app.util.AppUtils
import app.util.FaceFingerprintLogin
import app.util.prefs.LoginPrefs
import app.util3.CommonUtils
import app.util3.LanguageUtil
import app.base.ServiceErrorHelper
import com.edu.cas.face.FaceActivity
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityFaceSetBinding
import com.edu.eduapp.dialog.WaringDialog
import com.github.iielse.switchbutton.SwitchView
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.tendcloud.tenddata.TalkingDataSDK

class OpenFaceActivity : ViewActivity<ActivityFaceSetBinding>(), ActionCallback {

    /**
     * Set to true only by the change action. onError reads it on the next code-7 result and then
     * resets it, so a clear action leaves it false.
     */
    var isBindingFace = false

    override fun initView() {
        binding.loadingView.showLoading()
        // The callback returns early if the screen is finishing. Otherwise it removes the loading
        // view before choosing a layout.
        FaceFingerprintLogin.checkLoginName(LoginPrefs.getString(getContext(), "keyId")
        ) { code, subCode, msg, data ->
            if (isFinishing) return@checkLoginName
            binding.loadingView.removeCurrentView()
            // subCode 1000 means the lookup worked, and isFaceEnabled then picks the view. Any
            // other subCode shows the service message.
            if (subCode == 1000) {
                if (FaceFingerprintLogin.isFaceEnabled()) {
                    showFaceOpenView()
                } else {
                    showFaceSetView()
                }
            } else {
                if (!isFinishing) {
                    ServiceErrorHelper.showServiceError(this@OpenFaceActivity, msg)
                }
            }
        }
    }

    override fun initBinding() {
        binding = ActivityFaceSetBinding.inflate(layoutInflater)
    }

    fun showFaceOpenView() {
        // Clearing first lets the open and setup layouts replace each other. With attachToRoot
        // true, inflate returns viewGroup itself, so the lookups below search the whole group.
        binding.viewGroup.removeAllViews()
        val facesetLayout = LayoutInflater.from(this).inflate(R.layout.face_open_layout, binding.viewGroup, true)
        val startAnth = facesetLayout.findViewById<SwitchView>(R.id.startAnth)
        // The switch starts from the locally stored "face" flag, not from the server.
        startAnth.toggleSwitch(CommonUtils.getCasFlag(getContext(), "face"))
        startAnth.setOnClickListener { switchView ->
            if (startAnth.isOpened) {
                val map1 = HashMap<String, String>()
                map1["eventId"] = "我的-生物识别-人脸-设置为登录方式"
                map1["App Name"] = MyApplication.getContext().getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.getContext(), "我的-生物识别-人脸-设置为登录方式",map1)
            }
            val isChecked = startAnth.isOpened
            val userStatus= FaceStatusRequest()
            userStatus.userId = LoginPrefs.getString(getContext(),"userId")
            // Sends 1 when turned on and 2 when turned off. FaceSwitchCallback also gets the state
            // and the switch.
            userStatus.usestatusrId =if (isChecked) 1 else 2
            ApiServiceFactory.getSecondaryService().updateFaceStatus(LanguageUtil.getLanguageType(this),userStatus).
            applyTransformer().`as`(AppUtils.autoDisposeConverter(this)).subscribe(
                FaceSwitchCallback(isChecked, this, startAnth)
            )
        }
        facesetLayout.findViewById<TextView>(R.id.clearFace).setOnClickListener(::onClick)
        facesetLayout.findViewById<TextView>(R.id.changeFace).setOnClickListener(::onClick)
    }

    fun showFaceSetView() {
        binding.viewGroup.removeAllViews()
        val facesetLayout = LayoutInflater.from(this).inflate(R.layout.face_set_layout, binding.viewGroup, true)
        facesetLayout.findViewById<QMUIAlphaButton>(R.id.openSetting).setOnClickListener(::onClick)
    }

    /**
     * Records the event, opens FaceActivity with type 0 and registers a result handler on
     * FaceFingerprintLogin.
     */
    fun startFaceEnroll() {
        val map1 = HashMap<String, String>()
        map1["eventId"] = "我的-生物识别-绑定人脸"
        map1["App Name"] = MyApplication.getContext().getString(R.string.app_name)
        TalkingDataSDK.onEvent(MyApplication.getContext(), "我的-生物识别-绑定人脸",map1)
        // Receives the result of the enrollment started in FaceActivity
        val resultCallback = FaceFingerprintLogin.ResultCallback { code, msg ->
            FaceFingerprintLogin.resultCallback = null
            // On code 1000 the flag is stored and the enabled view is shown. The message is shown
            // in every case unless the screen is finishing.
            if (code == 1000) {
                CommonUtils.putCasBoolean(getContext(), "face", true)
                showFaceOpenView()
            }
            if (!isFinishing) {
                ServiceErrorHelper.showServiceError(this@OpenFaceActivity, msg)
            }
        }
        val intent = Intent(this@OpenFaceActivity, FaceActivity::class.java)
        intent.putExtra("type", 0)
        startActivity(intent)
        FaceFingerprintLogin.resultCallback = resultCallback
    }

    /**
     * Handles the unbind results as codes 7 and 6. Any other code only closes the loading dialog.
     */
    override fun onError(code: Int, subCode: Int, msg: String, data: Any?) {
        dismissLoadingDialog()
        if (code == 7) {
            if (subCode == 1000) {
                // Code 7 with subCode 1000 after a change starts a new enrollment. After a clear,
                // it marks face off and shows setup.
                if (isBindingFace) {
                    startFaceEnroll()
                } else {
                    CommonUtils.putCasBoolean(getContext(), "face", false)
                    showFaceSetView()
                }
            } else {
                if (!isFinishing) {
                    ServiceErrorHelper.showServiceError(this, msg)
                }
            }
            // The reset runs for every code-7 result, whether it succeeded or failed.
            isBindingFace = false
        } else if (code == 6) {
            if (subCode == 1000) {
                CommonUtils.putCasBoolean(getContext(), "face", true)
                showFaceOpenView()
            } else {
                if (!isFinishing) {
                    ServiceErrorHelper.showServiceError(this, msg)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent is ignored, even when resultCode is RESULT_OK.
        if (data == null) return
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Only status 1000 turns face on. The msg extra is toasted for any RESULT_OK answer to
            // request 1000.
            if(data.getIntExtra("status",0)==1000){
            CommonUtils.putCasBoolean(getContext(), "face",true)
            showFaceOpenView()
            }
            showToastText(data.getStringExtra("msg"))
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.openSetting -> {
               startFaceEnroll()
            }
            R.id.clearFace -> {
                // Unbinding runs only after the user confirms in the dialog.
                val dialog = WaringDialog()
                val bundle = Bundle()
                bundle.putString("text", getString(R.string.edu_is_clear_fingerprint))
                dialog.setArguments(bundle)
                dialog.show(supportFragmentManager, "clear")
                dialog.defineCallback = object : WaringDialog.DefineCallback {
                    override fun onConfirm() {
                        showLoadingDialog()
                        FaceFingerprintLogin.unbindAccount(this@OpenFaceActivity)
                    }
                }
            }
            R.id.changeFace -> {
                showLoadingDialog()
                // Set before the unbind so its code-7 result starts a new enrollment instead of
                // showing setup.
                isBindingFace = true
                FaceFingerprintLogin.unbindAccount(this)
            }
        }
    }
}
