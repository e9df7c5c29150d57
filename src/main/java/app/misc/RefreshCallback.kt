/*
 * Forwards a verification-count response to a VerifyCallback. Every path calls onPhotoTaken
 * exactly once: failure, a non-1000 status, and any reserveCount.
 */
package app.misc

import app.bean.ApiResponse
import app.bean.VerificationCount
import app.network.BaseCallback

class RefreshCallback(
    private val listener: ServiceRepository.VerifyCallback,
) :
    BaseCallback<Any>() {
    override fun onFail(msg: String) {
        listener.onPhotoTaken()
    }

    override fun onSuccess(data: Any?) {
        val ret = data as ApiResponse<*>
        if (ret.status == 1000) { // success
            val currentCount = (ret.result as VerificationCount).reserveCount
            if (currentCount > 0) listener.onPhotoTaken()
            else listener.onPhotoTaken()
        } else listener.onPhotoTaken()
    }
}
