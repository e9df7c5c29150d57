/*
 * Reports a contact request's outcome to ContactActivity: the loading dialog is always dismissed,
 * then status 1000 refreshes the contacts, other statuses toast the message, and failures show a
 * service error.
 */
package app.contact2

import app.base.ServiceErrorHelper
import app.bean.ApiResponse
import app.network.BaseCallback
import com.edu.eduapp.function.home.vmy.emergency.ContactActivity

class ContactRequestCallback(private val activity:ContactActivity?) :  BaseCallback<Any>() {

    override fun onFail(msg: String) {
        activity?.dismissLoadingDialog()
        if (!activity!!.isFinishing) {
            ServiceErrorHelper.showServiceError(activity, msg)
        }
    }

    override fun onSuccess(userBean: Any?) {
        // The payload is cast to ApiResponse, so success payloads are expected to be that type.
        val bean = userBean as ApiResponse<*>
        activity?.dismissLoadingDialog()
        if (bean.status == 1000) {
            ContactActivity.refreshContacts(activity!!)
        } else {
            activity!!.showToastText(bean.msg)
        }
    }


}
