/*
 * Builds one shared Retrofit client for the platform API the first time getInstance() is called,
 * and keeps it in the companion's retrofit field. The instance property only reads and writes that
 * same field. The init block sets up OkHttp with no proxy, two interceptors, 20-second timeouts
 * and IPv4-first DNS. If any step throws, the exception is swallowed and retrofit is left unset.
 */
package com.edu.eduapp.function.home.work.api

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

class HHApiHelper private constructor() {
    @Keep
    companion object {
        /**
         * Only the init block assigns this, so it holds nothing until getInstance() first runs.
         * Reading it before then, or after a failed build, throws
         * UninitializedPropertyAccessException.
         */
        lateinit var retrofit: Retrofit

        //单例类-内部类方式
        fun getInstance(): HHApiHelper {
            return SingletonHolder.instance
        }
    }

    /** The shared Retrofit, read through the instance that getInstance() hands out. */
    var retrofit: Retrofit
        get() = HHApiHelper.retrofit
        set(value) { HHApiHelper.retrofit = value }

    /**
     * The JVM initializes this holder on the first access to instance, so the constructor and the
     * Retrofit build run only once, even when several threads call at the same time.
     */
    private object SingletonHolder {
        val instance: HHApiHelper = HHApiHelper()
    }

    init {
        //单例模式
        try {
            //创建一个OkHttpClient客户端
            val httpClient = OkHttpClient.Builder()
            //禁用代理
            httpClient.proxy(Proxy.NO_PROXY)
            // Interceptors run in the order they are added, so LongTimeoutInterceptor sees each
            // request before AuthInterceptor does.
            httpClient.addInterceptor(LongTimeoutInterceptor())
            httpClient.addInterceptor(AuthInterceptor())
            //设置超时
            httpClient.connectTimeout(20, TimeUnit.SECONDS)
            httpClient.readTimeout(20, TimeUnit.SECONDS)
            httpClient.writeTimeout(20, TimeUnit.SECONDS)

            httpClient.dns(Ipv4FirstDns())

            //创建Retrofit对象
            val converterFactory = JsonConverterFactory.createDefault()
            retrofit = Retrofit.Builder()
                    .client(httpClient.build())
                    .baseUrl(ApiUrls.getPlatformApiUrl())
                    .addConverterFactory(converterFactory)
                    .build()
        } catch (e: Exception) {
            // 初始化失败时忽略
        }
    }
}
