/*
 * When the bound animation ends, this resets the web view's progress bar to zero, hides it and
 * clears the progressComplete flag.
 */
package app.chat.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.edu.eduapp.widget.BaseWebView

class ProgressAnimatorListener(private val webView: BaseWebView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        webView.progressBar?.progress = 0
        webView.progressBar?.visibility = View.GONE
        webView.progressComplete = false
    }
}
