/*
 * Decodes a code from a picked image. On RESULT_OK, it takes the first path in the select_result
 * extra, turns it into a bitmap and reads it with BarcodeReader. It then reports the text and
 * format to onScanSuccess. If no code is found, nothing is reported.
 */
package app.scan.callbacks

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.edu.eduapp.function.home.vservice.scan.ScanQRActivity
import me.devilsen.czxing.code.BarcodeReader
import me.devilsen.czxing.util.BitmapUtil

/**
 * 图片扫码结果处理回调。
 */
class ScanImageResultHandler(private val activity: ScanQRActivity) : Function2<Int, Intent?, Unit> {

    override fun invoke(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Any exception, such as an empty list at get(0), is logged and swallowed, so the
            // screen shows no error.
            try {
                val list = data?.getStringArrayListExtra("select_result")
                val path = list?.get(0)
                val bitmap = BitmapUtil.getDecodeAbleBitmap(path)
                val result = BarcodeReader.getInstance().read(bitmap)
                if (result != null) {
                    activity.onScanSuccess(result.text, result.format)
                }
            } catch (e: Exception) {
                Log.e("ScanImageResultHandler", "onActivityResult: ${e.message}", e)
            }
        }
    }
}
