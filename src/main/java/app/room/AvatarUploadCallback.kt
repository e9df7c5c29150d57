/*
 * Reacts to the end of a group avatar upload on the room info screen. Both outcomes close the
 * loading dialog and show a toast, and success also redraws the icon from the local file and asks
 * for a fresh avatar.
 */
package app.room

import com.edu.eduapp.R
import com.edu.eduapp.function.home.vmsg.room.RoomInfoActivity
import com.edu.eduapp.utils.picture.UploadPicture
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import app.util.AppUtils
import app.util.prefs.LoginPrefs
import java.io.File

class AvatarUploadCallback(private val activity: RoomInfoActivity, private val avatarFile: File) : UploadPicture.UpHeadListener {

    override fun uploadFail(msg: String) {
        activity.dismissLoadingDialog()
        activity.showToast(R.string.upload_avatar_failed)
    }

    override fun uploadSuccess() {
        activity.dismissLoadingDialog()
        activity.showToast(R.string.upload_avatar_success)
        val binding = activity.bind
        AppUtils.loadGroupIcon(binding!!.r, activity, avatarFile.path)
        // 刷新头像
        AvatarHelper.getInstance().updateAvatar(activity.roomJid)
        // Saves the current time in milliseconds, as a string, under msgTime.
        LoginPrefs.putString(activity.context, "msgTime", System.currentTimeMillis().toString() + "")
    }
}
