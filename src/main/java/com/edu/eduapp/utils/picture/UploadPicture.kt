/*
 * Every public upload builds its body one of two ways and then calls post. The IM uploads build it
 * in imBody; the ID-card upload builds its own form with an encoded data part. post sends the
 * request asynchronously on a new OkHttp client. Its success lambda runs on the OkHttp thread,
 * parses the JSON there and hands the outcome to mainThread. Only the ID-card call adds an
 * AuthInterceptor and reads the portal's status envelope; the IM calls read UploadBean's
 * resultCode instead. The Gson instance and the main Handler are the only state shared between
 * calls.
 */
package com.edu.eduapp.utils.picture

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.bean.FaceVerifyResponse
import app.bean.IdCardVerifyResult
import app.config.ApiUrls
import app.network.AuthInterceptor
import app.network.PayloadCodec
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.xmpp.base.CoreManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 图片/文件上传：头像、群头像、同学圈图片和录音上传到 IM 服务器的上传地址（回 UploadBean），
 * 身份证照片上传到门户的人脸认证接口。
 * Results come back on the main thread; once the owner's lifecycle is destroyed they are dropped.
 * IM uploads send the signed-in user's access_token and userId with the files.
 */
class UploadPicture(private val owner: LifecycleOwner?) {

    /**
     * showLoading is posted first. Every later call goes through the same main Handler, so it
     * arrives before the single uploadSuccess or uploadFail that follows.
     */
    interface UploadListener {
        fun showLoading()
        fun uploadSuccess(beans: List<@JvmSuppressWildcards UploadDataBean>)
        fun uploadFail(msg: String)
    }

    /**
     * Head-picture uploads report no loading step and return no data; success means only that
     * resultCode was 1.
     */
    interface UpHeadListener {
        fun uploadSuccess()
        fun uploadFail(msg: String)
    }

    /**
     * upIDCard calls showLoading first, then either uploadSuccess with the decoded
     * IdCardVerifyResult or uploadFail with the server's msg or a fallback text.
     */
    interface UpIDCardListener {
        fun showLoading()
        fun uploadSuccess(bean: IdCardVerifyResult)
        fun newUploadSuccess(bean: FaceVerifyResponse)
        fun uploadFail(msg: String?)
    }

    /**
     * Gson can be shared across threads, so this one instance serves every OkHttp callback thread.
     */
    private val gson = Gson()
    /**
     * Bound to the main looper, so everything passed to mainThread runs on the UI thread in the
     * order it was posted.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Files of a new alumni post. */
    fun alumniPicture(url: String, files: List<File>, listener: UploadListener) = uploadFiles(url, files, listener)

    /** An alumni head picture (a one-element list). */
    fun ReUploadPic(url: String, files: List<File?>, listener: UploadListener) = uploadFiles(url, files.filterNotNull(), listener)

    /** Any files, e.g. a recording. */
    fun upLoadFile(url: String, files: List<File>, listener: UploadListener) = uploadFiles(url, files, listener)

    /** The signed-in user's head picture. */
    fun uploadAvatar(url: String, file: File, listener: UpHeadListener) {
        // Without an IM session the failure is posted and the call returns at once, and no request
        // is made.
        val body = imBody(listOf(file)) ?: return mainThread { listener.uploadFail("未登录，无法上传") }
        post(url, body, { listener.uploadFail(it) }) { json -> headResult(json, listener) }
    }

    /** A group's head picture, stored under the room id. */
    fun uploadMucAvatar(url: String, roomId: String?, file: File, listener: UpHeadListener) {
        // A null roomId is sent as an empty roomId part, so the form always carries that field.
        val body = imBody(listOf(file), "roomId" to (roomId ?: ""))
            ?: return mainThread { listener.uploadFail("未登录，无法上传") }
        post(url, body, { listener.uploadFail(it) }) { json -> headResult(json, listener) }
    }

    /**
     * Checks the photo of an ID card for a verification batch with the face-certification service
     * (the same service and payload coding as the face photos).
     */
    fun upIDCard(context: Context, batchId: String?, file: File, listener: UpIDCardListener) {
        // Loading is posted before anything else, so even a bad-address failure from post arrives
        // after it.
        mainThread { listener.showLoading() }
        val data = JsonObject()
        data.addProperty("verifyBatchId", batchId ?: "")
        // The form has two parts. The first is the encoded batch JSON as a text part named data
        // with no file name; with a null batchId the JSON is {"verifyBatchId":""}. The second is
        // the image under idCardImg, with its file name.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("data", null, RequestBody.create(MediaType.parse("text/plain"), PayloadCodec.encodePayload(data.toString())))
            .addFormDataPart("idCardImg", file.name, RequestBody.create(imageType(file), file))
            .build()
        val url = ApiUrls.portalBaseUrl + "api/blade-faceCertification/api/uploadIdCard"
        // Only this call attaches AuthInterceptor; the IM uploads send access_token as a form part
        // instead.
        post(url, body, { listener.uploadFail(it) }, AuthInterceptor()) { json ->
            val envelope = JsonParser.parseString(json).asJsonObject
            // A missing or JSON-null status becomes -1 and so fails the 1000 check. If asInt
            // throws on a non-numeric status, post catches the exception and reports uploadFail.
            val status = envelope.get("status")?.takeIf { !it.isJsonNull }?.asInt ?: -1
            val msg = envelope.get("msg")?.takeIf { !it.isJsonNull }?.asString
            val result = envelope.get("result")?.takeIf { !it.isJsonNull }?.asString
            // Success needs status 1000 and a non-null result. The result is itself an encoded
            // payload, so it is decoded with PayloadCodec before Gson reads it.
            if (status == 1000 && result != null) {
                val bean = gson.fromJson(PayloadCodec.decodePayload(result), IdCardVerifyResult::class.java)
                mainThread { listener.uploadSuccess(bean) }
            } else {
                mainThread { listener.uploadFail(msg ?: "身份证识别失败") }
            }
        }
    }

