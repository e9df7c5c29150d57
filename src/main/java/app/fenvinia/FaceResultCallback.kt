/*
 * Handles a face-check outcome for FenviNiaActivity. On success, it reports true with the photo to
 * the static listener and finishes the activity; on failure, it calls requestCameraPermission
 * instead.
 */
package app.fenvinia

import android.graphics.Bitmap
import com.edu.eduapp.function.other.photo.FenviNiaActivity

/**
 * 人脸识别结果回调
 */
class FaceResultCallback internal constructor(
    private val photo: Bitmap,
    private val activity: FenviNiaActivity
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (success) {
            FenviNiaActivity.listener?.onResult(true, "", photo)
            activity.finish()
        } else FenviNiaActivity.requestCameraPermission(activity)
    }
}
