/*
 * Provides a one-second countdown whose finish records when it ended and then runs an optional
 * hook.
 */
package app.contact

import android.os.CountDownTimer

class CountdownTimer : CountDownTimer(1000, 1000) {
    var running = false
    var finishedAt = 0L
    var onFinished: (() -> Unit)? = null

    override fun onTick(millisUntilFinished: Long) {}

    /**
     * Sets the state before invoking onFinished, so the hook already sees running false and the
     * new finishedAt.
     */
    override fun onFinish() {
        running = false
        finishedAt = java.lang.System.currentTimeMillis()
        onFinished?.invoke()
    }
}
