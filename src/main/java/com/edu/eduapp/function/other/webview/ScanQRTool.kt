package com.edu.eduapp.function.other.webview

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.util.startActivityForResultCallback
import com.edu.eduapp.function.home.vservice.scan.ScanQRActivity

/**
 * 打开扫码页，把扫到的文字交给 callback（网页的 scanQrCode、调试页使用）。
 * The optional config (JSON of ScanConfigBean: title, tips, button) is handed to the scan screen.
 */
class ScanQRTool(private val activity: AppCompatActivity) {

    /** Receives the scanned text; nothing is called when the user leaves without a result. */
    @JvmField
    var callback: ((String) -> Unit)? = null

    fun startScan(config: String?) {
        val intent = Intent(activity, ScanQRActivity::class.java)
        // useType 1: the scan screen returns the text instead of opening it.
        intent.putExtra("useType", 1)
        if (!TextUtils.isEmpty(config)) {
            intent.putExtra("config", config)
        }
        activity.startActivityForResultCallback(intent) { resultCode, data ->
            val result = data?.getStringExtra("result")
            if (resultCode == Activity.RESULT_OK && result != null) {
                callback?.invoke(result)
            }
        }
    }
}
