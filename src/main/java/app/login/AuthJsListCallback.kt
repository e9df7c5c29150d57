/*
 * Caches the authorization JS list from a status 1000 response into MMKV as a count plus one JSON
 * string per item; failures, other statuses and null or empty results leave the store untouched.
 */
package app.login

import app.bean.ApiResponse
import app.network.BaseCallback
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * 缓存授权相关 JS 列表。
 * - 空列表不缓存（保持原状态）
 * - 缓存时写入数量以及每一项的 JSON
 */
class AuthJsListCallback : BaseCallback<Any>() {

    override fun onFail(s: String?) {
    }

    override fun onSuccess(o: Any?) {
        val response: ApiResponse<*> = o as ApiResponse<*>
        if (response.status == 1000) {
            if ((response.result as Collection<*>?)?.isNotEmpty() == true) {
                val list = response.result as List<*>?
                val mmkv = MMKV.mmkvWithID(AuthJsStore.mmapId)
                if (list == null || list.isEmpty()) {
                    mmkv.clearAll()
                    mmkv.encode("AuthJSList" + "size", 0)
                } else {
                    // For a 3-item list, "AuthJSListsize" becomes 3 and "AuthJSList0" to
                    // "AuthJSList2" each hold one item serialized by Gson.
                    mmkv.encode("AuthJSList" + "size", list.size)
                    for (i in 0 until list.size) {
                        mmkv.remove("AuthJSList$i")
                        mmkv.encode("AuthJSList$i", Gson().toJson(list[i]))
                    }
                }
            }
        }
    }
}
