/*
 * Shows the signed-in user's avatar, name, account number and a personal QR code, all read from
 * login preferences, with buttons to regenerate, save or scan. initView reads userName, which
 * initData fills from preferences. loadQrCode turns a QRRule into JSON, encodes it with
 * PayloadCodec, and draws it once the image view is laid out. The same timestamp and device code
 * are also sent to the server through creatQrCode. Reset, save, scan and back all go through
 * onClick.
 */
package com.edu.eduapp.function.chat.tools

import android.graphics.Color
import android.view.View
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityQrCodeBinding
import com.edu.eduapp.function.home.service.QRRule
import com.edu.eduapp.function.home.vservice.scan.ScanQRActivity
import com.edu.eduapp.xmpp.util.FileUtil
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import com.google.gson.Gson
import com.hjq.toast.Toaster
import app.chat.emoji.NoopSubscriber
import app.network.ApiServiceFactory
import app.network.PayloadCodec
import app.bean.QrCodeInfo
import app.util3.CommonUtils
import app.util3.LanguageUtil
import app.util.prefs.LoginPrefs
import app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.devilsen.czxing.code.BarcodeWriter

class QrCodeActivity : ViewActivity<ActivityQrCodeBinding>() {
    @JvmField
    var userName: String? = null

    /**
     * Fills the header and account line, then draws the first code. The account label prefix
     * depends on the stored "identity". New students show "ksh". Every other identity shows
     * "keyId" under a prefix chosen by role.
     */
    public override fun initView() {
        bind.titleLayout.titleText.setText(R.string.mine_qr_code)
        bind.titleLayout.imgBack.setOnClickListener{ v -> onClick(v) }
        AvatarHelper.getInstance().displayAvatar(getImAccount(), bind.ivAvatar, false)
        bind.tvName.text = userName
        val identity = LoginPrefs.getString(context, "identity")
        // For example, "GRADUATE_STUDENT" takes the second branch and shows keyId with the
        // student-number prefix. An unknown or missing identity falls through to the generic
        // account prefix.
        bind.tvAccount.text = if ("NEW_STUDENT" == identity) {
            "考生号：" + LoginPrefs.getString(context, "ksh")
        } else if ("STUDENT" == identity || "GRADUATE_STUDENT" == identity) {
            "学号：" + LoginPrefs.getString(context, "keyId")
        } else if ("SYSTEM" == identity || "TEACHER" == identity) {
            "工号：" + LoginPrefs.getString(context, "keyId")
        } else {
            "账号：" + LoginPrefs.getString(context, "keyId")
        }
        loadQrCode()
        bind.reset.setOnClickListener{ v -> onClick(v) }
        bind.scan.setOnClickListener{ v -> onClick(v) }
        bind.save.setOnClickListener{ v -> onClick(v)
        }
    }

    override fun initBinding() {
        bind = ActivityQrCodeBinding.inflate(layoutInflater)
    }

    override fun initData() {
        userName = LoginPrefs.getString(this, "userName")
    }

    /**
     * Only warns about the network; the screen still builds and loadQrCode still runs.
     */
    override fun initBeforeContentView() {
        if (!CommonUtils.isNetworkConnected(this)) {
            Toaster.show(R.string.edu_net_exception)
        }
    }

    fun loadQrCode() {
        // One millisecond value goes into the QR payload date and, as a string, into the server
        // registration, so both refer to the same code.
        val currentTimeMillis = System.currentTimeMillis()
        val qrRule = QRRule()
        qrRule.setUrlType("USER")
        qrRule.setIMId(LoginPrefs.getString(context, "imAccount"))
        qrRule.setUserId(LoginPrefs.getString(context, "userId"))
        qrRule.setUserName(LoginPrefs.getString(context, "userName"))
        qrRule.setEquipmentCode(AppUtils.getOnlyDeviceValue(this))
        qrRule.setDate(currentTimeMillis)
        val qrCodeUrl = Gson().toJson(qrRule)
        tag
        val imQrContent = PayloadCodec.encodePayload(qrCodeUrl)
        try {
            // Posting defers drawing until the view has been laid out, because renderQrCode sizes
            // the code from the view's width.
            bind.ivQrCode.post { renderQrCode(imQrContent, this@QrCodeActivity) }
        } catch (e: Throwable) {
            showToast(R.string.edu_voice_support_no)
        }
        val qrCodeTimestemp = currentTimeMillis.toString()
        val qrCodeInfo = QrCodeInfo()
        qrCodeInfo.setUserId(LoginPrefs.getString(this, "userId"))
        qrCodeInfo.setType(1)
        qrCodeInfo.setEquipmentCode(AppUtils.getOnlyDeviceValue(this))
        qrCodeInfo.setQrCodeTimestemp(qrCodeTimestemp)
        val observable = ApiServiceFactory.getService().creatQrCode(
            LanguageUtil.getLanguageType(
                this
            ), qrCodeInfo
        )
        // The response is ignored by NoopSubscriber. The converter ties the subscription to this
        // activity's lifecycle.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AppUtils.autoDisposeConverter(this))
            .subscribe(NoopSubscriber())
    }

    /**
     * Writes the encoded payload in black at the view's current width and shows the bitmap in the
     * same view.
     */
    private fun renderQrCode(imQrContent: String, activity: QrCodeActivity) {
        val bitmap = BarcodeWriter().write(
            imQrContent,
            activity.bind.ivQrCode.width,
            Color.BLACK
        )
        activity.bind.ivQrCode.setImageBitmap(bitmap)
    }

    fun onClick(view: View) {
        when (view.id) {
            // Builds a new payload with a fresh timestamp and registers it again.
            R.id.reset -> loadQrCode()
            R.id.save -> {

                // Runs on the IO dispatcher and saves whatever the QR view currently shows. Any
                // exception from capture or saving shows the failure toast instead.
                launch(Dispatchers.IO) {
                    try {
                        val bitmap = AppUtils.captureViewBitmap(bind.ivQrCode)
                        FileUtil.saveImageToGallery(this@QrCodeActivity, bitmap)
                        showToast(R.string.tip_saved_qr_code)
                    } catch (e: Exception) {
                        showToast(R.string.save_picture_failed)
                    }
                }
            }
            R.id.scan -> AppUtils.startActivityFor(this@QrCodeActivity, ScanQRActivity::class.java)
            R.id.img_back -> finish()
        }
    }
}
