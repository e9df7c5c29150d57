/*
 * Relays the loading state and the upload outcome from Uploader back to the web page through
 * host.callback. A null response is reported with status -4; otherwise the response is wrapped
 * with status 0.
 */
package app.dialogs

import app.bean.ApiResponse
import app.misc.Uploader
import com.edu.eduapp.base.webview.WebViewApi
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * 把 [Uploader.UploadListener] 收到的结果回传给网页
 */
class WebBridgeResponder(val host: ImagePickerBridge) : Uploader.UploadListener {

    override fun onLoading(loading: Boolean) {
        host.api.setLoading(loading)
    }

    override fun onUploadResult(code: Int, msg: String, response: ApiResponse<*>?) {
        if (response == null) {
            host.callback?.onResult(WebViewApi.buildResponse(msg, -4, null))
        } else {
            try {
                val jsonObject = JsonObject()
                val status = 0
                jsonObject.addProperty("status", status)
                jsonObject.addProperty("msg", msg)
                // Gson serializes the response, and host.parser turns it back into a tree so it
                // nests as an object rather than a string.
                jsonObject.add("result", host.parser.parse(Gson().toJson(response)))
                host.callback?.onResult(jsonObject)
            } catch (e: Exception) {
                host.callback?.onResult(WebViewApi.buildResponse(e.message, -4, null))
                return
            }
        }
        // The callback is cleared only here, so the return in the catch leaves it set.
        host.callback = null
    }
}
