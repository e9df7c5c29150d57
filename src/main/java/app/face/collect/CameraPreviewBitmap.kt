/*
 * Converts one raw camera preview frame into a Bitmap. The bytes are wrapped as a YuvImage using
 * the camera's current preview size and format, compressed to JPEG at quality 100, and decoded as
 * RGB_565. The result is then rotated by the sensor orientation of cameraId. Any exception on this
 * path makes the call return null instead of throwing.
 */
package app.face.collect

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import com.edu.teacher.sf.camera.CameraXUtil
import java.io.ByteArrayOutputStream

class CameraPreviewBitmap(
    private val camera: Camera,
    private val previewData: ByteArray,
    private val cameraId: Int
) {

    operator fun invoke(): Bitmap? {
        return try {
            val outStr = ByteArrayOutputStream()
            // previewData must match the current preview size and format; if it does not, YuvImage
            // or the JPEG step throws and the result is null.
            val parameters = camera.parameters
            val width = parameters.previewSize.width
            val height = parameters.previewSize.height
            val yuvImage = YuvImage(
                previewData,
                parameters.previewFormat,
                width,
                height,
                null
            )
            yuvImage.compressToJpeg(Rect(0, 0, width, height), 100, outStr)
            val buff = outStr.toByteArray()
            val options = BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.RGB_565
            }
            // decodeByteArray may return null; the !! below then throws, and the catch turns that
            // into a null result.
            val bmp = BitmapFactory.decodeByteArray(buff, 0, buff.size, options)
            outStr.reset()
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(cameraId, cameraInfo)
            CameraXUtil.rotateImageView(cameraInfo.orientation, bmp!!)
        } catch (e: Exception) {
            "getBitmap: ${e.message}"
            null
        }
    }
}
