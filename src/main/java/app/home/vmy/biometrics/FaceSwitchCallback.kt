/*
 * Settles a face-login switch change in OpenFaceActivity. On status 1000 the requested state,
 * enable, is written to both the "face" and "isOpenFace" flags. A non-1000 status or a failure
 * toggles switchView back to !enable and shows the message, so the switch returns to its earlier
 * position.
 */
package app.home.vmy.biometrics

import app.base.ServiceErrorHelper
import app.bean.ApiResponse
import app.network.BaseCallback
import app.util3.CommonUtils
import com.edu.eduapp.function.home.vmy.biometrics.OpenFaceActivity
import com.github.iielse.switchbutton.SwitchView

class FaceSwitchCallback(
    private val enable: Boolean,
    private val activity: OpenFaceActivity,
    private val switchView: SwitchView
) : BaseCallback<Any>() {
    override fun onFail(msg: String) {
        // The switch is reverted even when the activity is finishing; only the error display is
        // skipped.
        switchView.toggleSwitch(!enable)
        if (!activity.isFinishing) {
            ServiceErrorHelper.showServiceError(activity, msg)
        }
    }

    override fun onSuccess(t: Any?) {
        val apiResponse = t as ApiResponse<*>
        if (apiResponse.status == 1000) {
            if (enable) {
                CommonUtils.putCasBoolean(activity.context, "face", true)
                CommonUtils.putUserBoolean(activity.context, "isOpenFace", true)
            } else {
                CommonUtils.putCasBoolean(activity.context, "face", false)
                CommonUtils.putUserBoolean(activity.context, "isOpenFace", false)
            }
        } else {
            activity.showToastText(apiResponse.msg)
            switchView.toggleSwitch(!enable)
        }
    }
}
