/*
 * Stores an auth string in an MMKV file whose ID is the current userId, so each user has a
 * separate file.
 */
package app.pay.wx

import android.text.TextUtils
import app.util.prefs.LoginPrefs
import com.edu.eduapp.base.MyApplication
import com.tencent.mmkv.MMKV

/**
 * 用户级 MMKV（mmapId = userId）。 */
object UserAuthStore {
    /** 以 "user_auth" 存入当前用户的 MMKV；userId 为空时不存。 */
    @JvmStatic
    fun saveAuth(value: String?) {
        val userId = LoginPrefs.getString(MyApplication.appContext, "userId") ?: ""
        // A null or empty userId means nothing is written.
        if (TextUtils.isEmpty(userId)) return
        MMKV.mmkvWithID(userId).encode("user_auth", value)
    }
}
