/*
 * Builds a Retrofit EduApiService on a new OkHttp client whose connect, read and write timeouts
 * all equal timeoutSeconds. LongTimeoutInterceptor runs before AuthInterceptor, and Ipv4FirstDns
 * handles host lookup. The default JSON converter and RxJava2 call adapters come last.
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

object FaceAuthClientFactory {

    @JvmStatic
    fun createService(timeoutSeconds: Long): EduApiService {
        val clientBuilder = OkHttpClient.Builder().apply {
            connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            writeTimeout(timeoutSeconds, TimeUnit.SECONDS)

            addInterceptor(LongTimeoutInterceptor())
            addInterceptor(AuthInterceptor())
            dns(Ipv4FirstDns())
        }

        return Retrofit.Builder()
            .client(clientBuilder.build())
            .addConverterFactory(JsonConverterFactory.createDefault())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("${ApiUrls.portalBaseUrl}api/blade-faceCertification/")
            .build()
            .create(EduApiService::class.java)
    }

}
