/*
 * Resets the shared progress bar when its fade ends by setting it to 0, hiding it, and clearing
 * isProgressAnimating so the next load can fade again.
 */
package app.dialogs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * 进度条动画监听
 */
internal class ProgressAnimationListener(private val client: H5ChromeClient) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        client.progressBar?.progress = 0
        client.progressBar?.visibility = View.GONE
        client.isProgressAnimating = false
    }
}
