/*
 * Scanning screen that turns a camera-read code into an action. initView reads an optional JSON
 * config from the intent, which can retitle the screen and turn the album button into one that
 * returns a fixed param; initData reads useType. Once startScan builds the ScanController and
 * attaches it to the camera frame, onScanSuccess either returns the raw text to the caller
 * (useType 1) or routes it. Decoded QRRule types go to friend checks, group, web or result
 * screens; text that fails to decode is handled as a link, a small JSON card or plain text shown
 * in ScanResultActivity.
 */
package com.edu.eduapp.function.home.vservice.scan

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityScanQrBinding
import com.edu.eduapp.function.chat.access.BasicInfoActivity
import com.edu.eduapp.function.home.service.QRGroupActivity
import com.edu.eduapp.function.home.service.QRRule
import com.edu.eduapp.function.other.WebViewActivity
import com.edu.eduapp.widget.photopicker.SelectModel
import com.edu.eduapp.widget.photopicker.intent.PhotoPickerIntent
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.Permission
import com.hjq.toast.Toaster
import com.tendcloud.tenddata.TalkingDataSDK
import app.util.bundle.Helpers
import app.util.AppUtils
import app.auth.face.RandomPaddingCodec
import app.util3.CommonUtils
import app.util3.DateUtils
import app.util3.LanguageUtil
import app.chat.menu.ServiceCardHandler
import app.network.BaseCallback
import app.network.ApiServiceFactory
import app.bean.ApiResponse
import app.bean.QrCodeInfo
import app.core.main.network.bean.ScanConfigBean
import app.scan.callbacks.ScanImageResultHandler
import app.scan.callbacks.PermissionResultHandler
import app.scan.callbacks.ScanStopHandler
import app.core.main.function.home.vservice.scan.widget.ScanController
import me.devilsen.czxing.code.BarcodeFormat
import me.devilsen.czxing.util.BarCodeUtil
import me.devilsen.czxing.view.ScanListener
import org.json.JSONException
import org.json.JSONObject

class ScanQRActivity : ViewActivity<ActivityScanQrBinding>(), ScanListener {

    /**
     * Read from the "useType" extra in initData, defaulting to 0; any value other than 1 sends
     * scans through the routing in onScanSuccess.
     */
    private var useType = 0 // 为 1 时直接返回扫描结果
    /**
     * Stays null until startScan runs, so the calls in onResume, onPause and onDestroy do nothing
     * before then.
     */
    var scanView: ScanController? = null
    /**
     * True only when the config parsed and has a btn, which is what keeps the scanConfig!!.btn
     * access in onClick from failing.
     */
    private var hasAlbumButton = false
    private var scanConfig: ScanConfigBean? = null
    private val gson = Gson()

    override fun initView() {

        // 埋点：开启扫描
        val map = HashMap<String, Any>()
        map["App Name"] = MyApplication.context.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.context,
            "服务-开启扫描",
            map
        )

        binding.title.setText(R.string.QRCode)

        // A missing or empty config, or one Gson cannot parse (the exception is printed and
        // swallowed), keeps the default title and leaves the album button picking images.
        val config = intent.getStringExtra("config")
        if (TextUtils.isEmpty(config)) {
            this.hasAlbumButton = false
        } else {
            try {
                this.scanConfig = Gson().fromJson(config, ScanConfigBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (this.scanConfig == null) {
                this.hasAlbumButton = false
            } else {
                if (this.scanConfig!!.btn == null) {
                    this.hasAlbumButton = false
                } else {
                    this.hasAlbumButton = true
                    if (!TextUtils.isEmpty(this.scanConfig!!.title)) {
                        binding.title.setText(this.scanConfig!!.title)
                    }
                    binding.album.setText(this.scanConfig!!.btn.name)
                    // Clears the button's drawables so only the configured name shows.
                    binding.album.setCompoundDrawables(null, null, null, null)
                }
            }
        }

        // Only warns; scanning still goes ahead offline.
        if (!CommonUtils.isNetworkConnected(context)) {
            Toaster.show(R.string.edu_net_exception)
        }

        // The result goes to PermissionResultHandler; the scanner view itself is created only in
        // startScan.
        AppUtils.requestPermissionsForActivity(
            this, arrayOf(Permission.CAMERA), "相机", PermissionResultHandler(this)
        )

        binding.imgBack.setOnClickListener(this::onClick)
        binding.album.setOnClickListener(this::onClick)
    }

    override fun initBinding() {
        binding = ActivityScanQrBinding.inflate(layoutInflater)
    }

    /**
     * Asks the server whether a USER code (type 1) or CARD code (type 2) is still valid. Status
     * 1000 with result 1 opens BasicInfoActivity with the rule's iMId and closes the scanner.
     * Status 1000 with any other result shows the expired message. Any other status shows the
     * server's msg. A failed call also shows a dialog, through showErrorDialog.
     */
    fun addFriendByQr(rule: QRRule, type: Int) {

        // 埋点： 联系人-用户-扫一扫添加好友
        val map = HashMap<String, Any>()
        map["App Name"] = MyApplication.context.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.context,
            "联系人-用户-扫一扫添加好友",
            map
        )

        val qrCodeInfo = QrCodeInfo()
        qrCodeInfo.userId = rule.userId
        qrCodeInfo.type = type
        qrCodeInfo.equipmentCode = rule.equipmentCode
        // The rule's date is sent as its string form.
        qrCodeInfo.qrCodeTimestemp = rule.date.toString()
        Helpers.applyTransformer(
            ApiServiceFactory.getSecondaryService()
                .checkQrCode(LanguageUtil.getLanguageType(this), qrCodeInfo)
        ).subscribe(object : BaseCallback<ApiResponse<Int>>() {
            override fun onFail(msg: String) {
                showErrorDialog(this@ScanQRActivity, msg)
            }

            override fun onSuccess(result: ApiResponse<Int>) {
                if (result.status == 1000) {
                    if (result.result == 1) {
                        val intent = Intent()
                        intent.setClass(context, BasicInfoActivity::class.java)
                        intent.putExtra("otherImId", rule.iMId)
                        startActivity(intent)
                        finish()
                    } else {
                        showErrorDialog(
                            this@ScanQRActivity,
                            getString(R.string.edu_QR_code_expired)
                        )
                    }
                } else {
                    showErrorDialog(this@ScanQRActivity, result.msg)
                }
            }
        })
    }

