/*
 * Sends the captured file to uploadFaceImage when the intent's USER_BATCH_ID extra is null or
 * empty; otherwise it sends the file to uploadLiveFace.
 */
package app.face.collect

import android.text.TextUtils
import com.edu.eduapp.function.other.face.CollectFaceActivity
import java.io.File

class DispatchFileLambda(private val activity: CollectFaceActivity, private val file: File) : () -> Unit {

    override fun invoke() {
        if (TextUtils.isEmpty(activity.intent.getStringExtra("USER_BATCH_ID"))) {
            activity.uploadFaceImage(file)
        } else {
            activity.uploadLiveFace(file)
        }
    }
}
