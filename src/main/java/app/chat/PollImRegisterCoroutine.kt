/*
 * Polls the IM mobile-registration polling endpoint through MainPresenter's apiService until the
 * server reports the registration as finished. After a 4 s wait, requests repeat about every 5 s.
 * onComplete fires once: true with the imId on success, false with null when the attempts run out,
 * or false with a mapped error message when a call throws.
 */
package app.chat

import app.bean.ApiResponse
import app.bean.ImStatus
import app.bean.RegisterData
import app.config.ApiUrls
import app.network.api.ErrorMessageMapper
import com.edu.eduapp.function.MainPresenter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

// 定义轮询间隔和最大尝试次数
private const val POLL_INTERVAL = 5000L // 5秒
private const val MAX_POLL_ATTEMPTS = 9

/**
 * 轮询IM注册状态
 */
suspend fun MainPresenter.pollImRegister(
    pollRequest: RegisterData,
    onComplete: (Boolean, Any?) -> Unit,
) {
    try {
        delay(4000)
        var pollCount = 1

        // pollCount starts at 1, so at most 8 requests are sent, the first after 4 s. If none
        // reports finished, onComplete reports failure.
        while (pollCount < MAX_POLL_ATTEMPTS) {
            pollCount++
            val startTime = System.currentTimeMillis()

            // 调用IM注册轮询接口
            val response = apiService.postQuery(
                ApiUrls.portalBaseUrl + "api/blade-workbench/im/user/mobileRegister/polling/",
                pollRequest
            )!!

            if (response.status == 1000) {
                if (response.result?.isIsFinished == true) {
                    onComplete(true, response.result?.imId)
                    return
                }
            }

            // Subtracting the request time keeps each cycle near 5 s, and a request that takes 5 s
            // or longer is followed at once by the next.
            val elapsedTime = System.currentTimeMillis() - startTime
            if (elapsedTime < POLL_INTERVAL) {
                delay(POLL_INTERVAL - elapsedTime)
            }
        }
        onComplete(false, null)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that a cancelled poll ends without calling onComplete.
        throw e
    } catch (e: Throwable) {
        val errorMessage = ErrorMessageMapper.mapErrorToMessage(e)
        onComplete(false, errorMessage)
    }
}
