/*
 * Helpers for running work on the main thread through a Handler-backed executor.
 */
package com.github.zalritix.activityresult.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

internal object ThreadUtil {

    val mainExecutor: Executor = MainExecutor(Handler(Looper.getMainLooper()))

    // Runs the block on the main thread and blocks the caller until it has finished.
    inline fun syncRunOnUiThread(crossinline block: () -> Unit) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            val lock = Object()
            // Holding the lock while posting keeps the block from notifying before wait releases
            // it, so the wakeup cannot be missed.
            synchronized(lock) {
                mainExecutor.execute {
                    synchronized(lock) {
                        block()
                        lock.notifyAll()
                    }
                }
                lock.wait()
            }
        } else {
            // On the main thread the block runs directly, since waiting here would block the
            // thread that must run it.
            block()
        }
    }

    private class MainExecutor(private val mHandler: Handler) : Executor {
        override fun execute(command: Runnable) {
            if (!mHandler.post(command)) {
                throw RejectedExecutionException("$mHandler is shutting down")
            }
        }
    }
}
