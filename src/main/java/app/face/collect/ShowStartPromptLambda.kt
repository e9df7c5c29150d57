/*
 * Sets the face view's hint to the start-prompt string resource and invalidates the view so the
 * new text is drawn.
 */
package app.face.collect

import com.edu.eduapp.R
import com.edu.eduapp.function.other.face.CollectFaceActivity

class ShowStartPromptLambda(private val activity: CollectFaceActivity) {

    operator fun invoke() {
        activity.binding.faceView.run {
            hintText = activity.getString(R.string.edu_face_start)
            invalidate()
        }
    }
}
