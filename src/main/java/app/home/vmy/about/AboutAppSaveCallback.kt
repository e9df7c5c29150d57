/*
 * Handles the about-app data reply, dismissing the loading dialog on every outcome. Status 1000
 * caches the result in GsonPrefs under the login user id and the key "user_about_app", then shows
 * it. Other statuses toast the message, and a failure shows a service error unless the activity is
 * finishing.
 */
package app.home.vmy.about

import app.base.ServiceErrorHelper
import app.bean.ApiResponse
import app.bean.GroupedOptions
import app.network.BaseCallback
import app.util.prefs.GsonPrefs
import com.edu.eduapp.function.home.vmy.app.AboutAppActivity

class AboutAppSaveCallback(private val activity: AboutAppActivity) : BaseCallback<Any>() {
    override fun onFail(msg: String) {
        activity.dismissLoadingDialog()
        if (!activity.isFinishing) {
            ServiceErrorHelper.showServiceError(activity, msg)
        }
    }

    override fun onSuccess(objects: Any) {
        val apiResponse = objects as ApiResponse<*>
        activity.dismissLoadingDialog()
        if (apiResponse.status == 1000) {
            GsonPrefs.getInstance().putObject(
                activity.getLoginUserId(),
                "user_about_app",
                apiResponse.result
            )
            // A result that is not GroupedOptions throws here, after it has already been cached.
            activity.showAppInfo(apiResponse.result as GroupedOptions?)
        } else {
            activity.showToastText(apiResponse.msg)
        }
    }
}
