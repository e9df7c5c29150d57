/*
 * Returns the CARD_FILE string extra from the activity's launch intent, read through AppUtils.
 */
package app.face.collect

import app.util.AppUtils
import com.edu.eduapp.function.other.face.CollectFaceActivity

class CardFileLambda(private val activity: CollectFaceActivity) : () -> String? {
    override fun invoke(): String? = AppUtils.getStringExtra(activity.intent, "CARD_FILE")
}
