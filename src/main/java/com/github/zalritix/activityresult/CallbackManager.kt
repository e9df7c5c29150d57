/*
 * Keeps callbacks keyed by generated request codes so a result can be matched back to the callback
 * that started it. put, consume and clear are synchronized and share one counter.
 */
package com.github.zalritix.activityresult

import android.util.SparseArray

internal class CallbackManager<T> {
    private var requestCodeIndex = 0
    private val callbacks = SparseArray<T>(1)

    // Numbering restarts from 0 whenever no callbacks are pending.
    private fun nextRequestCode(): Int {
        val index: Int
        if (callbacks.size() == 0) {
            if (requestCodeIndex != 0) {
                requestCodeIndex = 0
            }
            index = requestCodeIndex
        } else {
            // While one callback is pending, a new one gets 1. Once all are consumed, the next one
            // gets 0 again.
            index = requestCodeIndex + 1
            requestCodeIndex = index
        }
        return index
    }

    @Synchronized
    fun clear() {
        callbacks.clear()
    }

    @Synchronized
    fun consume(requestCode: Int): T? {
        val value = callbacks[requestCode]
        callbacks.remove(requestCode)
        return value
    }

    @Synchronized
    fun put(callback: T): Int {
        val requestCode = nextRequestCode()
        callbacks.put(requestCode, callback)
        return requestCode
    }
}
