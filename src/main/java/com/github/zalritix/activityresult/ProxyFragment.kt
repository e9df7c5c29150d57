/*
 * Headless fragment that stores each callback under a fresh request code, starts the system
 * request with that code, and hands the result to the matching callback. Activity and permission
 * callbacks are numbered separately.
 */
package com.github.zalritix.activityresult

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.github.zalritix.activityresult.callback.ActivityResultCallback
import com.github.zalritix.activityresult.callback.PermissionsResultCallback

internal class ProxyFragment : Fragment() {

    private val activityResultCallbacks = CallbackManager<ActivityResultCallback>()
    private val permissionsResultCallbacks = CallbackManager<PermissionsResultCallback>()

    init {
        // Keeps this instance, and its pending callbacks, across configuration changes.
        retainInstance = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // consume removes the entry, so each callback runs at most once, and unknown codes are
        // ignored.
        activityResultCallbacks.consume(requestCode)?.onActivityResult(resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any callbacks still waiting for a result.
        activityResultCallbacks.clear()
        permissionsResultCallbacks.clear()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionsResultCallbacks.consume(requestCode)?.onRequestPermissionsResult(permissions, grantResults)
    }

    internal fun requestPermissions(permissions: Array<out String>, callback: PermissionsResultCallback) {
        // put returns the code that the result will later carry back.
        requestPermissions(permissions, permissionsResultCallbacks.put(callback))
    }

    internal fun startActivityForResult(intent: Intent, options: Bundle?, callback: ActivityResultCallback) {
        startActivityForResult(intent, activityResultCallbacks.put(callback), options)
    }
}
