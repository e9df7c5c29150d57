/*
 * Builds Retrofit-backed EduApiService instances. Two of them are cached: one for the workbench
 * base URL and one for the platform base URL, both from ApiUrls. Each is created on first request
 * under double-checked locking on the class lock, and the alias getters all return the cached
 * platform one. createServiceWithTimeout builds a fresh, uncached platform service with
 * caller-chosen read and write timeouts. Every client shares the same setup from createRetrofit's
 * recipe: no proxy, a 10 s connect timeout, LongTimeoutInterceptor then AuthInterceptor,
 * Ipv4FirstDns, JsonConverterFactory and the RxJava2 call adapter.
 */
package app.network;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import app.config.ApiUrls;

/**
 * 创建API服务实例的工厂类
 * 使用单例模式，避免重复创建
 */
public class ApiServiceFactory {

    /**
     * Both fields are volatile so that a thread passing the unlocked null check sees a fully
     * constructed service; both getters share the ApiServiceFactory.class lock.
     */
    public static volatile EduApiService secondaryService;
    public static volatile EduApiService primaryService;

    /**
     * 获取工作台API服务实例（使用单例模式）
     * @return EduApiService 实例
     */
    public static EduApiService getPrimaryService() {
        // The unlocked check keeps the common path lock-free, and the second check inside the lock
        // stops two racing threads from both building a service.
        if (primaryService == null) {
            synchronized (ApiServiceFactory.class) {
                if (primaryService == null) {
                    String baseUrl = ApiUrls.getWorkbenchApiUrl();
                    // If createRetrofit or create throws, the field stays null, this call returns
                    // null, and the next call tries again.
                    try {
                        Retrofit retrofit = createRetrofit(baseUrl);
                        primaryService = retrofit.create(EduApiService.class);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        }
        return primaryService;
    }
    
    /**
     * 获取平台API服务实例（使用单例模式）
     * @return EduApiService 实例
     */
    public static EduApiService getSecondaryService() {
        if (secondaryService == null) {
            synchronized (ApiServiceFactory.class) {
                if (secondaryService == null) {
                    String baseUrl = ApiUrls.getPlatformApiUrl();
                    try {
                        Retrofit retrofit = createRetrofit(baseUrl);
                        secondaryService = retrofit.create(EduApiService.class);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        }
        return secondaryService;
    }

    /**
     * The platform service under the names older callers use.
     */
    public static EduApiService secondaryService() {
        return getSecondaryService();
    }

    /**
     * Each of these aliases returns the same cached platform instance as getSecondaryService.
     */
    public static EduApiService getSecondary() {
        return getSecondaryService();
    }

    public static EduApiService getService() {
        return getSecondaryService();
    }

    public static EduApiService getInstance() {
        return getSecondaryService();
    }

    /**
     * Sign-out and other session calls live on the platform service too.
     */
    public static EduApiService getAuthService() {
        return getSecondaryService();
    }

    /**
     * Each call builds a new client and service and caches nothing. timeoutInSeconds sets both
     * read and write timeouts, while connect stays at 10 s. LongTimeoutInterceptor can still raise
     * the read timeout to 120 s for its own URLs. The base URL is always the platform one.
     */
    public static EduApiService createServiceWithTimeout(long timeoutInSeconds) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.proxy(Proxy.NO_PROXY);
        // 设置超时时间
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(timeoutInSeconds, TimeUnit.SECONDS);
        builder.writeTimeout(timeoutInSeconds, TimeUnit.SECONDS);
        // 添加长超时拦截器
        builder.addInterceptor(new LongTimeoutInterceptor());
        // Interceptors run in the order added, so AuthInterceptor receives the chain that
        // LongTimeoutInterceptor proceeds on, including any raised read timeout.
        builder.addInterceptor(new AuthInterceptor());

        // 使用IPv4优先的DNS解析
        builder.dns(new Ipv4FirstDns());
        JsonConverterFactory jsonConverterFactory = JsonConverterFactory.createDefault();
        Retrofit build = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(ApiUrls.getPlatformApiUrl())
                .addConverterFactory(jsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //add RxJava adapter
                .build();
        return build.create(EduApiService.class);
    }
    
    /**
     * 创建 Retrofit 实例
     * @param baseUrl 基础URL
     * @return Retrofit 实例
     */
    public static Retrofit createRetrofit(String baseUrl) {
        // 创建 OkHttpClient.Builder
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // NO_PROXY makes OkHttp connect directly, ignoring any system proxy setting.
        builder.proxy(Proxy.NO_PROXY);
        // 添加长超时拦截器
        builder.addInterceptor(new LongTimeoutInterceptor());
        builder.addInterceptor(new AuthInterceptor());
        // 设置超时时间
        builder.connectTimeout(10, TimeUnit.SECONDS);
        // These 20 s read and write limits are the default for both cached services; only the URLs
        // matched in LongTimeoutInterceptor get longer.
        builder.readTimeout(20, TimeUnit.SECONDS); // 设置读取超时时间为20秒
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // 使用IPv4优先的DNS解析
        builder.dns(new Ipv4FirstDns());
        JsonConverterFactory jsonConverterFactory = JsonConverterFactory.createDefault();

        // Retrofit rejects a base URL whose path does not end in '/' by throwing
        // IllegalArgumentException, which in the getters leaves the service null.
        Retrofit build = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl)
                .addConverterFactory(jsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //add RxJava adapter
                .build();

        return build;
    }
}
