/*
 * Builds a Retrofit client for the push server and declares its two JSON POST endpoints.
 * getService creates a new OkHttpClient and Retrofit each time it is called and reads the base URL
 * and debug flag from EDUPush, so initPush has to run first. Responses come back as RxJava2
 * Observables of EDUPushResult.
 */
package com.edu.pushlib;

import io.reactivex.Observable;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class Net {

    public static NetService getService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Requests bypass any system proxy and resolve hosts through NetApiDns, which puts IPv4
        // addresses first; all three timeouts are 20 seconds.
        builder.proxy(Proxy.NO_PROXY);
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.dns(new NetApiDns());
        // The logging interceptor is added only when the debug flag was set at initPush time.
        if (EDUPush.isDEBUG()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                }
            });
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(EDUPush.getURL())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(NetService.class);
    }

    /**
     * Each method takes extra headers as a map on top of the fixed JSON content type, and Gson
     * serialises the body object.
     */
    public interface NetService {

        //注册推送
        @Headers("Content-Type: application/json")
        @POST("api/edu-push/user/login")
        Observable<EDUPushResult<String>> registerPush(@HeaderMap Map<String, String> map,
                                                       @Body EDUPushBody body);

        //注销推送
        @Headers("Content-Type: application/json")
        @POST("api/edu-push/user/del")
        Observable<EDUPushResult<String>> unRegisterPush(@HeaderMap Map<String, String> map,
                                                         @Body EDUPushUnBody body);
    }

}
