package app.core.main.function.login

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.edu.eduapp.function.login.SplashActivity

/**
 * "开启网络权限" button of the splash connection-failure dialog: opens this app's settings page,
 * where the network permission is granted, falling back to the system network settings.
 */
class SplashNetworkSettingsAction(
    private val activity: SplashActivity
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }
    }
}
