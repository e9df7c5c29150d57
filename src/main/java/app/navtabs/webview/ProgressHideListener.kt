/*
 * Runs when the progress bar's fade-out ends. It resets and hides the bar, then clears animating
 * so the next completed load can fade again.
 */
package app.navtabs.webview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ProgressHideListener(private val chromeClient: ProgressWebChromeClient): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        chromeClient.progressBar?.run {
            progress = 0
            visibility = View.GONE
        }
        chromeClient.animating = false;
    }
}
