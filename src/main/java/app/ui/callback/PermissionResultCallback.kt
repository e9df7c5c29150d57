/*
 * Receives XXPermissions results and reports them to an optional Boolean lambda. After a denial
 * with no further prompting allowed, it shows a dialog that can open the system permission page.
 */
package app.ui.callback

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.util.AppUtils
import com.edu.eduapp.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class PermissionResultCallback(
    private val callback: ((Boolean) -> Unit)?,
    private val fragmentManager: FragmentManager,
    private val context: Context,
    private val permissionName: String,
) : OnPermissionCallback {
    override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
        // In this branch the lambda is never called; only the dialog appears, and its lambda opens
        // the permission settings page.
        if (doNotAskAgain) {
            val message: String = context.getString(R.string.edu_pass_setting, permissionName)
                AppUtils.showTipsPubDialog(
                    fragmentManager,
                    "权限申请",
                    message,
                    "取消",
                    "去设置", {
                        // 跳转到权限设置页面
                        XXPermissions.startPermissionActivity(context)
                    }
                )
        } else {
            callback?.let { it(false) }
        }
    }

    override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
        // Passes allGranted, so a partial grant reports false.
        callback?.let { it(allGranted) }
    }
}
