/*
 * Stops the activity's scan view when invoked. A null scanView makes it a no-op.
 */
package app.scan.callbacks

import com.edu.eduapp.function.home.vservice.scan.ScanQRActivity

/**
 * 扫码停止回调。
 */
class ScanStopHandler(private val activity: ScanQRActivity) : Function0<Unit> {

    override fun invoke() {
        activity.scanView?.stopScan()
    }
}
