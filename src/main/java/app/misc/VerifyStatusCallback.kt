/*
 * Handles the verify-quota query by calling onPhotoTaken on the listener, cast to
 * PhotoCaptureCallback. It does this for each quota branch, for a non-1000 status and for a failed
 * request alike. A listener of any other type throws ClassCastException.
 */
package app.misc

import app.bean.ApiResponse
import app.bean.VerifyQuotaCounts
import app.network.BaseCallback
import app.webview.bridge.PhotoCaptureCallback

/**
 * Verification remaining-count callback.
 */
class VerifyStatusCallback(
    private val listener: ServiceRepository.VerifyCallback
) : BaseCallback<Any>() {

    override fun onSuccess(t: Any?) {
        val result = t as ApiResponse<*>
        if (result.status == 1000) {
            // A result that is not VerifyQuotaCounts throws ClassCastException before the listener
            // is reached.
            val counts = result.result as VerifyQuotaCounts
            if (counts.localVerify == 1 && counts.reserveAuthNumber <= 0) {
                (listener as PhotoCaptureCallback).onPhotoTaken()
            } else if (counts.publicVerify == 1 && counts.reservePersonVerifycationNumber <= 0) {
                (listener as PhotoCaptureCallback).onPhotoTaken()
            } else {
                (listener as PhotoCaptureCallback).onPhotoTaken()
            }
        } else {
            result.msg
            (listener as PhotoCaptureCallback).onPhotoTaken()
        }
    }

    override fun onFail(message: String) {
        (listener as PhotoCaptureCallback).onPhotoTaken()
    }
}
