/*
 * Compresses each JPEG or PNG file in turn and appends one file per input to the shared compressed
 * list, in input order. It then passes that list to the activity for upload.
 */
package app.home.release

import android.util.Log
import com.edu.eduapp.function.home.vfx.release.ReleaseInfoActivity
import app.util.AppUtils
import java.io.File
import top.zibin.luban.Luban

class CompressImagesTask(
    private val files: List<File>,
    private val activity: ReleaseInfoActivity,
    private val compressed: MutableList<File>
) {

    fun run() {
        for (file in files) {
            try {
                // Other file types are appended unchanged, as are files whose compression throws.
                if (!AppUtils.isJpegOrPng(file.path)) {
                    compressed.add(file)
                    continue
                }
                val compressedFile = Luban.with(activity.context)
                    .load(file)
                    .get(file.path)
                compressed.add(compressedFile)
            } catch (e: Exception) {
                Log.d(activity.tag, "run: 压缩失败! ${e.message}")
                compressed.add(file)
            }
        }
        activity.uploadPicturesFromDialog(compressed)
    }
}
