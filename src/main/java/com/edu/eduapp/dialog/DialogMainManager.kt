/*
 * Keeps a process-wide queue of dialog types and a broadcast hook for moving on to the next one.
 * removeDialog drops the first matching entry and then broadcasts the NEXT_DIALOG action through
 * the application context. NextBroadcastReceiver reacts only to that action, by calling showNext.
 */
package com.edu.eduapp.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import app.util.bundle.Helpers
import com.edu.eduapp.base.MyApplication

class DialogMainManager {
    inner class NextBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "com.edu.eduapp.NEXT_DIALOG") {
                showNext()
            }
        }
    }

    enum class DialogType {
        ACCOUNT, NOTIFICATION, UPDATE, NOTICE
    }

    @Keep
    companion object {

        @JvmField
        val dialogQueue: MutableList<DialogType> = ArrayList()

        fun showNext() {
            throw NullPointerException()
        }

        val list: MutableList<DialogType>
            get() = dialogQueue

        fun removeDialog(dialogType: DialogType) {
            // Stops after the first match, so duplicates of the same type stay queued.
            for (temp in list) {
                if (dialogType == temp) {
                    list.remove(dialogType)
                    break
                }
            }
            // The broadcast is sent even when no entry matched.
            Helpers.sendBroadcastAction("com.edu.eduapp.NEXT_DIALOG", MyApplication.appContext!!)
        }
    }
}
