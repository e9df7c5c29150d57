package com.edu.eduapp.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentManager
import app.pay.wx.ConfigStore
import com.edu.eduapp.R
import com.edu.eduapp.databinding.DialogPushSettingTipLayoutBinding

/**
 * Tells the user once that notifications of the app are switched off, and offers to open the
 * system's notification settings for it.
 */
class PushTipDialog : BaseKDialog<DialogPushSettingTipLayoutBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        binding = DialogPushSettingTipLayoutBinding.inflate(inflater, parent, false)
    }

    override fun initView() {
        val appName = getString(R.string.app_name)
        binding.tipText.text = getString(R.string.edu_push_open_setting1) + appName + getString(R.string.edu_push_open_setting2)
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            openNotificationSettings(requireContext())
            dismiss()
        }
    }

    companion object {
        private const val SHOWN_KEY = "push_tip_shown"

        /** Shows the tip when notifications are off and it has not been shown before. */
        @JvmStatic
        fun showDialog(manager: FragmentManager, context: Context) {
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                return
            }
            if (ConfigStore.readBool(SHOWN_KEY)) {
                return
            }
            ConfigStore.write(SHOWN_KEY, true)
            PushTipDialog().show(manager, "pushTip")
        }

        private fun openNotificationSettings(context: Context) {
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
            }
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                // Some systems have no such screen; the app details page is the fallback.
                context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.packageName)))
            }
        }
    }
}
