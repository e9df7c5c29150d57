/*
 * Turns a failed request's Throwable into a string resource id to show the user; the checks run in
 * order, the first match wins, and the unknown-error id is the fallback.
 */
package app.network.api

import com.edu.eduapp.R
import com.google.gson.JsonParseException
import org.json.JSONException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import javax.net.ssl.SSLHandshakeException

/**
 *  通用请求接口映射错误 返回的字符串ID
 */
fun mapErrorToMessage(t: Throwable): Int {
    if (t is SocketTimeoutException) return R.string.edu_net_time_out
    if (t is UnknownHostException) return R.string.edu_net_exception
    if (t is ConnectException) return R.string.edu_service_exception
    // Gson, org.json and java.text parse failures all map to the same data-error message.
    if (t is JsonParseException || t is JSONException || t is ParseException) // java.text.ParseException
        return R.string.edu_data_exception
    if (t is UnknownError) return R.string.edu_service_exception
    if (t is SSLHandshakeException) return R.string.edu_ssl_error
    // An IllegalStateException maps to the empty-string resource, as do the two message checks
    // below.
    if (t is IllegalStateException) {
        val errorText = "onFailure: 一个不展示的异常 " + t.message
        return R.string.edu_empty_string
    }
    if ("Canceled" == t.message) {
        val errorText = "onFailure: 接口取消 " + t.message
        return R.string.edu_empty_string
    }
    // Any message containing "303" matches, such as "HTTP 303"; a null message fails this test and
    // falls through to the unknown error.
    if (t.message?.contains("303") == true) return R.string.edu_empty_string
    return R.string.edu_service_unknown_error // 未知异常
}

/**
 * The same mapping as a class, for callers that write `ErrorMessageMapper.mapErrorToMessage(e)`.
 */
object ErrorMessageMapper {
    /**
     * Lets Java callers use it as a static method.
     */
    @JvmStatic
    fun mapErrorToMessage(t: Throwable): Int = app.network.api.mapErrorToMessage(t)
}