    private fun uploadFiles(url: String, files: List<File>, listener: UploadListener) {
        mainThread { listener.showLoading() }
        // An empty list fails here after loading was already posted, so the listener sees
        // showLoading and then uploadFail. ReUploadPic reaches this when all of its entries were
        // null.
        if (files.isEmpty()) return mainThread { listener.uploadFail("没有要上传的文件") }
        val body = imBody(files) ?: return mainThread { listener.uploadFail("未登录，无法上传") }
        post(url, body, { listener.uploadFail(it) }) { json ->
            val bean = gson.fromJson(json, UploadBean::class.java)
            val data = bean?.data
            // Success needs resultCode 1 and at least one returned item. A 1 with a null or empty
            // data list is reported as a failure, with resultMsg or the fallback text.
            if (bean != null && bean.resultCode == 1 && !data.isNullOrEmpty()) {
                mainThread { listener.uploadSuccess(data) }
            } else {
                mainThread { listener.uploadFail(bean?.resultMsg ?: "上传失败") }
            }
        }
    }

    /**
     * Unlike uploadFiles, only resultCode is checked here, because the head listener takes no
     * data.
     */
    private fun headResult(json: String, listener: UpHeadListener) {
        val bean = gson.fromJson(json, UploadBean::class.java)
        if (bean != null && bean.resultCode == 1) {
            mainThread { listener.uploadSuccess() }
        } else {
            mainThread { listener.uploadFail(bean?.resultMsg ?: "上传失败") }
        }
    }

    /** The files with the IM session's access_token and userId; null without an IM session. */
    private fun imBody(files: List<File>, vararg extra: Pair<String, String>): MultipartBody? {
        // A missing app context, token or userId each returns null instead of throwing; callers
        // turn null into the not-signed-in failure.
        val context = MyApplication.appContext ?: return null
        // Any exception from the session lookup counts as no session, and so does a null token.
        val token = try {
            CoreManager.requireSelfStatus(context).accessToken
        } catch (e: Exception) {
            null
        } ?: return null
        val userId = try {
            CoreManager.requireSelf(context).userId
        } catch (e: Exception) {
            null
        } ?: return null
        // Parts go in this order: access_token, userId, the extra pairs, then every file under the
        // shared part name files. A group avatar, for example, sends access_token, userId, roomId,
        // files.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("access_token", token)
            .addFormDataPart("userId", userId)
        for ((key, value) in extra) builder.addFormDataPart(key, value)
        for (file in files) builder.addFormDataPart("files", file.name, RequestBody.create(imageType(file), file))
        return builder.build()
    }

    /**
     * Picks the part's content type from the lower-cased file extension, so IMG.JPG gives
     * image/jpeg. Any other extension falls back to application/octet-stream.
     */
    private fun imageType(file: File): MediaType? {
        val name = file.name.lowercase()
        val type = when {
            name.endsWith(".png") -> "image/png"
            name.endsWith(".gif") -> "image/gif"
            name.endsWith(".jpg") || name.endsWith(".jpeg") -> "image/jpeg"
            name.endsWith(".mp3") -> "audio/mpeg"
            name.endsWith(".amr") -> "audio/amr"
            name.endsWith(".mp4") -> "video/mp4"
            else -> "application/octet-stream"
        }
        return MediaType.parse(type)
    }

    private fun post(
        url: String,
        body: RequestBody,
        fail: (String) -> Unit,
        interceptor: AuthInterceptor? = null,
        success: (String) -> Unit
    ) {
        // A new client is built for every upload, so no connection pool or interceptor carries
        // over from one call to the next.
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
        if (interceptor != null) builder.addInterceptor(interceptor)
        // An unparsable URL makes url() throw IllegalArgumentException. It is reported as a wrong
        // upload address and does not escape to the caller.
        val request = try {
            Request.Builder().url(url).post(body).build()
        } catch (e: IllegalArgumentException) {
            return mainThread { fail("上传地址错误") }
        }
        builder.build().newCall(request).enqueue(object : Callback {
            // Network errors arrive here on an OkHttp thread and are passed to the main thread.
            override fun onFailure(call: Call, e: IOException) {
                mainThread { fail(e.message ?: "网络异常") }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path, including the early return below.
                response.use {
                    val text = it.body()?.string()
                    // A non-2xx code or an empty body fails with the HTTP code in the text, for
                    // example 上传失败（500）, and success is not called.
                    if (!it.isSuccessful || text.isNullOrEmpty()) {
                        mainThread { fail("上传失败（" + it.code() + "）") }
                        return
                    }
                    // success runs on the OkHttp thread. Any exception it throws, such as one from
                    // malformed JSON, becomes a failure and does not escape the callback.
                    try {
                        success(text)
                    } catch (e: Exception) {
                        mainThread { fail(e.message ?: "数据异常") }
                    }
                }
            }
        })
    }

    private fun mainThread(action: () -> Unit) {
        mainHandler.post {
            // The lifecycle is checked when the posted action runs, not when it is posted, so a
            // result that arrives after destruction is dropped. A null owner means results are
            // always delivered.
            if (owner == null || owner.lifecycle.currentState != Lifecycle.State.DESTROYED) action()
        }
    }
}
