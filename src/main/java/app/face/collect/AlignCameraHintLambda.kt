/*
 * Suspends for five seconds, then sets a fixed hint on the face view and redraws it; if the
 * coroutine is cancelled during the wait, the hint is not changed.
 */
package app.face.collect

import com.edu.eduapp.function.other.face.CollectFaceActivity
import kotlinx.coroutines.delay

class AlignCameraHintLambda(private val activity: CollectFaceActivity) {

    suspend operator fun invoke() {
        delay(5000L)
        activity.binding.faceView.run {
            hintText = "请正对镜头"
            invalidate()
        }
    }
}
