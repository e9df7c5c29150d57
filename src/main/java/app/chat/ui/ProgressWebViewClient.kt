/*
 * At each page start, this makes the web view's progress bar visible and fully opaque, then passes
 * the call on to the base WebViewClient.
 */
package app.chat.ui

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.edu.eduapp.widget.BaseWebView

class ProgressWebViewClient(private val webView: BaseWebView) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        webView.progressBar?.visibility = View.VISIBLE
        webView.progressBar?.alpha = 1f
        super.onPageStarted(view, url, favicon)
    }
}
