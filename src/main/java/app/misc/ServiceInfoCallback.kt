/*
 * Fills the service header of the web-title dialog from a service-info response. For a logged-in
 * user it also starts a second request, whose outcome ServiceAddCallback renders. On status 1000
 * the info is stored on the dialog, the name, icon and optional guide are shown, and the history
 * title is shown or hidden by processTypeId. Status 1002 is ignored, and any other status toasts
 * its message.
 */
package app.misc

import android.text.TextUtils
import android.view.View
import com.edu.eduapp.databinding.DialogWebTitleLayoutBinding
import com.edu.eduapp.function.other.WebTitleMoreDialog
import com.edu.eduapp.http.bean.ServiceInfoBean
import app.bean.ApiResponse
import app.bean.ServiceRequest
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.util.AppUtils
import app.util.bundle.Helpers
import app.util3.LanguageUtil
import app.util.prefs.LoginPrefs

/** Service info callback */
class ServiceInfoCallback(private val dialog: WebTitleMoreDialog) : BaseCallback<Any>() {

    override fun onSuccess(t: Any) {
        val response = t as ApiResponse<*>
        when (response.status) {
            1000 -> {
                val info = response.result as ServiceInfoBean
                // The info is stored before any view is touched, so the dialog holds it even if a
                // later step throws.
                dialog.serviceInfo = info
                (dialog.binding as DialogWebTitleLayoutBinding).apply {
                    serviceInfoLayout.setVisibility(View.VISIBLE)
                    AppUtils.loadServiceIcon(serviceIcon, dialog.context, info.serviceIcon)
                    serviceName.text = info.serviceName
                    // The guide views are only made visible here and are never hidden, so when
                    // hasGuide is not 1 they keep their layout default.
                    if (info.hasGuide == 1) {
                        guide.setVisibility(View.VISIBLE)
                        guideText.text = info.guideName
                    }
                }
                // Logged-out users skip the common-service check, which leaves the add/remove
                // button as it is.
                if (!LoginPrefs.isLoggedOut(dialog.context)) {
                    val id: String = info.id
                    val request = ServiceRequest().apply {
                        this.userId = LoginPrefs.getString(dialog.context, "userId")
                        this.serviceId = id
                    }
                    // The request is tied to the dialog's lifecycle through autoDisposeConverter.
                    Helpers.applyTransformer(
                        ApiServiceFactory.getSecondaryService()
                            .checkCommonService(LanguageUtil.getLanguageType(dialog.context), request)
                    )
                        .`as`(AppUtils.autoDisposeConverter(dialog))
                        .subscribe(ServiceAddCallback(dialog))
                }
                // Empty covers both null and an empty string, and either one hides the history
                // title.
                if (TextUtils.isEmpty(info.processTypeId)) {
                    (dialog.binding as DialogWebTitleLayoutBinding).historyTitle.setVisibility(View.GONE)
                } else {
                    (dialog.binding as DialogWebTitleLayoutBinding).historyTitle.setVisibility(View.VISIBLE)
                }
            }
            1002 -> {}
            else -> onFail(response.msg)
        }
    }

    override fun onFail(message: String?) {
        message?.let { AppUtils.showToast(it) }
    }
}
