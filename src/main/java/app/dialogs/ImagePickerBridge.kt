/*
 * Handles a page's bridge request to pick or photograph an image and upload it to a URL the page
 * supplies. handleCall must run first, because it stores the reply callback, the raw request and
 * its url in fields that later activity results and uploadImage read. Type "1" goes through
 * openAlbum's permission request and single-photo picker, while "2" and "3" open the ID card
 * camera. Each route ends in uploadImage, which sends the file plus the request's "params" as a
 * multipart call whose loading state and result go through WebBridgeResponder. Cancellations are
 * answered with status -1, and an empty url or unknown type gets error code 4.
 */
package app.dialogs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.config.ApiUrls
import app.misc.UploadCallback
import app.misc.Uploader
import app.network.EduApiService
import app.network.Ipv4FirstDns
import app.network.TokenInterceptor
import app.util.AppUtils
import app.webview.bridge.WebViewUi
import com.edu.eduapp.base.webview.WVJBWebView
import com.edu.eduapp.base.webview.WebViewApi
import com.edu.eduapp.widget.photopicker.SelectModel
import com.edu.eduapp.widget.photopicker.intent.PhotoPickerIntent
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hjq.toast.Toaster
import com.wildma.idcardcamera.camera.IDCardCamera
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * web图片选择上传功能
 */
