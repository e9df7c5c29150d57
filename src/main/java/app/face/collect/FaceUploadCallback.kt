/*
 * Handles the face-upload response. On both failure and success it restores the start-prompt hint
 * on the face view and sets firstScan back to true. It then reports the outcome through
 * showAuthResult, passing a message only when authentication is reported as failed.
 */
package app.face.collect

import com.edu.eduapp.R
import com.edu.eduapp.function.other.face.CollectFaceActivity
import app.bean.ApiResponse
import app.bean.ApiResultData
import app.network.BaseCallback

class FaceUploadCallback(private val activity: CollectFaceActivity) : BaseCallback<Any>() {

    override fun onFail(s: String?) {
        activity.binding.faceView.run {
            hintText = activity.getString(R.string.edu_face_start)
            invalidate()
        }

        activity.firstScan = true
        activity.showAuthResult(false, s)
    }

    override fun onSuccess(o: Any) {
        val resultEntity = o as ApiResponse<*>
        activity.firstScan = true

        activity.binding.faceView.run {
            hintText = activity.getString(R.string.edu_face_start)
            invalidate()
        }

        // Success needs both an outer status of 1000 and an inner ApiResultData status of 1.
        // Otherwise the inner msg is shown, or the outer msg if the outer status is not 1000.
        if (resultEntity.status == 1000) {
            if ((resultEntity.result as ApiResultData<*>).status == 1) {
                activity.showAuthResult(true, null)
            } else {
                activity.showAuthResult(false, (resultEntity.result as ApiResultData<*>).msg)
            }
        } else {
            activity.showAuthResult(false, resultEntity.msg)
        }
    }
}
