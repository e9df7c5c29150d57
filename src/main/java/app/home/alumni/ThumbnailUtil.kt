/*
 * Builds a small square icon from the first image in a folder, or uses a fixed tab drawable when
 * the folder has no entries. The side length is 22 dp in pixels. Larger images are scaled down so
 * their shorter side matches it and then center-cropped. Smaller ones are enlarged by a matrix and
 * then cropped the same way. A crop failure leaves the bitmap null instead of throwing.
 */
package app.home.alumni

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.xmpp.util.DisplayUtil
import java.io.File

object ThumbnailUtil {

    @JvmStatic
    @SuppressLint("UseCompatLoadingForDrawables")
    fun createThumbnail(context: Context, file: File): Drawable {
        val fileArray = file.listFiles()
        if (fileArray == null || fileArray.isEmpty()) {
            // An empty or unlistable folder named "fxSelect" gets the selected-tab drawable; any
            // other name gets the plain one.
            return if (file.name == "fxSelect") {
                context.resources.getDrawable(R.drawable.tab_main_fx_select)
            } else {
                context.resources.getDrawable(R.drawable.tab_main_fx)
            }
        }
        val bitmap = BitmapFactory.decodeFile(file.listFiles()[0].absolutePath)
        val w = DisplayUtil.dip2px(MyApplication.appContext, 22f)
        var result: Bitmap? = null
        if (bitmap != null && w > 0) {
            val width = bitmap.width
            val height = bitmap.height
            if (width > w && height > w) {
                /* 缩放图片 让图片最小边和缩略图大小相等 */
                val newSize = Math.max(width, height) * w / Math.min(width, height)
                val b_w = if (width > height) newSize else w
                val b_h = if (width > height) w else newSize
                result = try {
                    val scaled = Bitmap.createScaledBitmap(bitmap, b_w, b_h, true)
                    //图片裁剪处理
                    val x = (b_w - w) / 2
                    val y = (b_h - w) / 2
                    Bitmap.createBitmap(scaled, x, y, w, w, null, true)
                } catch (e: Exception) {
                    null
                }
            } else {
                /* 图片裁剪处理 */
                val min = if (width > height) height else width
                val paint = Paint()
                paint.isFilterBitmap = true
                val matrix = Matrix()
                // Dividing by the shorter side makes that side exactly w after scaling, so the w×w
                // crop fits along it.
                val scale = w.toFloat() / min
                matrix.postScale(scale, scale)
                /* 放大图片 */
                val scaled =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                val x = (scaled.width - w) / 2
                val y = (scaled.height - w) / 2
                result = try {
                    Bitmap.createBitmap(scaled, x, y, w, w)
                } catch (e: Exception) {
                    null
                }
            }
        }
        // When decoding fails or w is not positive, result stays null and the drawable holds no
        // bitmap.
        return BitmapDrawable(context.resources, result)
    }

}
