/*
 * Makes the service-related network calls for one lifecycle owner. Each response goes to a nested
 * callback, which turns it into a lambda result, a toast or an event. Every request is bound to
 * the owner's lifecycle through autoDisposeConverter. The requests read userId through the
 * nullable context field, which this class never assigns. openServiceUrl builds a launch URL
 * according to the client type. loadAuthList falls back to an MMKV cache when the request fails.
 * verifyIdNumber either refreshes the verify batch or queries it, depending on whether a batch id
 * is given.
 */
package app.misc

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.hjq.toast.Toaster
import com.tencent.mmkv.MMKV
import app.account.model.LinkInfo
import app.bean.ApiResponse
import app.bean.AppKeyConfig
import app.bean.ClientListBean
import app.bean.PasswordVerifyRequest
import app.bean.ServiceOpenRequest
import app.bean.ServiceRequest
import app.bean.VerifyBatchQuery
import app.config.ApiUrls
import app.event.RefreshEvent
import app.face.collect.FaceAuthApiFactory
import app.face.collect.FaceAuthClientFactory
import app.login.AuthJsStore
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.util.AppUtils
import app.util.FaceFingerprintLogin
import app.util.bundle.Helpers
import app.util.prefs.LoginPrefs
import app.util3.LanguageUtil
import org.greenrobot.eventbus.EventBus

class ServiceRepository(val lifecycleOwner: LifecycleOwner) {

    /**
     * This field is nullable and never set here, yet every LoginPrefs lookup below, for userId,
     * login state and combStr, goes through it.
     */
    var context: Context? = null

    /**
     * Results reach complete through PasswordVerifyCallback: (true, "") on status 1000, and
     * (false, message) otherwise, including transport failures.
     */
    fun verifyService(
        password: String,
        complete: (isSuccess: Boolean, errorMsg: String?) -> Unit
    ) {
        val request = PasswordVerifyRequest().apply {
            this.account = LoginPrefs.getString(context, "userId")
            this.password = password
            this.tenantId = "10"
        }
        val url = ApiUrls.COMB + "api/blade-workbench/client/auth/pwdVerify/"
        Helpers.applyTransformer(ApiServiceFactory.getSecondaryService().verifyPassword(url, request))
            .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
            .subscribe(PasswordVerifyCallback(complete))
    }

    /**
     * action is sent to the server as the type; ServiceToggleCallback treats 1 as add and 2 as
     * remove.
     */
    fun toggleService(appKey: String?, action: Int) {
        val request = ServiceRequest().apply {
            this.userId = LoginPrefs.getString(context, "userId")
            this.serviceId = appKey
            this.type = action
        }
        val lang = LanguageUtil.getLanguageType(context)
        ApiServiceFactory.getSecondaryService().updateCommonService(lang, request)
            .compose(ResponseTransformer())
            .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
            .subscribe(ServiceToggleCallback(action))
    }

    /**
     * complete gets a URL only when the open-service call returns 1000; clientId decides how
     * ServiceUrlCallback builds that URL.
     */
    fun openServiceUrl(
        serviceId: String,
        serviceUrl: String,
        clientId: Int,
        complete: (resolvedUrl: String) -> Unit
    ) {
        val request = ServiceOpenRequest().apply {
            this.userId = LoginPrefs.getString(context, "userId")
            this.serviceId = serviceId
            this.deviceType = Build.MODEL
        }
        // Uses the saved language, unlike toggleService, which gets the language from context.
        val lang = LanguageUtil.getSavedLanguageType()
        ApiServiceFactory.getSecondaryService().openService(lang, request)
            .compose(ResponseTransformer())
            .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
            .subscribe(ServiceUrlCallback(clientId, serviceUrl, this, complete))
    }

