/*
 * Raises the read timeout to two minutes for requests whose URL contains one of three fixed paths;
 * all other requests keep the client's own read timeout.
 */
package app.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 长超时拦截器，为特定接口设置较长的读取超时时间
 */
public class LongTimeoutInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Matching uses substrings of the full URL, including host and query, so any URL
        // containing one of the paths qualifies.
        String url = request.url().toString();

        // 对于添加群成员等接口设置长超时
        if (url.contains("app/msg/addRoomUser") || url.contains("app/userList/deptList") || url.contains("app/msg/roomMembersList")) {
            // 读取超时设置为2分钟
            return chain.withReadTimeout(2 * 60, TimeUnit.SECONDS).proceed(request);
        }
        // Requests that do not match proceed on the unchanged chain and keep the timeout from
        // ApiServiceFactory.
        return chain.proceed(request);
    }
}
