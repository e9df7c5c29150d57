/*
 * Takes the cropped avatar result for FragmentAlumni. A new file is stored on the form as the
 * selected head picture and shown in its head image, and a failure message is shown as a toast.
 */
package alumni.info.form

import com.edu.eduapp.function.home.alumni.tab.FragmentAlumni
import com.hjq.toast.Toaster
import app.util.AppUtils
import app.photo.crop.ImageCropHelper
import java.io.File

class AlumniAvatarListener(val fragment: FragmentAlumni) : ImageCropHelper.ImageResultCallback {

    override fun onFile(newFile: File) {
        // When the fragment has no form, the result is dropped.
        fragment.initView?.let {
            it.selectedHeadFile = newFile
            AppUtils.loadMsgPicture(it.headImage, it.context, newFile.path)
        }
    }

    override fun onPath(msg: String) {
        Toaster.show("上传头像失败：$msg")
    }
}
