/*
 * Reacts to UploadPicture's avatar-upload result for UserInfoActivity, and both outcomes dismiss
 * the loading dialog. Success refreshes the avatar for the saved imAccount, resets both
 * timestamps, reloads the avatar into arrowImage and posts AvatarChangedEvent. Failure shows a
 * fixed string.
 */
package app.family.address

import app.event.AvatarChangedEvent
import app.util.AppUtils
import app.util.prefs.LoginPrefs
import com.edu.eduapp.R
import com.edu.eduapp.function.home.vmy.UserInfoActivity
import com.edu.eduapp.utils.picture.UploadPicture
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import org.greenrobot.eventbus.EventBus

class UserInfoUploadCallback(private val activity: UserInfoActivity) : UploadPicture.UpHeadListener {
    override fun uploadSuccess() {
        activity.dismissLoadingDialog()
        AvatarHelper.getInstance().updateAvatar(LoginPrefs.getString(activity, "imAccount"))
        // Both timestamps are set to the current time in milliseconds before AvatarChangedEvent is posted to
        // listeners.
        LoginPrefs.putString(activity.context, "systemTime", System.currentTimeMillis().toString())
        LoginPrefs.putString(activity.context, "msgTime", System.currentTimeMillis().toString())
        AppUtils.loadUserAvatar(activity.binding.arrowImage, activity.context)
        EventBus.getDefault().post(AvatarChangedEvent())
    }

    override fun uploadFail(msg: String) {
        activity.dismissLoadingDialog()
        // msg is ignored, so the user always sees the same failure text.
        activity.showToast(R.string.edu_upload_failed)
    }
}
