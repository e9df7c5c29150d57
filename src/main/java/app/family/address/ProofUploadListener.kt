/*
 * Receives the cropped image from ImageCropHelper and uploads it. onFile shows the loading dialog
 * and builds text parts from the saved userId and identity. It wraps the file as the "uploadZip"
 * part and subscribes LookPTUploadCallback, which dismisses the dialog. onPath only toasts the
 * message and starts no upload.
 */
package app.family.address

import app.network.ApiServiceFactory
import app.photo.crop.ImageCropHelper
import app.util.AppUtils
import app.util.bundle.Helpers
import app.util.prefs.LoginPrefs
import com.edu.eduapp.function.home.vmy.LookPTActivity
import com.hjq.toast.Toaster
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class ProofUploadListener(private val activity: LookPTActivity) : ImageCropHelper.ImageResultCallback {
    override fun onPath(msg: String) {
        Toaster.show("上传失败：" + msg)
    }

    override fun onFile(newFile: File) {
        activity.showLoadingDialog()

        val params: MutableMap<String, RequestBody> = HashMap()
        params["id"] = activity.createTextBody(LoginPrefs.getString(activity, "userId"))
        params["identity"] = activity.createTextBody(LoginPrefs.getString(activity, "identity"))
        // tenantId is a fixed value and is not read from prefs like the other two fields.
        params["tenantId"] = activity.createTextBody("10")

        // The part is always labelled image/png, whatever the file's real format.
        val rbPhoto = RequestBody.create(MediaType.parse("image/png"), newFile)
        val descBody = MultipartBody.Part.createFormData("uploadZip", newFile.name, rbPhoto)

        val call = ApiServiceFactory.secondaryService.uploadProofPhoto(params, descBody)

        Helpers.applyTransformer(call)
            .`as`(AppUtils.autoDisposeConverter(activity))
            .subscribe(LookPTUploadCallback(activity, newFile))
    }
}
