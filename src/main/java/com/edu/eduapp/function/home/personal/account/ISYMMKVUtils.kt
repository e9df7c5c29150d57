/*
 * Serializes a login result to JSON with Gson and hands the string to UserAuthStore.saveAuth; a
 * null result stores nothing.
 */
package com.edu.eduapp.function.home.personal.account

import app.pay.wx.UserAuthStore
import com.google.gson.Gson
import net.edu.facefingerprint.httpnetwork.bean.CASLoginBean

/**
 * 统一身份认证（CAS）登录结果存入当前用户的 MMKV（UserAuthStore 的 "user_auth"）。
 */
object ISYMMKVUtils {

    @JvmStatic
    fun saveInfo(info: CASLoginBean?) {
        if (info == null) return
        UserAuthStore.saveAuth(Gson().toJson(info))
    }
}
