/*
 * Handles the server reply to a proof-photo upload started from LookPTActivity. Both paths hide
 * the loading dialog first. On status 1000 it posts the returned string in an AddressWrapper,
 * stores it as the activity's imageUrl, shows the photo and refreshes avatar state. Any other
 * status or a failure only toasts a message.
 */
package app.family.address

import android.view.View
import app.bean.ApiResponse
import app.event.AvatarChangedEvent
import app.network.BaseCallback
import app.util.AppUtils
import app.util.prefs.LoginPrefs
import com.edu.eduapp.R
import com.edu.eduapp.function.home.vmy.LookPTActivity
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import org.greenrobot.eventbus.EventBus
import java.io.File

class LookPTUploadCallback(private val activity: LookPTActivity, private val file: File) :
    BaseCallback<Any>() {
    override fun onSuccess(objects: Any?) {
        // The cast throws ClassCastException if the payload is not an ApiResponse.
        val apiResponse = objects as ApiResponse<*>
        activity.dismissLoadingDialog()
        if (apiResponse.status == 1000) {
            AppUtils.showToast("上传成功")
            EventBus.getDefault().post(AddressWrapper(apiResponse.result as String?))
            activity.binding.textContent.visibility = View.VISIBLE
            activity.imageUrl = apiResponse.result as String?
            AppUtils.loadPictureAllCache(
                activity.binding.photo,
                file.path,
                R.drawable.edu_prove_header_default,
                R.drawable.default_loading_drawable
            )
            AvatarHelper.getInstance().updateAvatar(LoginPrefs.getString(activity, "imAccount"))
            LoginPrefs.putString(activity.context, "systemTime", System.currentTimeMillis().toString())
            LoginPrefs.putString(activity.context, "msgTime", System.currentTimeMillis().toString())
            EventBus.getDefault().post(AvatarChangedEvent())
        } else {
            // A null message shows no toast.
            apiResponse.msg?.let { AppUtils.showToast(it) }
        }
    }

    override fun onFail(s: String?) {
        activity.dismissLoadingDialog()
        s?.let { AppUtils.showToast(it) }
    }
}
