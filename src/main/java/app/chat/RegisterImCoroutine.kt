/*
 * Sends the IM registration request and, on status 1000 with a result, starts polling on
 * viewModelScope with the same onComplete. Other outcomes and thrown errors call onComplete with
 * false directly.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.bean.RegisterData
import app.bean.RegisterRequest
import app.bean.ApiResponse
import app.config.ApiUrls
import app.network.api.ErrorMessageMapper
import com.edu.eduapp.function.MainPresenter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * 注册IM系统协程方法
 */
suspend fun MainPresenter.registerIm(
    registerRequest: RegisterRequest,
    onComplete: (Boolean, Any?) -> Unit,
) {
    try {
        val response = apiService.postData(
            ApiUrls.portalBaseUrl + "api/blade-workbench/im/user/mobileRegister/",
            registerRequest
        )!!

        // Only status 1000 starts polling. Any other status reports failure through onComplete.
        if (response.status == 1000) {
            // A missing result ends the call with failure before any polling starts.
            val registerData = response.result ?: return onComplete(false, null)

            // Polling runs in its own coroutine, so registerIm returns right after launching it
            // and its catch blocks never see errors from polling.
            viewModelScope.launch {
                pollImRegister(registerData, onComplete)
            }
        } else {
            onComplete(false, null)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        val errorMessage = ErrorMessageMapper.mapErrorToMessage(e)
        onComplete(false, errorMessage)
    }
}
