/*
 * Tracks whether the main page of an X5 WebView failed to load. When loading finishes, it either
 * overlays an EmptyPageView with a retry action or removes the overlay. The error callbacks set
 * hasError during a load, onPageStarted clears it and onPageFinished reads it, so the flag covers
 * one page load at a time. URLs with non-web schemes go to a PageEventListener instead of being
 * loaded.
 */
package app.navtabs.webview

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ProgressBar
import app.label.ui.EmptyPageView
import app.webview.bridge.BridgeWebViewClient
import com.edu.eduapp.base.webview.WVJBWebView
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView

open class EduWebViewClient(private var webView2: WVJBWebView, private val progressBar: ProgressBar?) :
    BridgeWebViewClient(webView2) {
    private val tag = "EDUWebViewClient"

    /**
     * Optional; it is told when loads start and finish and when a non-web URL is clicked.
     */
    var pageListener: PageEventListener? = null

    /**
     * Created on the first failed load and dropped once a load succeeds, so at most one error
     * overlay exists at a time.
     */
    private var errorView: EmptyPageView? = null

    override fun onPageStarted(webView: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
        // Cleared here so that an error from the previous page doesn't keep the overlay up after a
        // reload.
        hasError = false
        pageListener?.onLoadStarted()
        progressBar ?: return
        progressBar.visibility = View.VISIBLE
        progressBar.alpha = 1.0F
    }


    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        pageListener?.onLoadFinished(view, url)
        if(hasError) {
            if(errorView == null) {
                errorView = EmptyPageView(webView2.context, webView2).apply {
                    // The retry action reloads the same WebView, which runs onPageStarted again
                    // and clears the flag.
                    showEmpty{
                        webView2.reload()
                    }
                }
            }
            val context: Context? = webView2.context
            var string: String? = ""
            if (context != null) {
                string = context.getSharedPreferences("hh_login_user", 0)
                    .getString("error_tip", "")
            }
            errorView?.tipView?.text = string
            // Scrolling stays locked while the overlay is up and is unlocked by the next
            // successful load.
            webView2.setStopScrollStatus(true)
        }else{
            errorView?.run {
                viewGroup.removeView(emptyView)
                errorView = null
            }
            webView2.setStopScrollStatus(false)
        }
    }



    var hasError = false

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        try {
            // Comparing with the current URL stops failing sub-resources, such as images, from
            // flagging the whole page.
            if (view.url == failingUrl) {
                hasError = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        try {
            // Only a main-frame request for the page's own URL counts as a page failure.
            if (request.isForMainFrame && request.url.toString() == view.url) {
                hasError = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // Any HTTP error status on the main-frame document, such as 404 or 500, marks the page as
        // failed, with no URL check.
        if (request.isForMainFrame) {
            hasError = true
        }
    }


    interface PageEventListener {
        fun onLoadStarted()
        fun onCustomUrl(url: String)
        fun onLoadFinished(view: WebView, url: String?)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, sslError: SslError) {
        super.onReceivedSslError(view, handler, sslError)
        // 证书错误时一律取消加载
        when (sslError.primaryError) {
            5 -> {
                handler.cancel()
            }

            else -> {
                handler.cancel()
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        // Any URL that doesn't start with http or wvjbscheme, for example tel:123, goes to
        // onCustomUrl; loading then stops and true is returned, even when no listener is set. Only
        // an exception thrown by the listener falls back to the default handling.
        return if (!url!!.startsWith("http") && !url.startsWith("https") && !url.startsWith("wvjbscheme")) {
            try {
                pageListener?.onCustomUrl(url)
                try {
                    view.stopLoading()
                } catch (e: Exception) {
                }
                return true
            } catch (e: Exception) {
                super.shouldOverrideUrlLoading(view, url)
            }
        } else {
            super.shouldOverrideUrlLoading(view, url)
        }

    }
}
