/*
 * Captures the QR code card view as a bitmap, saves it to the gallery and reports the outcome with
 * a toast.
 */
package app.room

import com.edu.eduapp.R
import com.edu.eduapp.function.home.vmsg.room.RoomQrCodeActivity
import com.edu.eduapp.xmpp.util.FileUtil
import app.util.AppUtils

class SaveQrCodeTask(private val activity: RoomQrCodeActivity) {

    fun run() {
        // Any exception, including a null binding, shows the failure toast instead.
        try {
            val binding = activity.bind
            val bitmap = AppUtils.captureViewBitmap(binding!!.cardView)
            FileUtil.saveImageToGallery(activity, bitmap)
            activity.showToast(R.string.tip_saved_qr_code)
        } catch (e: Exception) {
            activity.showToast(R.string.save_picture_failed)
        }
    }
}
