package app.home.vmy.car

import app.base.ServiceErrorHelper
import app.bean.ApiResponse
import app.event.CarAddedEvent
import app.network.BaseCallback
import com.edu.eduapp.function.home.vmy.car.AddCarActivity
import org.greenrobot.eventbus.EventBus

class AddCarCallback(private val activity: AddCarActivity) : BaseCallback<Any>() {
    override fun onSuccess(objects: Any?) {
        val apiResponse = objects as ApiResponse<*>
        activity.dismissLoadingDialog()
        if (apiResponse.status == 1000) {
            // Listeners receive CarAddedEvent(0) before this screen finishes. Any other status
            // keeps the screen open and shows the message.
            EventBus.getDefault().post(CarAddedEvent(0))
            activity.finish()
        } else activity.showToastText(apiResponse.msg)
    }

    override fun onFail(msg: String) {
        activity.dismissLoadingDialog()
        if (!activity.isFinishing) ServiceErrorHelper.showServiceError(activity, msg)
    }
}
