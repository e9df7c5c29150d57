/*
 * Connects picture-upload callbacks to AlumniInfoActivity. It shows the activity's loading dialog
 * during the upload, then either submits the first uploaded URL or shows the failure message.
 */
package alumni.feed

import com.edu.eduapp.function.home.alumni.AlumniInfoActivity
import com.edu.eduapp.utils.picture.UploadDataBean
import com.edu.eduapp.utils.picture.UploadPicture
import app.base.ServiceErrorHelper

class AlumniInfoUploadListener(val activity: AlumniInfoActivity) : UploadPicture.UploadListener {

    override fun showLoading() {
        activity.showLoadingDialog()
    }

    override fun uploadSuccess(beans: List<UploadDataBean>) {
        activity.dismissLoadingDialog()
        // Only the first bean's oUrl is submitted, so this relies on the list holding at least one
        // entry.
        AlumniInfoActivity.callSubmitInfo(activity, 1, beans[0].oUrl)
    }

    override fun uploadFail(msg: String) {
        activity.dismissLoadingDialog()
        if (!activity.isFinishing) {
            ServiceErrorHelper.showServiceError(activity, msg)
        }
    }
}