class ImagePickerBridge(app: AppCompatActivity, val api: WebViewUi) {
    private val activityRef: WeakReference<AppCompatActivity> = WeakReference(app)
    val parser = JsonParser()
    /**
     * Overwritten by every handleCall, so activity results and upload replies go to the most
     * recent page call.
     */
    var callback: WVJBWebView.ResponseCallback? = null
    /**
     * Set by handleCall and read by uploadImage. Reaching uploadImage before any handleCall throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var url: String
    private lateinit var data: String


    private fun uploadImage(imagePath: String) {
        val uploader = Uploader()
        uploader.listener = WebBridgeResponder(this)
        val file = File(imagePath)
        try {
            // Loading is reported on before the request is built, so the catch below can turn it
            // off again if building fails.
            uploader.listener?.onLoading(true)
            val params: MutableMap<String, RequestBody> = HashMap()
            val parts: MutableList<MultipartBody.Part> = ArrayList()
            // The MIME type comes from the file name. ".gif" or ".GIF" is sent as image/gif;
            // anything else, including ".Gif" or ".jpg", is sent as image/png.
            val body = if (file.name.endsWith(".gif") || file.name.endsWith(".GIF")) {
                RequestBody.create(MediaType.parse("image/gif"), file)
            } else {
                RequestBody.create(MediaType.parse("image/png"), file)
            }
            parts.add(MultipartBody.Part.createFormData("file", file.name, body))

            val builder = OkHttpClient.Builder()
            // The upload allows 120 seconds each for connecting, reading and writing.
            builder.connectTimeout(120L, TimeUnit.SECONDS)
            builder.readTimeout(120L, TimeUnit.SECONDS)
            builder.writeTimeout(120L, TimeUnit.SECONDS)
            builder.dns(Ipv4FirstDns())
            // The token goes only to the platform's own host, not to any address a page names.
            val platform = HttpUrl.parse(ApiUrls.getPlatformApiUrl())
            val target = platform?.resolve(url)
            // The page's url is resolved against the platform base. A relative path such as
            // "upload" lands on the platform host and port and gets the token, while an absolute
            // URL naming another host or port is sent without it. If either URL fails to parse, no
            // token is added.
            if (target != null && target.host() == platform.host() && target.port() == platform.port()) {
                builder.addInterceptor(TokenInterceptor())
            }

            val retrofit = Retrofit.Builder().client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(ApiUrls.getPlatformApiUrl())
                    .build()
            val apiService = retrofit.create(EduApiService::class.java)
            // Each entry of the request's "params" object becomes a text/plain form field named by
            // its key, with its value sent as toString() text; for example, {"id":5} gives field
            // "id" with the value "5".
            val jsonObject = JSONObject(data).getJSONObject("params")
            val it = jsonObject.keys()
            while (it.hasNext()) {
                val key = it.next()
                val value = jsonObject[key].toString()
                params[key] = RequestBody.create(MediaType.parse("text/plain"), value)
            }
            // The call runs asynchronously, and UploadCallback carries its outcome to the
            // uploader's listener.
            val call = apiService.uploadToUrlCall(url, params, parts)
            call.enqueue(UploadCallback(uploader))
        } catch (e: Exception) {
            e.message
            // Any failure while building the request, such as a data string without a "params"
            // object, is reported as code -1000 and ends the loading state.
            uploader.listener?.onUploadResult(-1000, "上传失败！", null)
            uploader.listener?.onLoading(false)
        }
    }

    fun handleCall(callback: WVJBWebView.ResponseCallback, data: String) {
        this.callback = callback
        this.data = data
        // The request must be a JSON object. A missing "url", "allowChoose" or "type" key makes
        // the accessor calls throw out of handleCall.
        val json = parser.parse(data) as JsonObject
        url = json["url"].asString

        val allowChoose = json["allowChoose"].asBoolean

        // An empty url is rejected with code 4 before any picker or camera opens.
        if (TextUtils.isEmpty(url)) {
            callback.onResult(WebViewApi.buildResponse("调用失败，参数url不能为空！", 4, null))
            return
        }
        val type = json["type"].asString

        // Shared result handler for both camera routes. A first argument of 17 uploads the image
        // path read through IDCardCamera, -1001 switches to the album picker, and -1000 answers
        // the page with a cancellation.
        val onActivityResult: (Int, Intent?) -> Unit = { requestCode, intent ->
            when (requestCode) {
                // 身份证相机拍照完成
                17 -> try {
                    val imagePath = IDCardCamera.getImagePath(intent)
                    // An empty path uploads nothing.
                    if (!TextUtils.isEmpty(imagePath)) {
                        uploadImage(imagePath)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                -1001 -> openAlbum()
                -1000 -> try {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("status", -1)
                    jsonObject.addProperty("msg", "操作取消")
                    this.callback?.onResult(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        when (type) {
            "1" -> {
                openAlbum()
            }
            "2" -> {
                val intent = IDCardCamera.create(activityRef.get()).openCameraLaunch(1, allowChoose)
                activityRef.get()?.let {
                    AppUtils.startActivityForResultCallback(it, intent,
                            onActivityResult)
                }
            }
            "3" -> {
                val intent = IDCardCamera.create(activityRef.get()).openCameraLaunch(2, allowChoose)
                activityRef.get()?.let {
                    AppUtils.startActivityForResultCallback(it, intent,
                            onActivityResult)
                }
            }
            else -> callback.onResult(WebViewApi.buildResponse("调用失败，type类型不存在", 4, null))
        }
    }


    /**
     * Requests storage permission, then opens a single-select photo picker that shows the camera
     * and leaves out GIFs. If permission is refused, only a toast is shown.
     */
    private fun openAlbum() {
        activityRef.get()?.let {
            AppUtils.requestPermissionsForActivity(
                    it, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), "读写手机存储"
            ) { b: Boolean ->
                if (b) {
                    val onActivityResult: (Int, Intent?) -> Unit = { requestCode, data ->
                        when (requestCode) {
                            // On RESULT_OK the chosen paths come back in "select_result" and only
                            // the first is uploaded. Missing data or a missing list shows a toast
                            // instead.
                            Activity.RESULT_OK -> if (data == null) {
                                Toaster.show(com.edu.eduapp.R.string.c_photo_album_failed)
                            } else {
                                val picList: ArrayList<String>? = data.getStringArrayListExtra("select_result")
                                if (picList == null) {
                                    Toaster.show(com.edu.eduapp.R.string.data_exception)
                                } else {
                                    uploadImage(picList[0])
                                }
                            }
                            -1000 -> try {
                                val jsonObject = JsonObject()
                                jsonObject.addProperty("status", -1)
                                jsonObject.addProperty("msg", "操作取消")
                                callback?.onResult(jsonObject)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // 单选
                    val selectedList = ArrayList<String>()
                    val intent = PhotoPickerIntent(activityRef.get())
                    intent.setSelectModel(SelectModel.SINGLE)
                    intent.putExtra("supportGif", false) // 是否需要gif
                    intent.putExtra("show_original", false) // 显示查看原图
                    intent.setShowCarema(true)
                    intent.setSelectedPaths(selectedList)
                    activityRef.get()?.let { it1 -> AppUtils.startActivityForResultCallback(it1, intent, onActivityResult) }
                } else {
                    Toaster.show("需要读取手机存储的权限")
                }
            }
        }
    }

}