    fun loadAuthList(
        appKey: String,
        complete: (success: Boolean, list: List<ClientListBean>?, error: String?) -> Unit
    ) {
        val service = ApiServiceFactory.getSecondaryService()
        // Logged-out users get the endpoint that needs no login; both endpoints report to
        // AuthListCallback, which may answer from the cache.
        val observable = if (LoginPrefs.isLoggedOut(context)) {
            service.getClientListWithoutLogin(AppKeyConfig(appKey))
        } else {
            service.getClientList(AppKeyConfig(appKey))
        }
        observable.compose(ResponseTransformer())
            .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
            .subscribe(AuthListCallback(complete, appKey))
    }

    fun verifyIdNumber(idNumber: String, batchId: String, listener: VerifyCallback) {
        // With no batch id, the batch is refreshed and RefreshCallback gets the listener; idNumber
        // is not used on this path.
        if (TextUtils.isEmpty(batchId)) {
            val observable = FaceAuthApiFactory.createService(20L).refreshVerifyBatch()
            Helpers.applyTransformer(observable)
                .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(RefreshCallback(listener))
        } else {
            val query = VerifyBatchQuery().apply {
                this.idNumber = idNumber
                this.verifyBatchId = batchId
                this.userId = LoginPrefs.getString(context, "userId")
            }
            // With a batch id, the id number, batch id and userId are queried, and
            // VerifyStatusCallback ends each outcome in onPhotoTaken.
            val observable = FaceAuthClientFactory.createService(20L).queryVerifyBatch(query)
            Helpers.applyTransformer(observable)
                .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(VerifyStatusCallback(listener))
        }
    }

    class PasswordVerifyCallback(
        private val callback: (Boolean, String?) -> Unit
    ) : BaseCallback<Any>() {
        override fun onSuccess(t: Any?) {
            val response = t as ApiResponse<*>
            // On success the message is an empty string, not null.
            if (response.status == 1000) {
                callback(true, "")
            } else {
                callback(false, response.msg)
            }
        }

        override fun onFail(message: String?) {
            callback(false, message)
        }
    }

    class ServiceToggleCallback(private val serviceType: Int) : BaseCallback<Any>() {
        override fun onSuccess(t: Any?) {
            val response = t as ApiResponse<*>
            if (response.status == 1000) {
                // Success needs the server to return exactly 1; null, 0 or any other value toasts
                // 操作失败 through onFail.
                val flag = response.result as Int?
                if (flag == null || flag != 1) {
                    onFail("操作失败")
                } else {
                    // Add (1) and remove (2) both post RefreshEvent(2). Any other type succeeds
                    // without any event or toast.
                    if (serviceType == 1) {
                        EventBus.getDefault().post(RefreshEvent(2))
                        Toaster.show("添加成功")
                    }
                    if (serviceType == 2) {
                        EventBus.getDefault().post(RefreshEvent(2))
                        Toaster.show("已移除")
                    }
                }
            } else {
                onFail(response.msg)
            }
        }

        override fun onFail(message: String?) {
            message?.let { AppUtils.showToast(it) }
        }
    }

