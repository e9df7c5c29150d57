/*
 * Builds a Retrofit EduApiService for face certification on a new OkHttp client for each call. The
 * connect, read and write timeouts all equal timeout seconds. LongTimeoutInterceptor runs before
 * AuthInterceptor, in the order added, and host lookup goes through Ipv4FirstDns. Responses pass
 * through the default JSON converter and RxJava2 call adapters.
 */
package app.face.collect

import app.config.ApiUrls
import app.network.AuthInterceptor
import app.network.EduApiService
import app.network.Ipv4FirstDns
import app.network.JsonConverterFactory
import app.network.LongTimeoutInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * FACE认证客户端工厂
 */
object FaceAuthApiFactory {

    @JvmStatic
    fun createService(timeout: Long): EduApiService {
        val clientBuilder = OkHttpClient.Builder().apply {
            connectTimeout(timeout, TimeUnit.SECONDS)
            readTimeout(timeout, TimeUnit.SECONDS)
            writeTimeout(timeout, TimeUnit.SECONDS)

            addInterceptor(LongTimeoutInterceptor())
            addInterceptor(AuthInterceptor())

            dns(Ipv4FirstDns())
        }

        return Retrofit.Builder()
            .client(clientBuilder.build())
            .addConverterFactory(JsonConverterFactory.createDefault())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("${ApiUrls.portalBaseUrl}api/blade-faceCertification/api/")//门户认证地址
            .build()
            .create(EduApiService::class.java)
    }

}