    /**
     * Fallback for content onScanSuccess cannot route; the raw text is shown in
     * ScanResultActivity.
     */
    fun openScanResult(result: String) {
        val intent = Intent(this, ScanResultActivity::class.java)
        intent.putExtra("result", result)
        startActivity(intent)
        finish()
    }

    fun onClick(view: View) {
        val id = view.id
        if (id == R.id.album) {
            // With a configured button, the album click never opens the picker: it returns
            // btn.param to the caller as "result" with RESULT_OK.
            if (hasAlbumButton) {
                val param = scanConfig!!.btn.param
                val intent = Intent()
                intent.putExtra("result", param)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                // Otherwise it asks for the storage group. When all are granted, it opens a
                // single-image picker with no camera option and no preselected paths, and the
                // chosen image goes to ScanImageResultHandler.
                val STORAGE = Permission.Group.STORAGE
                AppUtils.requestPermissionsForActivity(this, arrayOf(*STORAGE), "读取手机存储") { data ->
                    val allGrant = data as Boolean
                    if (allGrant) {
                        val list = ArrayList<String>()
                        val PhotoPickerIntent = PhotoPickerIntent(context)
                        PhotoPickerIntent.setSelectModel(SelectModel.SINGLE)
                        PhotoPickerIntent.putExtra("supportGif", false)
                        PhotoPickerIntent.setShowCarema(false) // 是否显示拍照
                        PhotoPickerIntent.setSelectedPaths(list) // 已选中的照片地址
                        AppUtils.startActivityForResultCallback(
                            this,
                            PhotoPickerIntent,
                            ScanImageResultHandler(this)
                        )
                    } else {
                        this.showToastRes(R.string.edu_permission_not_allowed)
                    }
                }
            }
        } else if (id == R.id.img_back) {
            finish()
        }
    }

