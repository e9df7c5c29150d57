/*
 * Builds the single Retrofit client that the API layer shares, and stores it in the companion's
 * `retrofit` once `instance` is first read. The OkHttp client skips any system proxy, uses
 * `Ipv4FirstDns` for lookups, adds two interceptors, and sets fixed timeouts. The JVM initializes
 * `InstanceHolder` lazily, so the constructor runs at most once. Callers must read `instance`
 * before `retrofit`.
 */
package com.edu.eduapp.koltin.api

import androidx.annotation.Keep
import app.config.ApiUrls
import app.network.AuthInterceptor
import app.network.Ipv4FirstDns
import app.network.JsonConverterFactory
import app.network.LongTimeoutInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.net.Proxy
import java.util.concurrent.TimeUnit

class ApiHelper private constructor() {

    /**
     * Any exception here is swallowed, so a broken URL or factory shows up only later as an unset
     * `retrofit`.
     */
    init {
        try {
            val okBuilder = OkHttpClient.Builder()
            okBuilder.proxy(Proxy.NO_PROXY)
            okBuilder.addInterceptor(LongTimeoutInterceptor())
            okBuilder.addInterceptor(AuthInterceptor())
            okBuilder.connectTimeout(10, TimeUnit.SECONDS)
            okBuilder.readTimeout(20, TimeUnit.SECONDS)
            okBuilder.writeTimeout(20, TimeUnit.SECONDS)
            okBuilder.dns(Ipv4FirstDns())

            val jsonFactory = JsonConverterFactory.createDefault()
            val builder = Retrofit.Builder()
                .client(okBuilder.build())
                .baseUrl(ApiUrls.getPlatformApiUrl())
                .addConverterFactory(jsonFactory)
            retrofit = builder.build()
        } catch (e: Exception) {
            // a failed setup leaves retrofit uninitialized
        }
    }

    @Keep
    companion object {
        /**
         * Reading this before `instance` has run the constructor, or after setup failed, throws
         * UninitializedPropertyAccessException.
         */
        lateinit var retrofit: Retrofit

        val instance: ApiHelper
            get() = InstanceHolder.instance
    }

    /**
     * Class initialization of this holder is thread-safe and happens on first access, which gives
     * a lazy, single construction.
     */
    object InstanceHolder {
        val instance = ApiHelper()
    }
}
