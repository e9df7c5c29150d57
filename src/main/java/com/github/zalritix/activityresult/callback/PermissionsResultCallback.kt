/*
 * Receives the requested permissions and their matching grant results.
 */
package com.github.zalritix.activityresult.callback

fun interface PermissionsResultCallback {
    fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray)
}