    override fun initBeforeContentView() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()
    }

    override fun initData() {
        useType = intent.getIntExtra("useType", 0)
    }

    /**
     * Removes the scan box animator's update listeners and detaches the listener, so no scan
     * callbacks reach this activity after the camera closes.
     */
    override fun onDestroy() {
        scanView?.let {
            val valueAnimator = it.scanBoxView?.animator
            valueAnimator?.removeAllUpdateListeners()
            it.closeCamera()
            it.listener = null
        }
        super.onDestroy()
    }

    override fun onPause() {
        // Stops decoding before releasing the camera; onResume reverses this, opening the camera
        // first and then scanning.
        super.onPause()
        scanView?.stopScan()
        scanView?.closeCamera()
    }

    override fun onResume() {
        super.onResume()
        scanView?.openCamera()
        scanView?.startScan()
    }

    override fun onScanSuccess(result: String, format: BarcodeFormat) {
        onAfterInit()
        // Caller-requested mode: the raw text goes back unchanged and no routing happens.
        if (useType == 1) {
            val data = Intent()
            data.putExtra("result", result)
            setResult(RESULT_OK, data)
            finish()
        } else {
            try {
                // Any exception from decoding, parsing or the branches below drops into the catch
                // fallback. A null type or an unknown type does nothing and leaves the scanner
                // open.
                val decode = RandomPaddingCodec.decode(result)
                val rule = gson.fromJson(decode, QRRule::class.java)
                if (rule.type != null) {
                    when (rule.type) {
                        "USER" -> {
                            addFriendByQr(rule, 1)
                        }

                        "CARD" -> {
                            // CARD codes are checked locally against rule.date before the server
                            // check; a stale one shows the expired toast and closes.
                            if (DateUtils.isWithinMinute(rule.date)) {
                                addFriendByQr(rule, 2)
                            } else {
                                this.showToastRes(R.string.edu_QR_code_expired)
                                finish()
                            }
                        }

                        "GROUP" -> {
                            val intent = Intent()
                            intent.setClass(this, QRGroupActivity::class.java)
                            intent.putExtra("rule", rule)
                            startActivity(intent)
                            finish()
                        }

                        "URL" -> {
                            val intent = Intent()
                            intent.setClass(this, WebViewActivity::class.java)
                            intent.putExtra("url", rule.url)
                            startActivity(intent)
                            finish()
                        }

                        "TEXT" -> {
                            val intent = Intent()
                            intent.setClass(this, ScanResultActivity::class.java)
                            // Shows the raw scanned string, not the decoded text.
                            intent.putExtra("result", result)
                            startActivity(intent)
                            finish()
                        }

                        "SERVICE" -> {
                            val intent = Intent()
                            intent.setClass(this, WebViewActivity::class.java)
                            intent.putExtra("url", rule.serviceUrl)
                            intent.putExtra("name", rule.serviceName)
                            startActivity(intent)
                            finish()
                        }

                        else -> {}
                    }
                }
            } catch (e: Exception) {
                // Text starting with "http" goes to ServiceCardHandler.fetchServiceInfo with
                // handleServiceClick as its callback, and the scanner closes without waiting.
                if (result.startsWith("http")) {
                    val handler = ServiceCardHandler(context, null)
                    handler.fetchServiceInfo(result, handler::handleServiceClick)
                    finish()
                } else {
                    // A quick substring test for a JSON card with href, data, name and type keys;
                    // it only gates the real parse below.
                    if (result.contains("href") && result.contains("data")
                        && result.contains("name") && result.contains("type")
                        && result.contains("{") && result.contains("}")
                    ) {
                        // If parsing fails, jsonObject stays null, the !! below throws, and the
                        // catch shows the raw text.
                        var jsonObject: JSONObject? = null
                        try {
                            jsonObject = JSONObject(result)
                        } catch (e: JSONException) {
                            e.toString()
                        }
                        try {
                            val href = jsonObject!!.getString("href")
                            val data = jsonObject.getString("data")
                            val type = jsonObject.getString("type")
                            val name = jsonObject.getString("name")

                            // Types "3" and "4" open a web page with data appended as a query
                            // parameter, so href "h" and data "d" give "h?data=d". Other types, or
                            // any missing key, show the raw text.
                            if (type == "3" || type == "4") {
                                val intent = Intent(this, WebViewActivity::class.java)
                                intent.putExtra("url", "$href?data=$data")
                                intent.putExtra("name", name)
                                startActivity(intent)
                                finish()
                            } else {
                                openScanResult(result)
                            }
                        } catch (e: Exception) {
                            openScanResult(result)
                        }
                    } else {
                        openScanResult(result)
                    }
                }
            }
        }
    }

    override fun onOpenCameraError() {

    }

    /**
     * Builds the scanner view and styles its scan box: white corners, no dark mask, and tips text
     * when the config has it. The view is inserted at index 0 of cameraFrame, so it sits below the
     * frame's other children, then the camera opens and scanning starts.
     */
    fun startScan() {
        // 配置参数
        BarCodeUtil.setDebug(false)
        val s = ScanController(context)
        s.setBarcodeFormat()
        s.setScanListener(this)
        scanView = s
        val mBox = scanView!!.scanBox
        mBox?.setCornerColor(AppUtils.getColorById(R.color.white, this))
        mBox?.setBorderColor(AppUtils.getColorById(R.color.czxing_scan_0, this))
        mBox?.setDark(false)
        if (scanConfig != null) {
            if (!TextUtils.isEmpty(scanConfig!!.tips)) {
                mBox?.setScanNoticeText(scanConfig!!.tips)
            }
        }

        binding.cameraFrame.addView(scanView, 0)
        scanView?.openCamera()
        scanView?.startScan()
    }

    @Keep
    companion object {
        /**
         * Shows failText in a warning dialog with a ScanStopHandler attached; addFriendByQr uses
         * it for every failure it reports.
         */
        fun showErrorDialog(self: ScanQRActivity, failText: String) {
            AppUtils.showWarningTipsDialog(
                self.supportFragmentManager, failText,
                ScanStopHandler(self)
            )
        }
    }
}
