/*
 * Switches the scan view, if present, to the back camera and resumes scanning, leaving firstScan
 * unchanged.
 */
package app.face.collect

import android.hardware.Camera
import com.edu.eduapp.function.other.face.CollectFaceActivity

class ResetFaceStateLambda(private val activity: CollectFaceActivity) : () -> Unit {
    override fun invoke() {
        activity.scanView?.cameraId = Camera.CameraInfo.CAMERA_FACING_BACK
        activity.resumeScanning()
    }
}
