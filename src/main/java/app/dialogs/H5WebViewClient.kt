/*
 * Handles page-load and navigation events for a bridged WebView hosted in an activity. When a page
 * starts loading, the optional progress bar is shown. When a page finishes, the listener, which
 * must be a WebViewActivity, has its bridge thread started, and its history is cleared once if it
 * has flagged a fresh URL load. Certificate errors wait on a two-button dialog whose listeners
 * either proceed with the request or cancel it. URLs with schemes other than web or bridge are
 * handled here: three scedu paths open UrlEntryActivity with a type code, and every other scheme
 * goes to the system as an ACTION_VIEW intent.
 */
package app.dialogs

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError as PlatformSslError
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.config.ApiUrls
import app.webview.bridge.BridgeWebViewClient
import com.edu.eduapp.base.webview.WVJBWebView
import com.edu.eduapp.dialog.TipsPUBDialog
import com.edu.eduapp.function.UrlEntryActivity
import com.edu.eduapp.function.other.WebViewActivity
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebView

/**
 * The bridge-capable view is passed up to BridgeWebViewClient. The activity supplies the fragment
 * manager for the certificate dialog and the context for each startActivity call in this class.
 */
class H5WebViewClient(val activity: AppCompatActivity, webView: WVJBWebView) : BridgeWebViewClient(webView) {
    private val tag = "H5EDUWebViewClient"
    /**
     * Set through setWebPageListener. onPageFinished casts any non-null value to WebViewActivity,
     * so the listener is expected to be that activity.
     */
    private var pageListener: WebPageListener? = null
    /**
     * Optional. When it is null, onPageStarted skips the visibility and alpha changes.
     */
    var progressBar: ProgressBar? = null

    fun setWebPageListener(listener: WebPageListener?) {
        pageListener = listener
    }

    override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
        if (progressBar != null) {
            // Alpha is reset to 1 so that each new load shows the bar fully opaque, whatever alpha
            // it was last left at.
            progressBar!!.visibility = View.VISIBLE
            progressBar!!.alpha = 1f
        }
        pageListener?.let {}
        super.onPageStarted(view, s, bitmap)
    }

    override fun onPageFinished(view: WebView?, s: String?) {
        super.onPageFinished(view, s)
        pageListener?.let { listener ->
            val pageListener = listener as WebViewActivity
            // This runs on every finished page while a listener is set, not only on the first one.
            pageListener.webViewBinder?.startBridgeThread()
            // urlLoaded is a one-shot flag. History is cleared on the first page that finishes
            // after the flag is set, and the flag is then reset so later pages build up history
            // normally.
            if (pageListener.urlLoaded) {
                pageListener.webView?.clearHistory()
                pageListener.urlLoaded = false
            }
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        sslErrorHandler: SslErrorHandler,
        sslError: SslError
    ) {
        //这里进行SSL错误的处理，由用户决定是否继续访问
        var message = "SSL error："
        // primaryError is matched against the android.net.http.SslError constants. For example,
        // SSL_EXPIRED gives "SSL error：The certificate has expired.", and any code other than the
        // five listed gets the generic text.
        when (sslError.primaryError) {
            PlatformSslError.SSL_UNTRUSTED -> message += "The certificate authority is not trusted."
            PlatformSslError.SSL_EXPIRED -> message += "The certificate has expired."
            PlatformSslError.SSL_IDMISMATCH -> message += "The certificate Hostname mismatch."
            PlatformSslError.SSL_NOTYETVALID -> message += "The certificate is not yet valid."
            PlatformSslError.SSL_DATE_INVALID -> message += "The date of the certificate is invalid."
            else -> message += "A generic error occurred."
        }
        val dialog = TipsPUBDialog()
        val bundle = Bundle()
        bundle.putString("title", "证书错误")
        bundle.putString("text", "$message\n\n是否继续访问？\n")
        bundle.putString("left", "取消")
        bundle.putString("right", "继续访问")
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        // The request stays pending until the user chooses. DefineListener calls proceed so the
        // load continues, and CancelListener calls cancel so it is abandoned.
        dialog.defineListener = TipsPUBDialog.DefineListener { sslErrorHandler.proceed() }
        dialog.cancelListener = TipsPUBDialog.CancelListener { sslErrorHandler.cancel() }
    }

    /**
     * 拦截 url 跳转
     * 在里面添加点击链接跳转或者操作
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        "url$url"
        // Any URL that begins with http (which also covers https) or with wvjbscheme goes to the
        // base class. All other URLs are handled in this block, which returns true unless starting
        // an activity throws.
        if (!(url.startsWith("http") || url.startsWith("https") || url.startsWith("wvjbscheme"))) {
            try {
                // Only scedu URLs are checked for in-app pages. The paths are tested in the order
                // chat, publishxyq, myxyq, so a URL that contains more than one path takes the
                // first match. For example, a scedu URL containing platformapi/pages/publishxyq
                // starts UrlEntryActivity with type 2.
                if (url.startsWith("scedu")) {
                    var isIntercept = false
                    val ctx: Context = activity
                    if (url.contains("platformapi/pages/chat")) {
                        isIntercept = true
                        val intent = Intent(ctx, UrlEntryActivity::class.java).apply {
                            putExtra("url", url)
                            putExtra("type", 1)
                        }
                        ctx.startActivity(intent)
                    } else if (url.contains("platformapi/pages/publishxyq")) {
                        isIntercept = true
                        val intent = Intent(ctx, UrlEntryActivity::class.java).apply {
                            putExtra("url", url)
                            putExtra("type", 2)
                        }
                        ctx.startActivity(intent)
                    } else if (url.contains("platformapi/pages/myxyq")) {
                        isIntercept = true
                        val intent = Intent(ctx, UrlEntryActivity::class.java).apply {
                            putExtra("url", url)
                            putExtra("type", 3)
                        }
                        ctx.startActivity(intent)
                    }
                    // A scedu URL that matches none of the three paths falls through to the
                    // ACTION_VIEW handoff below, like any other non-web scheme.
                    if (isIntercept) {
                        view.stopLoading()
                        return true
                    }
                }
                // This flag is cleared on every external handoff, including scedu URLs that
                // matched no path.
                ApiUrls.mockEnabled = false
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // scheme. The catch then defers to the base class instead of returning true.
                activity.startActivity(intent)
            } catch (e: Exception) {
                "跳转失败！" + e.message
                return super.shouldOverrideUrlLoading(view, url)
            }
            // A failure to stop loading is ignored so the method still returns true.
            try {
                view.stopLoading()
            } catch (e: Exception) {
            }
            // Returning true tells the WebView not to load the URL itself.
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * The interface declares no members. onPageFinished relies on the instance being a
     * WebViewActivity, not on anything defined here.
     */
    interface WebPageListener {
    }
}
