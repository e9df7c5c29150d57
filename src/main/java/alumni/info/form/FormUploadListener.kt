/*
 * Completes the form's submit once the head picture has uploaded. It builds an AlumniInfoRequest
 * from the stored userId, the form's name and sign and the first uploaded URL, and sends it
 * through the presenter. Either result closes the loading dialog; success then calls
 * alumniListener and an error is shown as a toast.
 */
package alumni.info.form

import com.edu.eduapp.utils.picture.UploadDataBean
import com.edu.eduapp.utils.picture.UploadPicture
import com.hjq.toast.Toaster
import app.util.prefs.LoginPrefs
import app.bean.AlumniInfoRequest
import app.bean.UserProfile
import alumni.feed.AlumniPresenter

class FormUploadListener(val form: AlumniInfoForm) : UploadPicture.UploadListener {

    override fun showLoading() {
        form.dialogUtil.showLoading()
    }

    override fun uploadSuccess(beans: List<UploadDataBean>) {
        val userInfoReq = AlumniInfoRequest()
        userInfoReq.userId = LoginPrefs.readString(form.context, "userId")
        userInfoReq.nickname = form.alumniName
        val content = form.signInput
        userInfoReq.sign = content?.text.toString().trim()
        // Only the first bean's oUrl is used, so at least one entry is expected.
        userInfoReq.photo = beans[0].oUrl
        form.presenter.updateAlumniInfo(userInfoReq, object : AlumniPresenter.UserInfoCallback {
            override fun onInfoLoaded(result: UserProfile) {
                form.dialogUtil.dismissLoading()
                form.alumniListener.invoke()
            }

            override fun onInfoError(msg: String) {
                form.dialogUtil.dismissLoading()
                Toaster.show(msg)
            }
        })
    }

    override fun uploadFail(msg: String) {
        // When the upload fails, no profile update is sent.
        form.dialogUtil.dismissLoading()
        Toaster.show(msg)
    }
}
