/*
 * Receives an activity's result code and optional data intent.
 */
package com.github.zalritix.activityresult.callback

import android.content.Intent

fun interface ActivityResultCallback {
    fun onActivityResult(resultCode: Int, data: Intent?)
}
