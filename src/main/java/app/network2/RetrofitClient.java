/*
 * Builds a Retrofit instance for the given base URL over a fresh OkHttp client. The client
 * bypasses any system proxy, runs two interceptors, resolves names through Ipv4FirstDns and uses
 * fixed timeouts. Bodies pass through EncryptingGsonConverterFactory, and calls are adapted for
 * RxJava2.
 */
package app.network2;

import com.google.gson.Gson;

import app.network.AuthInterceptor;
import app.network.EduApiService;
import app.network.Ipv4FirstDns;
import app.network.LongTimeoutInterceptor;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {

    public static EduApiService apiService;

    public static Retrofit createRetrofit(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //强制不使用代理
        builder.proxy(Proxy.NO_PROXY);

        // Application interceptors run in the order they are added, so LongTimeoutInterceptor sees
        // each request before AuthInterceptor does.
        builder.addInterceptor(new LongTimeoutInterceptor());

        builder.addInterceptor(new AuthInterceptor());

        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);

        builder.dns(new Ipv4FirstDns());


        Gson gson = new Gson();
        EncryptingGsonConverterFactory converterFactory = new EncryptingGsonConverterFactory(gson);

        return new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


}
