package app.network;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import app.config.ApiUrls;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds services that speak plain JSON (no PayloadCodec): the IM server's config, the portal's
 * dictionary entries, and the open API of OpenApiService. Portal business calls use
 * ApiServiceFactory instead.
 */
public class RetrofitFactory {

    private static volatile OpenApiService api;

    /**
     * A new service of the given interface against baseUrl (which must end with "/"); the timeout
     * bounds connect, read and write each.
     */
    public static <T> T createService(long timeoutSeconds, String baseUrl, Class<T> service) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.proxy(Proxy.NO_PROXY);
        builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.addInterceptor(new LongTimeoutInterceptor());
        builder.dns(new Ipv4FirstDns());
        return new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    public static OpenApiService createHttpService() {
        return createHttpServiceWithTimeout(20L);
    }

    public static OpenApiService createHttpServiceWithTimeout(long timeoutSeconds) {
        return createService(timeoutSeconds, ApiUrls.getPortalBaseUrl(), OpenApiService.class);
    }

    /** Shared instance, built on first use against the portal address then in force. */
    public static OpenApiService getApi() {
        if (api == null) {
            synchronized (RetrofitFactory.class) {
                if (api == null) {
                    api = createHttpService();
                }
            }
        }
        return api;
    }

    public static OpenApiService getApiWithTimeout(long timeoutSeconds) {
        return createHttpServiceWithTimeout(timeoutSeconds);
    }
}
