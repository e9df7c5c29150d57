/*
 * Receives a permission outcome. A grant starts scanning on the ScanQRActivity. A denial shows the
 * permission_denied toast and starts nothing.
 */
package app.scan.callbacks

import com.edu.eduapp.R
import com.edu.eduapp.function.home.vservice.scan.ScanQRActivity

/**
 * 权限请求结果回调，拒绝时提示无权限。
 */
class PermissionResultHandler(private val activity: ScanQRActivity) : Function1<Boolean, Unit> {

    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            activity.startScan()
        } else {
            activity.showToast(R.string.permission_denied)
        }
    }
}
