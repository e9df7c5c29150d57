/*
 * Performs the same frame conversion as CameraPreviewBitmap (YuvImage, JPEG at quality 100,
 * RGB_565 decode, rotation by the sensor orientation). It then scales the rotated frame uniformly
 * so that its width becomes targetWidth. A frame that already has that width is returned unscaled.
 * Any exception is caught and yields null.
 */
package app.face.collect

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import com.edu.teacher.sf.camera.CameraXUtil
import java.io.ByteArrayOutputStream

class CameraPreviewScaledBitmap(
    private val camera: Camera,
    private val previewData: ByteArray,
    private val cameraId: Int,
    private val targetWidth: Int
) {

    operator fun invoke(): Bitmap? {
        return try {
            val outStr = ByteArrayOutputStream()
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
            val bmp = BitmapFactory.decodeByteArray(buff, 0, buff.size, options)
            outStr.reset()
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(cameraId, cameraInfo)
            // Rotation happens before scaling, so targetWidth applies to the rotated width; for
            // example, a 640x480 frame turned 90 degrees is matched by its 480-pixel side.
            var bmp1 = CameraXUtil.rotateImageView(cameraInfo.orientation, bmp!!)

            // Scale the rotated frame so its width matches the requested width
            if (bmp1.width != targetWidth) {
                // The same factor is used on both axes to keep the aspect ratio; for example, a
                // 480x640 frame with targetWidth 240 gives a scale of 0.5 and a 240x320 result.
                val scale = targetWidth / bmp1.width.toFloat()
                val matrix = Matrix().apply {
                    postScale(scale, scale)
                }
                // Passing true enables filtering, which smooths the resampled pixels when the
                // frame is shrunk or enlarged.
                bmp1 = Bitmap.createBitmap(
                    bmp1, 0, 0,
                    bmp1.width, bmp1.height,
                    matrix, true
                )

                "run: b width：$scale"
            }
            bmp1
        } catch (e: Exception) {
            "getBitmap: ${e.message}"
            null
        }
    }
}
