/*
 * Binds to an activity's or fragment's FragmentManager, finds or attaches a headless ProxyFragment
 * there, and forwards permission and activity-result requests to it together with their callbacks.
 * The proxy is created on the first request, not on construction, and every request from one
 * instance goes through the same proxy.
 */
package com.github.zalritix.activityresult

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.github.zalritix.activityresult.callback.ActivityResultCallback
import com.github.zalritix.activityresult.callback.PermissionsResultCallback
import com.github.zalritix.activityresult.util.ThreadUtil
import kotlin.jvm.JvmStatic

class EasyActivityResult private constructor(private val fragmentManager: FragmentManager) {

    companion object {

        /**
         * Lookup key for the proxy, so instances built over the same manager reuse one proxy.
         */
        const val TAG: String = "EasyActivityResult\$ProxyFragment"

        @JvmStatic
        fun with(fragmentActivity: FragmentActivity): EasyActivityResult {
            return EasyActivityResult(fragmentActivity.supportFragmentManager)
        }

        @JvmStatic
        fun with(fragment: Fragment): EasyActivityResult {
            return EasyActivityResult(fragment.childFragmentManager)
        }
    }

    // Reuses the headless fragment if present, otherwise adds one synchronously on the main thread.
    private val fragment: ProxyFragment by lazy {
        // Locks on the manager so that instances over the same manager cannot both add a proxy.
        synchronized(fragmentManager) {
            var frag = fragmentManager.findFragmentByTag(TAG) as ProxyFragment?
            if (frag == null) {
                frag = ProxyFragment().also {
                    ThreadUtil.syncRunOnUiThread {
                        // commitNow attaches the proxy before the lazy value is returned, so
                        // requests can start on it at once.
                        fragmentManager.beginTransaction().add(it, TAG).commitNow()
                    }
                }
            }
            frag
        }
    }

    fun requestPermissions(permissions: Array<String>, callback: PermissionsResultCallback) {
        fragment.requestPermissions(permissions, callback)
    }

    fun startActivityForResult(intent: Intent, callback: ActivityResultCallback) {
        startActivityForResult(intent, null, callback)
    }

    fun startActivityForResult(intent: Intent, options: Bundle?, callback: ActivityResultCallback) {
        fragment.startActivityForResult(intent, options, callback)
    }

}
