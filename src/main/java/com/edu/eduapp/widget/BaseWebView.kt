/*
 * WebView that configures its settings on construction and reports page progress and titles
 * through an optional progressBar and webTitle callback. initWebView enables JavaScript and turns
 * off zoom, password saving and file access. It also removes three named JavaScript interfaces,
 * appends AppUtils.buildInfo to the user agent, and installs chromeClient and a
 * ProgressWebViewClient. chromeClient animates the bar toward each new progress value, and on the
 * first report of 100 it fades the bar out. The progressComplete flag keeps that fade from
 * starting twice.
 */
package com.edu.eduapp.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import app.chat.ui.ProgressAnimatorListener
import app.chat.ui.ProgressWebViewClient
import app.util.AppUtils

class BaseWebView : WebView {
    /**
     * When this is null, progress callbacks return at once and nothing is animated.
     */
    var progressBar: ProgressBar? = null
    /**
     * Holds the bar's value read at the start of each progress callback, used as the start of the
     * 300 ms animation.
     */
    var lastProgress = 0
    var progressComplete = false
    var webTitle: ((String) -> Unit)? = null

    constructor(context: Context) : super(context) {
        initWebView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        settings.savePassword = false

        removeJavascriptInterface("searchBoxJavaBridge_")
        removeJavascriptInterface("accessibility")
        removeJavascriptInterface("accessibilityTraversal")
        settings.userAgentString = settings.userAgentString + " " + AppUtils.buildInfo

        settings.allowFileAccess = false
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)

        // Property initialisers run before these secondary constructor bodies, so chromeClient is
        // already set when initWebView is called.
        setWebChromeClient(chromeClient)
        webViewClient = ProgressWebViewClient(this)
    }

    val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            val bar = progressBar ?: return
            // This is read before anything is changed, so the step animation starts from wherever
            // the bar currently is.
            lastProgress = bar.progress

            if (newProgress >= 100 && !progressComplete) {
                progressComplete = true
                bar.progress = newProgress
                // startValue is read after the assignment, so it holds the bar's value once it has
                // been set to newProgress.
                val startValue = bar.progress

                val objectAnimator = ObjectAnimator.ofFloat(
                    progressBar,
                    "alpha",
                    1.0f,
                    0.0f
                )
                // The fade lasts 1.5 s, compared with 300 ms for ordinary progress steps.
                objectAnimator.duration = 1500
                objectAnimator.interpolator = DecelerateInterpolator()
                objectAnimator.addUpdateListener { animation ->
                    updateProgressAnimation(
                        startValue,
                        this@BaseWebView,
                        animation
                    )
                }
                objectAnimator.addListener(ProgressAnimatorListener(this@BaseWebView))
                objectAnimator.start()
            } else {
                // This branch also handles reports of 100 that arrive after the fade has started,
                // animating from lastProgress.
                val objectAnimator = ObjectAnimator.ofInt(
                    progressBar, "progress", lastProgress, newProgress
                )
                objectAnimator.duration = 300L
                objectAnimator.interpolator = DecelerateInterpolator()
                objectAnimator.start()
            }
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // The title argument is not used; the title is read from the current history item
            // instead.
            dispatchTitle(this@BaseWebView)
        }
    }


    companion object {
        // 分发当前历史记录项的Web标题
        fun dispatchTitle(webView: BaseWebView) {
            // With no back-forward list or no current item, nothing is dispatched.
            val current = webView.copyBackForwardList()?.currentItem ?: return
            webView.webTitle?.invoke(current.title)
        }

        /**
         * Sets progress to startValue + (100 - startValue) * fraction; for example, start 80 at
         * fraction 0.5 gives 90.
         */
        fun updateProgressAnimation(
            startValue: Int,
            webView: BaseWebView,
            animation: ValueAnimator
        ) {
            val curreID: Int = startValue
            val curFraction: Float = animation.animatedFraction
            val difference = 100 - curreID
            val modeledCur = curreID + difference * curFraction

            webView.progressBar?.progress = modeledCur.toInt()
        }
    }
}
