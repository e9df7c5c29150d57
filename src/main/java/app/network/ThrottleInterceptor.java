/*
 * Sends each request with the builder that AuthInterceptor.addAuthHeaders returns for the stored
 * token. It also records the last send time per full URL and cancels the call when the same URL
 * was requested less than 200 ms earlier.
 */
package app.network;

import app.util.prefs.LoginPrefs;

import com.edu.eduapp.base.MyApplication;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ThrottleInterceptor implements okhttp3.Interceptor {
    /**
     * Static, so the timestamps are shared by every instance and every client using this
     * interceptor. Keys are full URLs, so different query strings are tracked separately.
     */
    public static Map<String, Long> lastRequestTimes = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = LoginPrefs.getString(MyApplication.appContext, "token");
        // 获取原始请求
        Request originalRequest = chain.request();
        // 创建带认证信息的请求构建器
        Request.Builder builder = AuthInterceptor.addAuthHeaders(originalRequest, token);

        // The key is taken from the original request, before the auth builder is applied.
        String url = originalRequest.url().toString();
        // 获取上次请求该URL的时间
        if (lastRequestTimes.get(url) != null) {
            long lastRequestTime = lastRequestTimes.get(url);
            long currentTime = System.currentTimeMillis();
            // The timestamp is refreshed even when a call is canceled. Example: requests at 0, 150
            // and 300 ms cancel both later ones, because each is within 150 ms of the one before
            // it.
            if (currentTime - lastRequestTime < 200) {
                // 如果上次请求时间距离当前时间小于200ms，取消当前请求
                Call call = chain.call();
                call.cancel();
            }
        }
        // 更新上次请求时间
        lastRequestTimes.put(url, System.currentTimeMillis());
        // 继续执行请求
        return chain.proceed(builder.build());
    }
}
