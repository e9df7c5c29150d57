package app.core.main.auth;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.wechat.auth.WechatApi;

/**
 * Builds the WeChat open API service once. WeChat answers plain JSON, so it gets its own client
 * with the plain Gson converter instead of the portal's payload-decoding one; the WechatApi paths
 * are absolute, the base URL only satisfies Retrofit.
 */
public class WechatApiClient {

    public static WechatApi service;

    public static synchronized WechatApi getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
            service = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://api.weixin.qq.com/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(WechatApi.class);
        }
        return service;
    }
}
