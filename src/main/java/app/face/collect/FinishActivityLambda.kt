/*
 * Finishes the given activity when invoked, so it can be passed as a plain callback.
 */
package app.face.collect

import com.edu.eduapp.function.other.face.CollectFaceActivity

class FinishActivityLambda(private val activity: CollectFaceActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
