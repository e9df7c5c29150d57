/*
 * Sets the web-title dialog's add-to or remove-from common services button from a status-check
 * response. Status 1000 reveals the button and picks its label and themed icon from the result
 * flag. Every other status goes to onFail, which toasts the message.
 */
package app.misc

import android.view.View
import com.edu.eduapp.R
import com.edu.eduapp.databinding.DialogWebTitleLayoutBinding
import com.edu.eduapp.function.other.WebTitleMoreDialog
import app.bean.ApiResponse
import app.network.BaseCallback
import app.util.AppUtils

/** Shows whether the service is in the common services */
class ServiceAddCallback(private val dialog: WebTitleMoreDialog) : BaseCallback<Any>() {

    override fun onSuccess(t: Any) {
        // A response that is not an ApiResponse throws ClassCastException here.
        val response = t as ApiResponse<*>
        when (response.status) {
            // The button's tag also keeps the raw result, next to the label chosen below.
            1000 -> {
                (dialog.binding as DialogWebTitleLayoutBinding).editService.setVisibility(View.VISIBLE)
                (dialog.binding as DialogWebTitleLayoutBinding).editService.tag = response.result

                // A non-Int result throws. Null or any value other than 1 (for example 0) gives
                // the add label and icon; only 1 gives the remove label and icon.
                val flag = response.result as Int?
                if (flag == null || flag != 1) {
                    (dialog.binding as DialogWebTitleLayoutBinding).editServiceText.text = "添加到\n常用服务"
                    (dialog.binding as DialogWebTitleLayoutBinding).editServiceIcon.setBackgroundResource(
                        AppUtils.getAttrResourceId(dialog.requireContext(), R.attr.edu_theme_service_add)
                    )
                } else {
                    (dialog.binding as DialogWebTitleLayoutBinding).editServiceText.text = "从常用服务\n中移除"
                    (dialog.binding as DialogWebTitleLayoutBinding).editServiceIcon.setBackgroundResource(
                        AppUtils.getAttrResourceId(dialog.requireContext(), R.attr.edu_theme_service_remove)
                    )
                }
            }
            else -> onFail(response.msg)
        }
    }

    override fun onFail(message: String?) {
        // A null message shows no toast.
        message?.let { AppUtils.showToast(it) }
    }
}
