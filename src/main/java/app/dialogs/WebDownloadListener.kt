/*
 * Turns a download started in the web view into a confirm dialog, then a storage permission
 * request, then a DownloadService job. The job carries the cookies stored for the URL, the user
 * agent and the web view's current URL.
 */
package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import com.edu.eduapp.base.webview.WVJBWebView
import com.edu.eduapp.download.DownloadService
import com.hjq.permissions.Permission
import com.hjq.toast.Toaster
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.DownloadListener
import app.util.AppUtils

class WebDownloadListener(
    val activity: AppCompatActivity,
    val webView: WVJBWebView
) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long
    ) {
        // Any exception while showing the dialog is only printed, and the download is dropped.
        try {
            AppUtils.showTipsPubDialogDefault(
                activity.supportFragmentManager, "下载提示", "是否前往下载？", null, null, {
                    AppUtils.requestPermissionsForActivity(
                        activity,
                        arrayOf(*Permission.Group.STORAGE),
                        "读取手机存储"
                    ) { allGranted: Boolean ->
                        if (allGranted) {
                            DownloadService.startDownloadWithHeaders(
                                url, CookieManager.getInstance().getCookie(url), userAgent, webView.url
                            )
                        } else {
                            // If any storage permission is refused, nothing is downloaded and only
                            // this toast is shown.
                            Toaster.show("需要读写手机存储的权限！")
                        }
                    }
                },
                12
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
