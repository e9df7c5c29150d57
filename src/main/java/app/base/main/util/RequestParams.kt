package app.base.main.util

import android.content.Context
import app.bean.UserIdRequest
import app.util.prefs.LoginPrefs

/**
 * Request bodies built from the signed-in user's data.
 */
object RequestParams {

    /** The body of the alumni requests that concern the current user: its user id. */
    @JvmStatic
    fun build(context: Context?): UserIdRequest = UserIdRequest(LoginPrefs.getString(context, "userId"))
}
