/*
 * Delivers the car option list to AddCarActivity, dismissing the dialog in all cases. Status 1000
 * passes the result as a string list to showCarOptions, with labelText as the target view. Other
 * statuses toast the message, and failures show a service error unless the activity is finishing.
 */
package app.home.vmy.car

import app.base.ServiceErrorHelper
import app.bean.ApiResponse
import app.network.BaseCallback
import com.edu.eduapp.function.home.vmy.car.AddCarActivity

class CarListCallback(private val activity: AddCarActivity) : BaseCallback<Any>() {
    override fun onSuccess(objects: Any?) {
        val apiResponse = objects as ApiResponse<*>
        activity.dismissLoadingDialog()
        if (apiResponse.status == 1000) AddCarActivity.showCarOptions(
            activity,
            apiResponse.result as List<String?>?,
            activity.binding.labelText
        )
        else activity.showToastText(apiResponse.msg)
    }

    override fun onFail(msg: String) {
        activity.dismissLoadingDialog()
        if (!activity.isFinishing) ServiceErrorHelper.showServiceError(activity, msg)
    }
}
