/*
 * Fills AboutAppActivity's secondary text with the record number from a status-1000 reply. Other
 * statuses and failures change nothing and do not touch the loading dialog.
 */
package app.home.vmy.about

import com.edu.eduapp.function.home.vmy.app.AboutAppActivity
import app.bean.ApiResponse
import app.bean.RecordNumberBean
import app.network.BaseCallback

class AboutAppRecordCallback(private val activity: AboutAppActivity) : BaseCallback<Any>() {
    override fun onFail(s: String?) {}
    override fun onSuccess(objects: Any?) {
        val apiResponse = objects as ApiResponse<*>
        if (apiResponse.status == 1000) {
            activity.binding.secondaryText.text = (apiResponse.result as RecordNumberBean).recordNumber
        }
    }
}