    /**
     * serviceType holds the clientId from openServiceUrl, and repository supplies the context for
     * the combStr lookup.
     */
    class ServiceUrlCallback(
        private val serviceType: Int,
        private val serviceUrl: String,
        private val repository: ServiceRepository,
        private val callback: (resolvedUrl: String) -> Unit
    ) : BaseCallback<Any>() {
        override fun onSuccess(t: Any?) {
            val response = t as ApiResponse<*>
            // A non-1000 reply toasts and returns without calling back, so the caller gets no URL.
            if (response.status != 1000) {
                Toaster.show(response.msg)
                return
            }
            // Drops the last character of ApiUrls.COMB, so a COMB that ends in "/" is matched
            // without the slash.
            val baseUrl = ApiUrls.COMB.substring(0, ApiUrls.COMB.length - 1)
            // Client types 4 and 2007 ask for an authorized link, 5 appends combStr, and 6 or any
            // other type passes serviceUrl through unchanged.
            when (serviceType) {
                4, 2007 -> {
                    // A URL that contains the base is authorized against the base, and serviceUrl
                    // is then added URL-encoded as modelName. Any other URL is authorized on its
                    // own, and its href is used as is.
                    if (serviceUrl.contains(baseUrl)) {
                        FaceFingerprintLogin.queryServiceAuth(baseUrl) { _, status, _, result ->
                            if (status == 1000) {
                                val linkInfo = result as LinkInfo
                                linkInfo.st
                                // Appended with "&", so the result is href +
                                // "&modelName=SERVICE_CENTER-" + the encoded serviceUrl.
                                callback(linkInfo.href + "&modelName=SERVICE_CENTER-" + Uri.encode(serviceUrl))
                            } else {
                                // Any status other than 1000 falls back to the unchanged
                                // serviceUrl.
                                callback(serviceUrl)
                            }
                        }
                    } else {
                        FaceFingerprintLogin.queryServiceAuth(serviceUrl) { _, status, _, result ->
                            if (status == 1000) {
                                callback((result as LinkInfo).href)
                            } else {
                                callback(serviceUrl)
                            }
                        }
                    }
                }
                5 -> {
                    // Picks the separator: "a/b" becomes "a/b?combStr=X", while "a?k=1" becomes
                    // "a?k=1&combStr=X".
                    val urlWithCombo = if (serviceUrl.contains("?") || serviceUrl.contains("&")) {
                        serviceUrl + "&combStr=" + LoginPrefs.getString(repository.context, "combStr")
                    } else {
                        serviceUrl + "?combStr=" + LoginPrefs.getString(repository.context, "combStr")
                    }
                    callback(urlWithCombo)
                }
                6 -> {
                    callback(serviceUrl)
                }
                else -> {
                    callback(serviceUrl)
                }
            }
        }

        /**
         * A failure only toasts; callback is not called.
         */
        override fun onFail(message: String) {
            Toaster.show(message)
        }
    }

    /**
     * Delivers the client list for one appKey, and answers from the local cache when the request
     * fails.
     */
    class AuthListCallback(
        private val callback: (Boolean, List<ClientListBean>?, String?) -> Unit,
        private val appKey: String
    ) : BaseCallback<Any>() {
        override fun onSuccess(t: Any?) {
            val response = t as ApiResponse<*>
            if (response.status == 1000) {
                // This is an unchecked cast: element types are not checked until the list is read.
                callback(true, response.result as List<ClientListBean>?, "")
            } else {
                callback(false, null, response.msg)
            }
        }

        override fun onFail(message: String?) {
            // Fall back to the locally cached client list
            try {
                val mmkv = MMKV.mmkvWithID(AuthJsStore.MMKV_ID)
                val list = ArrayList<ClientListBean>()
                // The cache keeps its count under "AuthJSListsize" and its entries under
                // "AuthJSList0", "AuthJSList1" and so on. A missing count reads as 0, which skips
                // the cache.
                val size = mmkv.getInt("AuthJSList" + "size", 0)
                for (i in 0 until size) {
                    val json = mmkv.getString("AuthJSList" + i, null)
                    // Missing entries are skipped, and any entry that fails to parse or decodes to
                    // null is logged and skipped without stopping the loop.
                    if (json != null) {
                        try {
                            val config = Gson().fromJson(json, ClientListBean::class.java)
                                ?: throw NullPointerException(
                                    "null cannot be cast to non-null type com.edu.eduapp.http.bean.ClientListBean"
                                )
                            list.add(config)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Only the first entry with a matching appKey is returned, as a one-element list
                // with success true. For example, with size 3 and a match at index 1, callback
                // gets (true, [entry1], "").
                for (config in list) {
                    if (appKey == config.appKey) {
                        val singleList = ArrayList<ClientListBean>()
                        singleList.add(config)
                        callback(true, singleList, "")
                        return
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached when nothing matches, the cache is empty or reading it fails; the original
            // failure message is passed on.
            callback(false, null, message)
        }
    }

    /**
     * VerifyStatusCallback casts this listener to PhotoCaptureCallback, so a listener that is not
     * also that type throws ClassCastException.
     */
    interface VerifyCallback {
        fun onPhotoTaken()
    }
}
