/*
 * Animates a page-load progress bar and hosts web-content features for a WVJBWebView. Progress
 * reports move the bar, and reaching 100 starts a 1.5 s fade-out whose end is handled by
 * ProgressHideListener. Full-screen custom views are swapped into the WebView's parent, and file
 * chooser requests are passed to a FileChooserCallback. Geolocation requests ask the user through
 * a dialog. The animating flag is set here and cleared by ProgressHideListener, which keeps a
 * completion fade from starting twice.
 */
package app.navtabs.webview

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.animation.ValueAnimator
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import com.edu.eduapp.base.webview.WVJBWebView
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class ProgressWebChromeClient(
    val progressBar: ProgressBar?, val webView: WVJBWebView?)
    : WebChromeClient() {


    interface FileChooserCallback {
        fun onFilePathSelected(filePathCallback: ValueCallback<Array<Uri>>);
    }



    private var lastProgress = 0
    var animating = false

    var fileChooserCallback: FileChooserCallback? = null

    /**
     * These three are filled by onShowCustomView and read by onHideCustomView to restore the
     * WebView.
     */
    var customView: View? = null
    var originalView: View? = null
    var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressBar ?: return
        this.lastProgress = progressBar.progress

        if (newProgress >= 100 && !animating) {
            animating = true
            progressBar.progress = newProgress
            val start = progressBar.progress
            // fade out while filling the bar up to 100
            val alphaAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 1F, 0F)
            alphaAnimator.duration = 1500
            alphaAnimator.interpolator = DecelerateInterpolator()
            alphaAnimator.addUpdateListener { animator ->
                updateProgressBar(start, this, animator)
            }
            alphaAnimator.addListener(ProgressHideListener(this))
            alphaAnimator.start()

        } else {
            // Reports below 100, and any report that arrives while a fade runs, animate the bar
            // from its shown value to the new one over 300 ms, for example from 30 to 70.
            val progressAnim =
                ObjectAnimator.ofInt(progressBar, "progress", lastProgress, newProgress)
            progressAnim.duration = 300
            progressAnim.interpolator = DecelerateInterpolator()
            progressAnim.start()
        }
    }


    private fun updateProgressBar(start: Int, chromeClient: ProgressWebChromeClient, animator: ValueAnimator) {
        val ratio = animator.animatedFraction
        // A linear fill from start to 100, tied to the fade's fraction: start 60 at fraction 0.5
        // gives 40 * 0.5 + 60 = 80.
        val newProgress = ((100 - start) * ratio + start).toInt()
        chromeClient.progressBar?.progress = newProgress
    }

    override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
        webView ?: return
        // The full-screen view takes the WebView's place in the same parent, and the WebView is
        // kept in originalView so it can be put back.
        val parent = webView.getParent() as ViewGroup
        parent.removeView(webView)
        parent.addView(view)
        customView = view
        originalView = webView
        customViewCallback = callback
    }

    override fun onHideCustomView() {
        // The page is told the custom view has closed before the WebView is swapped back into the
        // parent that holds the custom view.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        if (null != customView) {
            val parent = customView!!.parent as ViewGroup
            parent.removeView(customView)
            parent.addView(originalView)
        }
    }


    override fun onShowFileChooser(
        view: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        params: FileChooserParams?
    ): Boolean {
        fileChooserCallback?.onFilePathSelected(filePathCallback)
        // Returning true claims the request. The callback goes only to fileChooserCallback, and
        // nothing receives it when that is unset.
        return true
    }


    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissionsCallback
    ) {
        val context = webView?.context
        if (context == null) {
            // With no context no dialog can be shown, so the request is denied. Here and in the
            // dialog, the final false means the choice isn't retained, and cancelling the dialog
            // also denies.
            callback(origin, false, false)
        } else {
            AlertDialog.Builder(context)
                .setMessage("$origin 请求获取您的位置信息")
                .setPositiveButton(android.R.string.ok) { _, _ -> callback(origin, true, false) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback(origin, false, false) }
                .setOnCancelListener { callback(origin, false, false) }
                .show()
        }
    }
}
