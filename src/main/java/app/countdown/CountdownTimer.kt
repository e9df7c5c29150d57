/*
 * Calls the listener once, one second after startTimer, with the dcCode given at construction. A
 * Timer thread posts an empty message, the Handler callback calls onTimeout, and the Timer then
 * cancels itself.
 */
package app.countdown

import android.os.Handler
import java.util.Timer
import java.util.TimerTask

class CountdownTimer {
    private val listener: TimeoutListener
    private var dcCode: String

    constructor(listener: TimeoutListener, dcCode: String) {
        this.listener = listener
        this.dcCode = dcCode
    }

    /**
     * This Handler binds to the Looper of the thread that builds the object, so onTimeout runs
     * there rather than on the Timer thread.
     */
    private val handler = Handler(Handler.Callback {
        listener.onTimeout(dcCode)
        false
    })

    private var mTimer:Timer? = null

    fun startTimer(){
        val timer = Timer()
        mTimer = timer
        mTimer?.schedule(object : TimerTask() {
            // 一秒后通过 handler 回调监听
            override fun run() {
                handler.sendEmptyMessage(0)
                timer.cancel()
            }

        }, 1000)
    }
}
