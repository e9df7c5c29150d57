/*
 * Diagnoses a failed request on the IntentService worker thread. It probes the portal's service
 * page and then a public site, each with a 2-second connect and read timeout. Which probes
 * answered HTTP 200 decides the toast's cause, and the caller's error message is appended. The
 * companion throttles starts through the shared `startTime`.
 */
package com.edu.eduapp.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.annotation.Keep
import app.config.ApiUrls
import app.util.AppUtils
import com.hjq.toast.Toaster
import java.net.HttpURLConnection
import java.net.URL

class NetService : IntentService("NetService") {
    @Keep
    companion object {

        var startTime: Long = 0

        /**
         * Returns false without starting if the last start was under 10000 ms ago. Because
         * `startTime` begins at 0, the first call always starts the service.
         */
        fun startService(context: Context, errorMsg: String?): Boolean {
            if (System.currentTimeMillis() - startTime < 10000) {
                return false
            }
            startTime = System.currentTimeMillis()
            val intent = Intent(context, NetService::class.java)
            intent.putExtra("msg", errorMsg)
            context.startService(intent)
            return true
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        val isUiThread = Looper.getMainLooper() == Looper.myLooper()
        "setExtent:开始 " + System.currentTimeMillis()
        var conn: HttpURLConnection? = null
        // A flag becomes 1 only on status 200, so any exception or other status leaves it 0.
        var isSucceedApp = 0;
        var isSucceedBaidu = 0;
        try {
            conn = URL(ApiUrls.portalBaseUrl + "serviceManage/index.html").openConnection() as HttpURLConnection
            try {
                conn.setRequestProperty("User-Agent", AppUtils.getBuildInfo())
                conn.connectTimeout = 2000
                conn.readTimeout = 2000
                // A failed `connect` is only logged. Reading `responseCode` then connects again
                // implicitly, and a second failure lands in the surrounding catch.
                try {
                    conn.connect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (200 == conn.responseCode) {
                    isSucceedApp = 1;
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // `disconnect` runs in `finally`, so the connection is released whatever the probe's
            // outcome.
            conn?.disconnect()
        }

        var conn2: HttpURLConnection? = null

        try {
            conn2 = URL("https://www.baidu.com/").openConnection() as HttpURLConnection
            try {
                conn2.setRequestProperty("User-Agent", AppUtils.getBuildInfo())
                conn2.connectTimeout = 2000
                conn2.readTimeout = 2000
                try {
                    conn2.connect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (200 == conn2.responseCode) {
                    isSucceedBaidu = 1;
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            conn2?.disconnect()
        }

        "setExtent: 结束" + System.currentTimeMillis()
        // A null message is interpolated as the text "null".
        val msg = intent?.getStringExtra("msg")
        // Both up means the service is unavailable. Both down, or only the portal up, gives the
        // network-settings hint. Only the public site up means the server can't be reached.
        Toaster.show(
            if (isSucceedApp != 0 && isSucceedBaidu != 0) {
                "服务暂不可用，请稍后重试或联系管理员：$msg"
            } else if (isSucceedApp == 0 && isSucceedBaidu == 0) {
                "请检查您的网络设置：$msg"
            } else if (isSucceedApp != 0) {
                "请检查您的网络设置：$msg"
            } else "无法连接服务器，请稍后重试：$msg"
        )


    }
}
