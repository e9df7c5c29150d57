/*
 * Sets firstScan back to true, switches the scan view to the back camera if one exists, and then
 * resumes scanning.
 */
package app.face.collect

import android.hardware.Camera
import com.edu.eduapp.function.other.face.CollectFaceActivity

class ResetAndRestartLambda(private val activity: CollectFaceActivity) : () -> Unit {

    override fun invoke() {
        activity.firstScan = true
        activity.scanView?.cameraId = Camera.CameraInfo.CAMERA_FACING_BACK
        activity.resumeScanning()
    }
}
