package app.auth.face;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

import app.util.FaceFingerprintLogin;

/**
 * Signs the CAS SDK requests. While the server has signing on ("isOpen" in the WHITE_LIST
 * preferences, stored by WhiteListCallback) every request whose path is not in the white list gets
 * the headers requestTime, requestId, requestPath and auth from RequestUtil.buildRequestParams,
 * computed over the JSON body (empty for multipart uploads) and the path below the host without
 * its leading "/", e.g. "cas/webApi/mobileSdk/init". A 401 reply (signature refused) carries the
 * server's stored failure text as its message.
 */
public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (FaceFingerprintLogin.appContext == null) {
            return chain.proceed(request);
        }
        SharedPreferences prefs = FaceFingerprintLogin.appContext.getSharedPreferences("WHITE_LIST", 0);
        String path = request.url().encodedPath().substring(1);
        if (!prefs.getBoolean("isOpen", false) || isWhiteListed(prefs.getString("white", ""), path)) {
            return chain.proceed(request);
        }
        String body = "";
        MediaType type = request.body() == null ? null : request.body().contentType();
        if (type != null && !"multipart".equals(type.type())) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        Request.Builder builder = request.newBuilder();
        Map<?, ?> params = RequestUtil.buildRequestParams(path, body);
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            builder.header(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        Response response = chain.proceed(builder.build());
        if (response.code() == 401) {
            return response.newBuilder().message(RequestUtil.getFailMessage()).build();
        }
        return response;
    }

    /**
     * The white list is a JSON array of paths; an entry matches the path itself or, ending in
     * "/", every path below it.
     */
    public static boolean isWhiteListed(String whiteJson, String path) {
        if (whiteJson == null || whiteJson.isEmpty()) {
            return false;
        }
        List<String> white = new Gson().fromJson(whiteJson, new TypeToken<List<String>>() {
        }.getType());
        for (String entry : white) {
            String item = entry.startsWith("/") ? entry.substring(1) : entry;
            if (item.equals(path) || (item.endsWith("/") && path.startsWith(item))) {
                return true;
            }
        }
        return false;
    }
}
